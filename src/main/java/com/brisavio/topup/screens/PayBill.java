/*
 * Shows a screen where the user picks a bill provider from a horizontal, snapping list, enters an
 * account number and an amount, and submits a bill payment. Both endpoint addresses come from
 * native methods and are assembled once in onCreate. Each time the screen comes back to the front,
 * onResume fetches the provider list with a GET, refills billItems and refreshes the adapter. The
 * confirm button validates the form and posts the payment. Both requests send the stored bearer
 * token, and the payment goes ahead only once providerLayout is set.
 */
package com.brisavio.topup.screens;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.Volley;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearSnapHelper;

import app.ids.ViewIds;
import app.ids.LayoutRes;
import app.ids.StringRes;
import app.ids.DrawableRes;

import com.brisavio.topup.adapters.PayBillAdapter;
import com.brisavio.topup.extras.Helper;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.fragments.NCCFragment;
import com.brisavio.topup.model.PayBillModel;
import com.brisavio.topup.utils.Base;
import helpers.AppUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Fields are public and filled in onCreate, so anything reading them before onCreate runs finds
 * them null.
 */
public class PayBill extends AppCompatActivity {
    public LinearLayout providerLayout;
    public PayBillAdapter adapter;
    /**
     * Raw list shared with the adapter: onResume clears and refills this same instance and then
     * notifies the adapter, so it must not be replaced after onCreate hands it over.
     */
    public ArrayList billItems;
    public AppCompatButton confirmButton, amountOneButton, amountTwoButton, amountFourButton, amountThreeButton;
    public EditText userIdField, amountField;
    public TextView balanceText;
    public RecyclerView recyclerView;
    public static final int DEFAULT_STATE = 0;
    /**
     * Each native method returns a colon-separated string that onCreate splits into three parts to
     * build one URL.
     */
    private native String billing();
    private native String billPay();
    public String billingUrl, billingName, billPayUrl;
    public SharedPreferenceManager preferences;
    public Loading loading;
    public ResponseMsg responseMsg;

    static {
        // Must run before billing() or billPay() is first called, or those calls fail with
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * Gives btn the second drawable and the other three the first, so exactly one of the four
     * passed buttons looks chosen, then copies str into amountField.
     */
    public final void selectAmount(AppCompatButton btn, AppCompatButton btn1,
                              AppCompatButton btn2, AppCompatButton btn3, String str) {
        btn.setBackgroundResource(DrawableRes.button_graphics_two);
        btn1.setBackgroundResource(DrawableRes.button_graphics_one);
        btn2.setBackgroundResource(DrawableRes.button_graphics_one);
        btn3.setBackgroundResource(DrawableRes.button_graphics_one);
        amountField.setText(str);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = this.getWindow();
        View v = getWindow().getDecorView();
        // Passing false selects light status-bar icons, and with edge-to-edge enabled the content
        // is drawn behind the bar.
        WindowCompat.getInsetsController(window, v).setAppearanceLightStatusBars(false);
        setContentView(LayoutRes.activity_pay_bill);
        View rootView = (View) findViewById(ViewIds.main);
        MultiCallbackDispatcher insetsHandler = new MultiCallbackDispatcher(11);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsHandler);

        String paybillurl = billing();
        // split drops trailing empty strings, and exactly three parts are required: "a:b:c" gives
        // Base.combine("a", "b") + "c", while "a:b:" yields only two parts and leaves billingUrl
        // null for the GET in onResume.
        String[] billingUrls = paybillurl.split(":");
        if (billingUrls.length == 3) {
            String billingPart1 = Base.combine(billingUrls[0], billingUrls[1]);
            String billingPart2 = billingUrls[2];
            billingUrl = billingPart1 + billingPart2;
        }


        String billPayUrls = billPay();
        String[] billPayParts = billPayUrls.split(":");
        // Same three-part rule; when it fails, billPayUrl stays null and the payment POST is built
        // with a null URL.
        if (billPayParts.length == 3) {
            String billPayPart1 = Base.combine(billPayParts[0], billPayParts[1]);
            String billPayPart2 = billPayParts[2];
            billPayUrl = billPayPart1 + billPayPart2;
        }



        userIdField = findViewById(ViewIds.userIdEt);
        amountField = findViewById(ViewIds.amountEt);
        confirmButton = findViewById(ViewIds.confirmationBtn);
        balanceText = findViewById(ViewIds.balanceTv);
        recyclerView = findViewById(ViewIds.itemRecycler);
        amountOneButton = findViewById(ViewIds.amountOneBtn);
        amountTwoButton = findViewById(ViewIds.amountTwoBtn);
        amountFourButton = findViewById(ViewIds.amountFourBtn);
        amountThreeButton = findViewById(ViewIds.amountThreeBtn);
        confirmButton = findViewById(ViewIds.confirmationBtn);
        preferences = new SharedPreferenceManager(this);
        loading = new Loading(this);
        responseMsg = new ResponseMsg(this);

        // The balance is read from a static field of NCCFragment once, at creation, and onResume
        // does not refresh it, so a balance changed elsewhere appears only when the screen is
        // recreated.
        balanceText.setText(getString(StringRes.usable_balance) + NCCFragment.balance + "৳");

        billItems = new ArrayList<>();
        // The adapter's error listener is built with code 0, apart from the 1 and 2 used for the
        // list fetch and the payment.
        adapter = new PayBillAdapter(this, billItems, new PayBillErrorListener(this,0));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        // The snap helper settles the horizontal list so that one item rests centred after a
        // scroll or fling.
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);


