/*
 * Screen for adding money by bank transfer. It shows the receiving account details from the
 * launching intent, sends one Volley GET to currencyUrl, and converts the amount (preset from the
 * promo minimum or the add_balance extra) from the spinner's currency into BDT, adding any promo
 * bonus. The spinner listener, the send-field watcher and the end of onCreate all call
 * updateAmounts, which resets the shared amount fields and recomputes them from the views and the
 * exchangeRates map through convertAmount. A picked document image becomes a Base64 JPEG through
 * ImageProcessingTask and is kept in encodedImage. handleNetworkError turns Volley failures into a
 * toast or a session dialog.
 */
package com.brisavio.topup.addmoney;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brisavio.topup.adapters.CurrencyAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.model.CurrencyItem;
import com.brisavio.topup.utils.Base;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BankGatewayActivity extends AppCompatActivity {

    public EditText pinEditText, sendEditText, receivedEditText;
    public TextView acNumberView, holderNameView, docUploadView, countryNameView, acIbnView, acBranchView;
    public TextView promoView, bonusValueView, totalValueView, typeView;
    public LinearLayout promoValueLayout;
    public AppCompatButton submitButton;
    public Loading loading;
    public SharedPreferenceManager preferenceManager;
    public ResponseMsg responseMsg;
    /**
     * Copied from intent extras in onCreate; each stays null when its extra is absent.
     */
    public String addBalance, encodedImage, promoCode, bonusType, accountNumber, accountHolder, country, ibnNumber, branch;
    /**
     * selectedCurrency starts as the selected_currency extra and then follows the spinner;
     * baseCurrency is the target of every conversion, and updateAmounts sets it back to BDT on
     * each run.
     */
    public String currencyCodeExtra, selectedCurrency, showBalance, baseCurrency = "BDT";
    public CurrencyAdapter currencyAdapter;
    public ArrayList<CurrencyItem> currencyItems;
    public Spinner fromSpinner;
    /**
     * Promo bonus from the bonus_value extra, read as a percent or as a fixed amount according to
     * bonusType; the default 0 turns the bonus off in updateAmounts.
     */
    public int bonusValue;
    public int id;
    /**
     * Read from the min_amount extra and put in the send field when a promo code is present.
     */
    public double minAmount;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Outer key is the source currency and inner key the target; convertAmount multiplies by the
     * stored value, so an entry of 110 under USD then BDT means 1 USD gives 110 BDT.
     */
    public final HashMap<String, Map<String, Double>> exchangeRates = new HashMap<>();
    public final HashMap<String, Double> conversionCache = new HashMap<>();
    /**
     * These four hold the result of the latest updateAmounts run, which zeroes them first so no
     * figure carries over from an earlier input.
     */
    public double bonusAmount = 0.0;
    public double convertedSendAmount = 0.0;
    public double convertedBonusAmount = 0.0;
    public double totalAmount = 0.0;
    /**
     * Assembled in onCreate; each stays null when its native string does not split into exactly
     * three colon-separated parts.
     */
    public String bankAddMoneyUrl;
    public String currencyUrl;

    static {
        // The static initializer loads the library when the class is first initialized, before
        // onCreate can call either native method.
        System.loadLibrary("native-lib");
    }

    private native String bankAddMoneyRequest();

    private native String currency();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(LayoutRes.activity_bank_gateway_2);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ViewIds.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        String name = intent.getStringExtra("name");
        String logoUrl = intent.getStringExtra("logo");

        accountNumber = intent.getStringExtra("ac_number");
        accountHolder = intent.getStringExtra("ac_holder");
        country = intent.getStringExtra("country");
        promoCode = intent.getStringExtra("promo_code");
        bonusType = intent.getStringExtra("bonus_type");
        bonusValue = intent.getIntExtra("bonus_value", 0);
        minAmount = intent.getDoubleExtra("min_amount",0);
        addBalance = intent.getStringExtra("add_balance");
        showBalance = intent.getStringExtra("show_balance");
        currencyCodeExtra = intent.getStringExtra("selected_currency");
        ibnNumber = intent.getStringExtra("ibnNo");
        branch = intent.getStringExtra("branch");


        // Parts 0 and 1 are passed to Base.a and its result is prefixed to part 2; any other part
        // count leaves bankAddMoneyUrl null.
        String encryptedUrl = bankAddMoneyRequest();
        String[] parts = encryptedUrl.split(":");
        if (parts.length == 3) {
            String salt = parts[0];
            String key = parts[1];
            String cipherText = parts[2];
            bankAddMoneyUrl = Base.a(salt,key) + cipherText;
        }

        // Same three-part assembly for the currency endpoint used by the GET request below.
        String crypt = currency();
        String[] part = crypt.split(":");
        if (part.length == 3) {
            String salt = part[0];
            String key = part[1];
            String cipherText = part[2];
            currencyUrl = Base.a(salt,key) + cipherText;
        }

        // Initialize views
        EditText bankAcEditText = findViewById(ViewIds.accountNumberEt);
        pinEditText = findViewById(ViewIds.pinEt);
        acNumberView = findViewById(ViewIds.acNumberTv);
        holderNameView = findViewById(ViewIds.holderNameTv);
        docUploadView = findViewById(ViewIds.docUpload);
        submitButton = findViewById(ViewIds.submitBtn);

        promoView = findViewById(ViewIds.promoEt);
        sendEditText = findViewById(ViewIds.sendEt);
        receivedEditText = findViewById(ViewIds.receivedEt);
        fromSpinner = findViewById(ViewIds.fromSpinner);
        promoValueLayout = findViewById(ViewIds.promoValueLay);
        bonusValueView = findViewById(ViewIds.bonusValueTv);
        totalValueView = findViewById(ViewIds.totalValueTv);
        typeView = findViewById(ViewIds.typeTv);
        acIbnView = findViewById(ViewIds.acIbnTv);
        acBranchView = findViewById(ViewIds.acBranchTv);
        countryNameView = findViewById(ViewIds.countryNameTv);


        preferenceManager = new SharedPreferenceManager(this);
        loading = new Loading(this);
        responseMsg = new ResponseMsg(this);


        acNumberView.setText(accountNumber);
        holderNameView.setText(accountHolder);
        countryNameView.setText(country);
        acIbnView.setText(ibnNumber);
        acBranchView.setText(branch);

        // The send field is disabled in both branches below, so here its value comes from the
        // intent: the promo minimum or add_balance.
        sendEditText.setEnabled(false);

        // With a promo code the amount is preset to minAmount (500 shows as 500.0) and the code
        // field is locked; otherwise the field is left empty and gets a click listener with
        // selector 2.
        if (promoCode != null && !promoCode.isEmpty()) {
            sendEditText.setText(String.valueOf(minAmount));
            promoView.setText(promoCode);
            promoView.setEnabled(false);
            promoValueLayout.setVisibility(View.VISIBLE);


        } else {
            sendEditText.setText(addBalance);
            promoView.setText("");
            promoView.setOnClickListener(new ClickListener(this, 2));

            promoValueLayout.setVisibility(View.GONE);

        }

        // The adapter gets the same currencyItems list; while that list is empty, convertAmount
        // returns amounts unconverted.
        selectedCurrency = currencyCodeExtra;
        currencyItems = new ArrayList<>();
        currencyAdapter = new CurrencyAdapter(this, currencyItems);
        fromSpinner.setAdapter(currencyAdapter);

        RequestQueue queue = Volley.newRequestQueue(this);

        // Success and failure of the currency GET both go to BankGatewayResponseListener, told
        // apart by the numbers 2 and 3.
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, currencyUrl, null,
                new BankGatewayResponseListener(this, 2),
                new BankGatewayResponseListener(this, 3));
        // A 10-second timeout with one retry, so a failing request ends after at most two
        // attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue serves this one request, so its threads stop once it is done.
        queue.addRequestEventListener((r, event) -> { if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop(); });
        queue.add(request);


        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {
                // Takes the currency code of the chosen item and recomputes every amount against
                // it.
                selectedCurrency = currencyItems.get(position).getCurrencyCode();
                sendEditText.setHint("How many " + selectedCurrency + " would you like to add?");
                updateAmounts();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Currency input listener
        sendEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The watcher is added after the setText calls above, so those initial values do
                // not trigger it; the updateAmounts call at the end of onCreate covers them.
                updateAmounts();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Each ClickListener gets this activity and a number that picks its action; the copy views
        // may be absent from the layout, so they are looked up and checked for null first.
        findViewById(ViewIds.backBtn).setOnClickListener(new ClickListener(this, 3));

        acNumberView.setOnClickListener(new ClickListener(this, 4));

        holderNameView.setOnClickListener(new ClickListener(this, 5));


        View acCopy = findViewById(ViewIds.acCopy);
        if (acCopy != null) {
            acCopy.setOnClickListener(new ClickListener(this, 6));
        }

        View holderCopy = findViewById(ViewIds.holderCopy);
        if (holderCopy != null) {
            holderCopy.setOnClickListener(new ClickListener(this, 7));
        }


        View ibnCopy = findViewById(ViewIds.ibnCopy);
        if (ibnCopy != null) {
            ibnCopy.setOnClickListener(new ClickListener(this, 8));
        }

        docUploadView.setOnClickListener(new ClickListener(this, 1));

        submitButton.setOnClickListener(new ClickListener(this, 0));

        // Computes the first figures from the preset amount, before any currency list has arrived.
        updateAmounts();

    }


    // Uses a direct rate, an inverse rate, or a cross rate through USD
    public final double convertAmount(double amount, String fromCurrency, String toCurrency) {
        // Zero amounts, null currencies, an empty currency list and same-currency pairs all return
        // the amount unchanged.
        if (amount == 0 || fromCurrency == null || toCurrency == null) {
            return amount;
        }
        if (currencyItems.isEmpty()) {
            return amount;
        }
        if (fromCurrency.equals(toCurrency)) {
            return amount;
        }

        try {
            // Stays 0.0 when no rate path exists or a divisor rate is zero, so an unknown pair
            // converts to 0.
            double result = 0.0;

            if (exchangeRates.containsKey(fromCurrency) &&
                    Objects.requireNonNull(exchangeRates.get(fromCurrency)).containsKey(toCurrency)) {
                Double rate = Objects.requireNonNull(exchangeRates.get(fromCurrency)).get(toCurrency);
                // Direct rate: with USD→BDT at 110, 20 USD gives 2200 BDT.
                result = amount * rate;
            } else if (exchangeRates.containsKey(toCurrency) &&
                    Objects.requireNonNull(exchangeRates.get(toCurrency)).containsKey(fromCurrency)) {
                Double rate = Objects.requireNonNull(exchangeRates.get(toCurrency)).get(fromCurrency);
                if (rate != 0) {
                    // Inverse rate: with only BDT→EUR at 0.008 stored, 4 EUR gives 4 × (1 / 0.008)
                    // = 500 BDT.
                    result = amount * (1.0 / rate);
                }
            } else if (exchangeRates.containsKey("USD")) {
                Map<String, Double> usdRates = exchangeRates.get("USD");
                if (usdRates.containsKey(fromCurrency) && usdRates.containsKey(toCurrency)) {
                    Double fromRate = usdRates.get(fromCurrency);
                    Double toRate = usdRates.get(toCurrency);
                    if (fromRate != 0) {
                        // Cross rate through USD: with USD→EUR 0.5 and USD→BDT 100, 10 EUR gives
                        // 10 × (100 / 0.5) = 2000 BDT.
                        result = amount * (toRate / fromRate);
                    }
                }
            }
            return result;

        } catch (Exception e) {
            // A null stored rate throws when unboxed; it ends up here and the method returns 0.0.
            Log.e("CONVERT_ERROR", "Conversion failed: " + e.getMessage());
        }
        return 0.0;
    }


    /**
     * Resizes and encodes off the main thread; as an inner class it writes the result into the
     * activity's encodedImage.
     */
    @SuppressLint("StaticFieldLeak")
    public class ImageProcessingTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        public final String doInBackground(Bitmap... bitmaps) {
            // Only the first bitmap passed to execute is processed.
            Bitmap bitmap = bitmaps[DEFAULT_INDEX];

            // Resize bitmap
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float maxSize = 1024;
            // Scales so that the longer side becomes 1024 while keeping the aspect ratio:
            // 4000×3000 becomes 1024×768, and 500×400 is enlarged to 1024×819.
            float scale = Math.min(maxSize / width, maxSize / height);
            Bitmap resized = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale),
                    Math.round(height * scale), true);

            // Convert to Base64
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 80; Base64.DEFAULT inserts line breaks in the encoded text.
            resized.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] imageBytes = baos.toByteArray();
            return Base64.encodeToString(imageBytes, Base64.DEFAULT);
        }

        @Override
        public final void onPostExecute(String base64Image) {
            // Runs on the main thread once the background work ends, so encodedImage changes some
            // time after onActivityResult has returned.
            encodedImage = base64Image;

        }
    }


    /**
     * Uses the provider's display name for content URIs; otherwise it takes the last path segment,
     * so /storage/scans/page.jpg gives page.jpg, and a null path makes requireNonNull throw.
     */
    public final String getFileName(Uri uri) {
        String result = null;
        if (Objects.equals(uri.getScheme(), "content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                // Closing in finally releases the cursor even when getString throws, for example
                // on a missing column.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = Objects.requireNonNull(result).lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result != null ? result : "Unknown";
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 102 loads a full bitmap from the returned URI and shows its file name; for
        // any other code only a bitmap in the data extra is used. In both cases a non-null bitmap
        // goes to ImageProcessingTask.
        if (resultCode == RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            Bitmap imageBitmap = null;

            if (extras != null) {
                imageBitmap = (Bitmap) extras.get("data");
            }

            if (requestCode == 102) {
                Uri selectedImage = data.getData();

                try {
                    if (selectedImage != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                        } else {
                            imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                        }

                        String selectedPath = getFileName(selectedImage);
                        docUploadView.setText(selectedPath);

                    } else {
                        Log.e("@@@", "selectedImage URI is null");
                    }
                } catch (IOException e) {
                    // encodedImage is cleared, but a bitmap already taken from the extras is still
                    // processed below.
                    e.printStackTrace();
                    encodedImage = null;
                    showToast("Could not load the image: " + e.getMessage());
                }
            }
            if (imageBitmap != null) {
                new ImageProcessingTask().execute(imageBitmap);
            } else {
                Log.e("@@@", "Bitmap is null");
            }
        } else {
            Log.e("@@@", "Result not OK or data is null");
        }
    }

    /**
     * Rebuilds every amount from the current view text; empty or unparsable input counts as 0.
     */
    public final void updateAmounts() {
        bonusAmount = 0.0;
        convertedSendAmount = 0.0;
        convertedBonusAmount = 0.0;
        totalAmount = 0.0;
        baseCurrency = "BDT";
        double inputAmount = 0.0;
        try {
            // Safely parse send amount
            String sendStr = sendEditText.getText().toString().trim();
            if (!sendStr.isEmpty()) {
                inputAmount = Double.parseDouble(sendStr);
            }
        } catch (NumberFormatException e) {
            // Invalid input, keep inputAmount as 0
        }

        // Calculate bonus if promo code exists
        String promoCode = promoView.getText().toString().trim();
        double promoValue = bonusValue ;

        if (!promoCode.isEmpty() && bonusType != null && !bonusType.isEmpty() &&
                (promoValue) > 0 && inputAmount > 0) {

            if ("percentage".equalsIgnoreCase(bonusType)) {
                // Percent bonus: bonusValue 5 on an input of 200 gives 10.
                bonusAmount = (promoValue / 100.0) * inputAmount;
                typeView.setText("%");
                bonusValueView.setText(String.format("%.2f", promoValue));

            } else if ("fixed".equalsIgnoreCase(bonusType)) {
                // Fixed bonus ignores the input size: bonusValue 50 adds 50 in the selected
                // currency for any positive amount.
                bonusAmount = (promoValue);
                String currencyText = (selectedCurrency != null) ? selectedCurrency : "Bonus";
                typeView.setText(currencyText);
                bonusValueView.setText(String.format("%.2f", bonusAmount));

            }
            if (Double.isNaN(bonusAmount) || bonusAmount < 0) {
                bonusAmount = 0.0;
            }

        }

        // Both parts are converted separately: 200 USD at 110 with a 5% bonus gives 22000 + 1100 =
        // 23100 BDT.
        convertedSendAmount = convertAmount(inputAmount, selectedCurrency, baseCurrency);
        convertedBonusAmount = convertAmount(bonusAmount, selectedCurrency, baseCurrency);
        totalAmount = convertedSendAmount + convertedBonusAmount;

        // Update UI
        if (inputAmount == 0.0) {
            receivedEditText.setText((""));
            promoValueLayout.setVisibility(View.GONE);
            return;
        } else if (convertedSendAmount > 0.0) {
            receivedEditText.setText(String.format("%.2f", convertedSendAmount));
        } else {
            receivedEditText.setText((""));
        }

        // The total and bonus row appear only when the raw and converted bonus are both positive;
        // a missing rate makes convertedBonusAmount 0 and hides the row.
        if (bonusAmount > 0.0 && convertedBonusAmount > 0.0) {
            totalValueView.setText(String.format("%.2f", totalAmount));
            promoValueLayout.setVisibility(View.VISIBLE);
        } else {
            promoValueLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Errors with a response body are read for a status and a message; errors without one show the
     * Volley message in a toast.
     */
    public final void handleNetworkError(VolleyError error) {


        if (error.networkResponse != null && error.networkResponse.data != null) {
            int statusCode = error.networkResponse.statusCode;
            String message = "";
            String errorResponse = "";

            try {
                // Decodes the body with the platform default charset.
                String response = new String(error.networkResponse.data);
                Log.e("BankGateway", "handleNetworkError - Status: " + statusCode + ", Response: " + response);

                // Check if response is HTML instead of JSON (server error)
                if (response.contains("<!doctype") || response.contains("<!DOCTYPE") ||
                        response.contains("<html") || response.trim().startsWith("<")) {
                    Log.e("BankGateway", "Server returned HTML instead of JSON");
                    showToast("Server error (Status: " + statusCode + "). Please try again later.");
                    return;
                }

                // Try to parse as JSON
                JSONObject errorObj = new JSONObject(response);
                message = errorObj.optString("message", "An error occurred.");

                // A non-object errors value makes getJSONObject throw, which sends control to the
                // JSONException branch.
                if (errorObj.has("errors")) {
                    JSONObject errorsObj = errorObj.getJSONObject("errors");
                    if (errorsObj.has("session")) {
                        errorResponse = errorsObj.optString("session", "");
                    }
                }
            } catch (JSONException e) {
                // After a parse failure the message becomes the status text and errorResponse
                // stays empty.
                Log.e("BankGateway", "Failed to parse error response as JSON: " + e.getMessage());
                message = "Server error (Status: " + statusCode + ")";
            } catch (Exception e) {
                Log.e("BankGateway", "Unexpected error: " + e.getMessage());
                message = "Server error (Status: " + statusCode + ")";
            }

            // A 401 opens the response dialog; the Session expired title is used only when the
            // server sends an empty message, since a missing one already became An error occurred.
            if (statusCode == 401) {
                responseMsg.show();
                responseMsg.showTitleAndMessage(
                        message.isEmpty() ? "Session expired" : message,
                        errorResponse.isEmpty() ? "Please login again" : errorResponse
                );
                responseMsg.bindOkButton(this, loading);
            } else {
                showToast("Error: " + message);
            }
        } else {
            showToast("Network error: " + error.getMessage());
        }
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
