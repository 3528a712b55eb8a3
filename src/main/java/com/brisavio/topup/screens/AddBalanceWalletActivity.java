/*
 * Converts an amount typed in a chosen currency into BDT and shows the rate, the converted amount,
 * a bonus and the total received. onCreate reads the amount, currency and bonus terms from the
 * intent, binds the views, shows placeholder values, and then sends a bearer-authorised GET
 * request whose response and errors both go to CurrencyResponseHandler. Each user edit of the
 * amount field stores the text in amount and calls recalculate. recalculate finds a rate in the
 * rates map directly, inversely or through USD, and looks up country names and flags in
 * countryNames and currencyMap, reading CurrencyItem getters by reflection. suppressWatcher is
 * raised around programmatic setText calls so that the watcher ignores them.
 */
package com.brisavio.topup.screens;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import helpers.AppUtils;
import app.countrypicker.DrawableIds;
import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.StringRes;
import app.ids.ViewIds;
import com.android.volley.DefaultRetryPolicy;
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import listeners.InsetsPaddingListener;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import com.bumptech.glide.Glide;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.model.CurrencyItem;
import com.brisavio.topup.utils.Base;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class AddBalanceWalletActivity extends AppCompatActivity {

    public EditText amountInput;
    public TextView currencyText;
    public TextView fromCountry;
    public TextView toCountry;
    public ImageView fromFlag;
    public ImageView toFlag;
    public TextView rateText;
    public TextView bdtAmountText;
    public TextView bonusText;
    public TextView totalText;

    /**
     * Read from the intent in onCreate; it is not used by the code in this class.
     */
    public String promoCode = "";
    /**
     * "percentage" makes bonusValue a percent of the BDT amount. Any other non-empty value with a
     * positive bonusValue adds bonusValue as a flat sum.
     */
    public String bonusType = "";
    public String amount = "";
    public String currency = "";
    /**
     * Holds the two-decimal BDT amount from the last successful recalculate and stays null until
     * then.
     */
    public String bdtAmount;

    public int bonusValue = 0;

    /**
     * Read with getLongExtra, so a caller that stores the minimum as a double or an int gets 0.
     */
    public double minAmount = 0;

    public String url;

    public static final int PLACEHOLDER_FLAG =
            DrawableRes.ic_flag_placeholder;

    /**
     * Outer key is a source currency code and inner key a target code, so
     * rates.get("EUR").get("BDT") reads as BDT per one EUR. recalculate also reads the BDT and USD
     * rows inversely.
     */
    public final HashMap<String, Map<String, Double>> rates = new HashMap<String, Map<String, Double>>();
    /**
     * Keyed by upper-case currency code; used for country names and flag URLs.
     */
    public final HashMap<String, CurrencyItem> currencyMap =
            new HashMap<String, CurrencyItem>();
    /**
     * Checked before currencyMap by countryName, so an entry here overrides any name found through
     * reflection.
     */
    public final HashMap<String, String> countryNames =
            new HashMap<String, String>();
    public final HashMap<String, String> flagMapping =
            new HashMap<String, String>();

    /**
     * While this list is empty, recalculate only resets the summary.
     */
    public final ArrayList<CurrencyItem> currencyList =
            new ArrayList<CurrencyItem>();

    /**
     * recalculate shows nothing but placeholders until this is true.
     */
    public boolean loaded = false;
    public SharedPreferenceManager prefManager;
    public ResponseMsg responseMsg;
    /**
     * Raised while the code itself sets the amount field, so the watcher does not overwrite amount
     * or recalculate mid-update.
     */
    public boolean suppressWatcher = false;

    public RequestQueue requestQueue;
    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Returns the colon-separated host and endpoint string for the rates request, parsed in
     * onCreate like the gateway string in AddBalanceActivity.
     */
    private native String currency();

    /**
     * Tries each getter name in order and returns the first non-empty String result. A getter that
     * is absent, throws or returns another type is skipped, and a null item or no match gives "".
     */
    public static String findFlagUrl(CurrencyItem item) {
        if (item == null) {
            return "";
        }
        // Look the flag up through the known getters
        String[] methodNames = new String[]{
                "getFlag",
                "getBaseFlag",
                "getImage",
                "getIcon",
                "getCountryFlag"
        };
        for (String name : methodNames) {
            try {
                Method method = item.getClass().getMethod(name);
                Object value = method.invoke(item);
                if (value instanceof String &&
                        !TextUtils.isEmpty(
                                (String) value
                        )) {
                    return (String) value;
                }
            } catch (Exception ignored) {
            }
        }
        return "";
    }
    /**
     * Trims the code and upper-cases it with Locale.US, so " usd " becomes "USD" whatever the
     * device locale's casing rules.
     */
    public static String normalizeCode(String code) {
        if (code == null) {
            return "";
        }
        return code.trim().toUpperCase(Locale.US);
    }
    /**
     * Removes every comma after trimming, so " 1,250.50 " becomes "1250.50". It does not check
     * that the result is a number.
     */
    public static String stripCommas(String value) {
        if (value == null) {
            return "";
        }
        return value.trim().replace(",", "");
    }
    /**
     * Resolution order is the countryNames map, then name-like CurrencyItem getters, then
     * "Bangladesh" for BDT, and finally the code itself. For example, an unknown "XYZ" with no
     * item returns "XYZ".
     */
    public final String countryName(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        String key = normalizeCode(code);
        String name = countryNames.get(key);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        CurrencyItem item = currencyMap.get(key);
        if (item != null) {
            String[] methods = new String[]{
                    "getCountryName",
                    "getBaseCon",
                    "getName",
                    "getCountry"
            };
            for (String name2 : methods) {
                try {
                    Object value = item.getClass().getMethod(name2).invoke(item);
                    if (value instanceof String &&
                            !TextUtils.isEmpty((String) value)) {

                        String candidate = (String) value;
                        // Skip values that are flag image paths
                        if (candidate.contains("/") &&
                                candidate.endsWith(
                                        ".svg"
                                )) {
                            // A flag path here moves on to the next getter instead of being shown
                            // as the country name.
                            continue;
                        }
                        return candidate;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        if ("BDT".equals(key)) {
            return "Bangladesh";
        }
        return key;
    }
    public final void refreshInputs() {
        if (TextUtils.isEmpty(currency)) {
            currencyText.setText(StringRes.select_currency);
        } else {
            String code = normalizeCode(currency);
            String fromCountry = countryName(code);
            String text = String.format(
                    Locale.US,
                    "%s %s",
                    fromCountry,
                    code
            );
            currencyText.setText(text);
        }
        // Only the input text is compared; the local amount below shadows the field and is never
        // written back to it.
        String txt = amountInput.getText() == null
                ? ""
                : AppUtils.textOf(amountInput);
        String amount = stripCommas(this.amount);

        // The field is overwritten only when it differs from amount and the user is not typing in
        // it, so the cursor never jumps during input.
        if (!TextUtils.equals(txt, amount) &&
                !amountInput.isFocused()) {
            suppressWatcher = true;
            amountInput.setText(
                    amount
            );
            if (amountInput.getText() != null) {
                // Puts the cursor after the last character of the newly set text.
                amountInput.setSelection(
                        amountInput.getText().length()
                );
            }
            suppressWatcher = false;
        }
    }
    /**
     * The amount field, not the amount field's stored copy, is the source of the value, so this
     * can be called after any change to currency or rates. It needs loaded to be true and
     * currencyList to be filled before it shows anything but placeholders.
     */
    public final void recalculate() {
        String input = amountInput.getText() == null
                ? ""
                : stripCommas(
                amountInput
                        .getText()
                        .toString()
        );

        if (!TextUtils.equals(amount, input)) {
            amount = input;
        }
        if (!loaded || currencyList.isEmpty()) {
            resetSummary();
            return;
        }
        if (TextUtils.isEmpty(currency)) {
            // An empty selection falls back to BDT and is stored in the field, so later calls see
            // BDT as chosen.
            currency = "BDT";
        }
        String selectedCode = normalizeCode(currency);
        String selectedCountry = countryName(selectedCode);
        String bdtCountry = countryName("BDT");
        currencyText.setText(String.format(Locale.US, "%s %s", selectedCountry,
                        selectedCode));
        fromCountry.setText(
                String.format(Locale.US,
                        "%s (%s)",
                        selectedCountry,
                        selectedCode)
        );
        toCountry.setText(bdtCountry);
        CurrencyItem fromItem = currencyMap.get(selectedCode);

        CurrencyItem bdtItem =
                currencyMap.get("BDT");
        String fromFlag = findFlagUrl(fromItem);
        String toFlag = findFlagUrl(bdtItem);
        if (!TextUtils.isEmpty(fromFlag)) {
            Glide.with(this)
                    .load(fromFlag)
                    .placeholder(PLACEHOLDER_FLAG)
                    .error(PLACEHOLDER_FLAG)
                    .into(this.fromFlag);
        } else {
            this.fromFlag.setImageResource(PLACEHOLDER_FLAG);
        }
        if (!TextUtils.isEmpty(toFlag)) {
            Glide.with(this)
                    .load(toFlag)
                    .placeholder(PLACEHOLDER_FLAG)
                    .error(PLACEHOLDER_FLAG)
                    .into(this.toFlag);
        } else {
            // A missing BDT flag URL shows the bundled Bangladesh flag, not the generic
            // placeholder used for the source side.
            this.toFlag.setImageResource(DrawableIds.flag_bd);
        }
        // BDT to BDT needs no lookup, so the rate stays 1.0.
        double rate = 1.0;
        if (!selectedCode.equalsIgnoreCase("BDT")) {
            Map<String, Double> map;
            Map<String, Double> bdtMap;
            double toBdt;
            // First choice is a direct entry, rates[code]["BDT"], used as is.
            if (rates.containsKey(
                    selectedCode
            ) && (map = rates.get(selectedCode)) != null
                    && map.containsKey("BDT")) {

                rate = map.get("BDT");
            } else if (rates.containsKey("BDT")
                    && (bdtMap = rates.get("BDT")) != null
                    && bdtMap.containsKey(
                            selectedCode
                    )
                    && (toBdt = bdtMap.get(selectedCode)) != 0.0) {
                // Second choice inverts the BDT row. If rates["BDT"]["EUR"] is 0.008, the rate
                // becomes 1 / 0.008 = 125. A zero entry is skipped so that the division cannot
                // run.
                rate = 1.0 / toBdt;
            } else if (rates.containsKey("USD")) {
                // Third choice crosses through the USD row as rates["USD"]["BDT"] /
                // rates["USD"][code]. With 110 and 0.9 this gives about 122.22 BDT per unit.
                Map<String, Double> usd =
                        rates.get("USD");
                if (usd != null &&
                        usd.containsKey(
                                selectedCode
                        ) &&
                        usd.containsKey("BDT")
                ) {
                    double selectedToUsd =
                            usd.get(selectedCode);
                    double bdtToUsd =
                            usd.get("BDT");
                    if (selectedToUsd != 0.0) {
                        rate = bdtToUsd / selectedToUsd;
                    } else {
                        rate = 0.0;
                    }
                } else {
                    // A rate of 0 marks the currency as unconvertible, and the block below then
                    // shows the unavailable text and zero amounts.
                    rate = 0.0;
                }
            } else {
                rate = 0.0;
            }
        }

        if (rate > 0.0) {
            // Whole rates print without decimals (110.0 gives "110"). Others are rounded to two
            // places with trailing zeros and the dot stripped, so 122.2222 gives "122.22", 0.5
            // gives "0.5" and 109.999 gives "110".
            rateText.setText(String.format(Locale.US,
                            "1 %s %s %s BDT",
                            selectedCountry,
                            selectedCode,
                            rate == (long) rate ?
                                    String.valueOf(
                                            (long) rate
                                    ) :
                                    String.format(
                                            Locale.US,
                                            "%.2f",
                                            rate
                                    ).replaceAll(
                                            "0+$",
                                            ""
                                    ).replaceAll(
                                            "\\.$",
                                            ""
                                    )));
        } else {
            rateText.setText(StringRes.rate_unavailable);
        }
        Double value = null;
        String cleanAmount =
                stripCommas(amount);
        if (!TextUtils.isEmpty(cleanAmount)) {
            try {
                // A trailing dot typed mid-entry is dropped, so "12." parses as 12, while a lone
                // "." becomes empty and leaves value null.
                if (cleanAmount.endsWith(".")) {
                    cleanAmount = cleanAmount.substring(0,
                            cleanAmount.length() - 1);
                }
                if (!TextUtils.isEmpty(cleanAmount)) {
                    value = Double.parseDouble(cleanAmount);
                }
            } catch (Exception ignored) {
            }
        }
        // Unparsable, negative or unconvertible input shows zeros and leaves bdtAmount at its last
        // value.
        if (value == null || value < 0 || rate <= 0) {
            bdtAmountText.setText("0.00");
            bonusText.setText("0.00");
            totalText.setText("0.00" +
                            "\u09f3");
            return;
        }
        double bdt = value * rate;
        // A positive bonusValue with type "percentage" gives bonusValue percent of bdt. Any other
        // non-empty type gives bonusValue itself, and otherwise the bonus is 2.5%. For example,
        // 100 at rate 122.22 gives bdt 12222, a default bonus of 305.55 and a total of 12527.55.
        double bonus = (!TextUtils.isEmpty(bonusType) &&
                bonusValue > 0)
                ? (
                "percentage".equalsIgnoreCase(
                        bonusType)
                ) ? (bonusValue / 100.0) *
                bdt : bonusValue
                : bdt * 0.025;
        double total = bdt + bonus;
        bdtAmount = formatAmount(bdt);

        bdtAmountText.setText(formatAmount(bdt));
        bonusText.setText(formatAmount(bonus));
        // The total alone carries the appended sign character; the BDT and bonus figures are bare
        // numbers.
        totalText.setText(formatAmount(total) +
                "\u09f3");
    }
    /**
     * Puts the summary back to its placeholders. The currency label and amount field are left as
     * they are.
     */
    public final void resetSummary() {
        rateText.setText("--");
        bdtAmountText.setText("0.00");
        bonusText.setText("0.00");
        totalText.setText("0.00" +
                "\u09f3");
        fromCountry.setText("--");
        toCountry.setText("Bangladesh");
        fromFlag.setImageResource(
                PLACEHOLDER_FLAG
        );
        toFlag.setImageResource(
                DrawableIds.flag_bd
        );
    }
    /**
     * Always two decimals with a dot and no grouping, so 12222 becomes "12222.00".
     */
    public static String formatAmount(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, decorView);
        // Passing true asks for dark status-bar icons, which suit a light bar behind them.
        windowInsetsController.setAppearanceLightStatusBars(true);
        setContentView(LayoutRes.activity_add_balance_wallet);

        final View mainView = findViewById(ViewIds.main);

        InsetsPaddingListener mainViewInsetsListener = new InsetsPaddingListener(20);

        // Applying the listener to the root view
        ViewCompat.setOnApplyWindowInsetsListener(mainView, mainViewInsetsListener);
        Intent intent = getIntent();
        // Every string extra may be absent and is replaced with "" below, so the later helpers
        // never receive null.
        amount = intent.getStringExtra("add_balance");
        currency = intent.getStringExtra("selected_currency");
        promoCode = intent.getStringExtra("promo_code");
        bonusType = intent.getStringExtra("bonus_type");
        bonusValue = intent.getIntExtra("bonus_value", 0);
        minAmount = intent.getLongExtra("min_amount", 0);
        if (amount == null) {
            amount = "";
        }
        if (currency == null) {
            currency =
                    "";
        }
        if (promoCode == null) {
            promoCode = "";
        }
        if (bonusType == null) {
            bonusType = "";
        }
        // The amount and code are cleaned before the views are filled, so refreshInputs compares
        // like with like.
        amount = stripCommas(amount);

        currency = normalizeCode(
                currency
        );
        currencyText = findViewById(
                ViewIds.amountCurrencyTv
        );
        amountInput = findViewById(
                ViewIds.amountValueEt
        );
        fromFlag = findViewById(
                ViewIds.fromFlagIv
        );
        toFlag = findViewById(
                ViewIds.toFlagIv
        );
        fromCountry = findViewById(
                ViewIds.fromCountryTv
        );
        toCountry = findViewById(
                ViewIds.toCountryTv
        );

        rateText = findViewById(

                ViewIds.rateValueTv
        );
        bdtAmountText = findViewById(
                ViewIds.bdtAmountValueTv
        );
        bonusText = findViewById(

                ViewIds.bonusAmountValueTv
        );
        totalText = findViewById(

                ViewIds.totalReceivedValueTv
        );
        prefManager = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(this);

        // Codes 0 to 2 tell the shared listener class whether back, continue or the currency label
        // was tapped.
        findViewById(ViewIds.backBtn).setOnClickListener(new WalletClickListener(this, 0));

        findViewById(ViewIds.continueBtn).setOnClickListener(new WalletClickListener(this, 1));

        currencyText.setOnClickListener(new WalletClickListener(this, 2));

        // Only onTextChanged recalculates; afterTextChanged just stores the same cleaned text
        // again. Both return early while suppressWatcher is raised.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(
                    CharSequence s,
                    int start,
                    int before,
                    int count
            ) {
                if (suppressWatcher) {
                    return;
                }
                amount = s == null ? "" : stripCommas(s.toString());
                recalculate();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (suppressWatcher) {
                    return;
                }
                amount = s == null ? "" : stripCommas(s.toString());
            }
        });
        // Pre-fills the field with the watcher suppressed, so no recalculation runs before the
        // rates have arrived.
        if (!TextUtils.isEmpty(amount)) {
            suppressWatcher = true;
            amountInput.setText(
                    amount
            );
            amountInput.setSelection(
                    amountInput.getText().length()
            );
            suppressWatcher = false;
        }
        // Shows the currency label and placeholder summary straight away, before the network
        // request, and also when no URL can be built.
        refreshInputs();
        resetSummary();
        String getawey = currency();

        // The native string must split into exactly three parts (host parts for Base.domain, then
        // the endpoint path), or url stays null and the method returns below.
        String[] arrGetWay = getawey.split(":");
        if (arrGetWay.length == 3) {
            String domain = Base.domain(arrGetWay[0], arrGetWay[1]);
            String endPoint = arrGetWay[2];
            url = domain + endPoint;
        }
        // With no URL, loaded stays false, so every later recalculate only resets the summary.
        if (TextUtils.isEmpty(url)) {
            // Without a URL the rates cannot be loaded
            resetSummary();
            return;
        }
        // The queue is created only once per activity instance, so a repeated onCreate path reuses
        // it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // Separate CurrencyResponseHandler instances receive the success response and the error.
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
                0,
                url,
                null,
                new CurrencyResponseHandler(this),
                new CurrencyResponseHandler(this)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                StringBuilder builder = new StringBuilder();
                builder.append("Bearer ");
                AppUtils.putBearerHeader(prefManager, builder, headers, "Authorization");
                return headers;
            }
        };
        // Each attempt gets a 10-second timeout, with one retry using Volley's default backoff
        // multiplier.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjRequest);
        // Clearing the cache after queuing keeps earlier rate responses from being served on later
        // requests.
        requestQueue.getCache().clear();
    }
}