        // One listener class serves all five buttons, told apart by index; the amount buttons get
        // 0 to 3 in the order one, two, three, four, and the back button gets 4.
        amountOneButton.setOnClickListener(new AmountClickListener(this,0));
        amountTwoButton.setOnClickListener(new AmountClickListener(this,1));
        amountThreeButton.setOnClickListener(new AmountClickListener(this,2));
        amountFourButton.setOnClickListener(new AmountClickListener(this,3));
        findViewById(ViewIds.backBtn).setOnClickListener(new AmountClickListener(this,4));

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = AppUtils.textOf(userIdField);
                String amount = AppUtils.textOf(amountField);

                // Checks run in the order provider, account number, amount, and stop at the first
                // failure; this class never assigns providerLayout, so the payment is sent only
                // after other code sets it.
                if (providerLayout == null) {
                    Toast.makeText(PayBill.this, StringRes.select_bill_provider, Toast.LENGTH_SHORT).show();
                } else if (userId.isEmpty()) {
                    userIdField.setError(getString(StringRes.required));
                    userIdField.requestFocus();
                } else if (amount.isEmpty()) {
                    amountField.setError(getString(StringRes.required));
                    amountField.requestFocus();
                } else {
                    Helper.hideKeyboard(PayBill.this);
                    // JSONObject.put removes a key whose value is null, so if billingName was
                    // never set the body carries no billing_name. The keys are constants and
                    // userId and amount are non-null strings, so the rethrow below cannot fire.
                    JSONObject payload = new JSONObject();
                    try {
                        payload.put("billing_name", billingName);
                        payload.put("account_number", userId);
                        payload.put("amount", amount);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    // Method 1 is POST. The success handler gets the amount and code 4, the error
                    // listener code 2, and unlike the list fetch no loading dialog is shown.
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(1 /* POST */, billPayUrl, payload, new ResponseHandler(PayBill.this, amount, 4),
                            new PayBillErrorListener(PayBill.this,2)  /* errorListener */) {

                        @Override
                        public Map<String, String> getHeaders() {
                            HashMap<String, String> params = new HashMap<String, String>();
                            StringBuilder builder = new StringBuilder("Bearer ");
                            // The header map is filled by AppUtils.putBearerHeader from the stored
                            // preferences, with the builder seeded with "Bearer " and the key
                            // Authorization.
                            AppUtils.putBearerHeader(preferences, builder, params, "Authorization");
                            return params;
                        }
                    };
                    RequestQueue queue = Volley.newRequestQueue(PayBill.this);
                    // 10 000 ms timeout with one retry and the default multiplier of 1, so the
                    // retry waits up to 10 000 + 10 000 × 1 = 20 000 ms, about 30 s in all before
                    // the error listener fires.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(jsonObjectRequest);
                }
            }
        });

    }


    @Override
    public final void onResume() {
        super.onResume();
        // The loading dialog is dismissed below, 100 ms after a response is parsed or at once
        // when it fails to parse, and by the error listener.
        loading.show();

        // Method 0 is GET, and because it runs on every resume, returning from another screen
        // reloads the provider list.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0 /* GET */, billingUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                JSONObject response = (JSONObject) result;
                try {
                    // When status is false, the list and adapter stay as they were, yet the
                    // dismiss below is still posted; a missing status key throws into the catch.
                    if (response.getBoolean("status")) {
                        Object dataObj = response.get("data");

                        // Clearing first keeps repeated resumes from stacking duplicate entries,
                        // and if data is neither an array nor an object the list ends up empty.
                        billItems.clear();
                        if (dataObj instanceof JSONArray) {

                            JSONArray arr = (JSONArray) dataObj;
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);

                                PayBillModel model = new PayBillModel();
                                // Every entry must carry an integer id, a logo and a name. A
                                // missing or mistyped one raises JSONException, which is caught
                                // below and aborts the rest of the list.
                                obj.getInt("id");
                                model.logo = obj.getString("logo");
                                model.name = obj.getString("name");
                                billItems.add(model);
                            }
                        } else if (dataObj instanceof JSONObject) {

                            JSONObject obj = (JSONObject) dataObj;
                            // In object form the keys are ignored, and each value must itself be
                            // an object holding id, logo and name; a value of any other type
                            // throws.
                            Iterator<String> keyIterator = obj.keys();
                            while (keyIterator.hasNext()) {
                                String key = keyIterator.next();
                                JSONObject obj1 = obj.getJSONObject(key);

                                PayBillModel model = new PayBillModel();
                                obj1.getInt("id");
                                model.logo = obj1.getString("logo");
                                model.name = obj1.getString("name");
                                billItems.add(model);
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }

                    new Handler().postDelayed(new DismissDialogRunnable(9,PayBill.this),100);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Entries parsed before the failing one stay in the list and are shown by this
                    // notify.
                    adapter.notifyDataSetChanged();
                    loading.dismiss();
                }
            }
        }, new PayBillErrorListener(PayBill.this,1)) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                StringBuilder builder = new StringBuilder("Bearer ");
                AppUtils.putBearerHeader(preferences, builder, params, "Authorization");
                return params;
            }
        };

        // The response is not cached, and the new queue's cache is cleared, so each resume fetches
        // from the network.
        jsonObjectRequest.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(PayBill.this);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
        queue.getCache().clear();
    }
}
