/*
 * Collects five inputs (nid, name, mobile number, amount and PIN) and posts them as one JSON body
 * to an endpoint whose address comes from a native method. onCreate assembles that URL, binds the
 * fields and wires the back and submit buttons. The submit handler checks the fields in order,
 * shows the loading dialog and sends the request with the stored bearer token. The reply goes to
 * ResponseHandler and any failure to ErrorResponseHandler.
 */
package com.brisavio.topup.screens;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.AppCompatButton;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;

import app.ids.ViewIds;
import app.ids.LayoutRes;
import app.ids.StringRes;

import com.brisavio.topup.extras.Helper;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;
import helpers.AppUtils;

import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Fields are public and filled in onCreate, so they are null before it runs.
 */
public class PinTransferActivity extends AppCompatActivity {
    public EditText nidField, nameField, mobileField, amountField, pinField;
    public AppCompatButton submitButton;
    public static final int DEFAULT_STATE = 0;
    /**
     * Returns a colon-separated string, and the static block must already have loaded native-lib
     * when this is called.
     */
    private native String moneyTransfer();
    public String moneyTransferUrl;
    public Loading loading;
    public SharedPreferenceManager preferences;

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutRes.activity_pin_transfer);
        View rootView = (View) findViewById(ViewIds.main);
        MultiCallbackDispatcher insetsHandler = new MultiCallbackDispatcher(12);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsHandler);

        String transferUrl = moneyTransfer();
        // Only exactly three parts yield a URL: "a:b:c" gives Base.combine("a", "b") + "c". Since
        // split drops trailing empty strings, "a:b:" yields two parts and moneyTransferUrl stays
        // null for the POST.
        String[] urls = transferUrl.split(":");
        if(urls.length == 3){
            String part1 = urls[0];
            String part2 = urls[1];
            String part3 = urls[2];
            moneyTransferUrl = Base.combine(part1,part2) + part3;
        }

        nidField = findViewById(ViewIds.nidEt);
        nameField = findViewById(ViewIds.nameEt);
        mobileField = findViewById(ViewIds.mobileEt);
        amountField = findViewById(ViewIds.amountEt);
        pinField = findViewById(ViewIds.pinEt);
        submitButton = findViewById(ViewIds.submitBtn);
        loading = new Loading(this);
        preferences = new SharedPreferenceManager(this);
        new ResponseMsg(this);


        findViewById(ViewIds.backBtn).setOnClickListener(new FinishClickListener(13,this));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nid = AppUtils.textOf(nidField);
                String name = AppUtils.textOf(nameField);
                String mobile = AppUtils.textOf(mobileField);
                String amount = AppUtils.textOf(amountField);
                String pin = AppUtils.textOf(pinField);

                // Fields are checked top to bottom, and only the first empty one gets the error
                // and the focus.
                if (nid.isEmpty()) {
                    nidField.setError(getString(StringRes.required));
                    nidField.requestFocus();
                } else if (name.isEmpty()) {
                    nameField.setError(getString(StringRes.required));
                    nameField.requestFocus();
                } else if (mobile.isEmpty()) {
                    mobileField.setError(getString(StringRes.required));
                    mobileField.requestFocus();
                } else if (amount.isEmpty()) {
                    amountField.setError(getString(StringRes.required));
                    amountField.requestFocus();
                } else if (pin.isEmpty()) {
                    pinField.setError(getString(StringRes.required));
                    pinField.requestFocus();
                } else {
                    Helper.hideKeyboard(PinTransferActivity.this);
                    // The dialog appears only once the form is valid, and this class has no
                    // dismiss call, so it stays up until other code closes it.
                    loading.show();
                    // Every value already passed isEmpty and so is a non-null string, and every
                    // key is a constant, so the JSONException rethrow cannot fire.
                    JSONObject payload = new JSONObject();
                    try {
                        payload.put("nid_number", nid);
                        payload.put("nid_name", name);
                        payload.put("mobile_number", mobile);
                        payload.put("amount", amount);
                        payload.put("pin", pin);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    // Method 1 is POST; the success handler receives the amount and code 5, the
                    // error handler code 7.
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(1 /* POST */, moneyTransferUrl, payload, new ResponseHandler(PinTransferActivity.this, amount, 5),
                            new ErrorResponseHandler(PinTransferActivity.this,7)  /* errorListener */) {

                        @Override
                        public Map<String, String> getHeaders() {
                            HashMap<String, String> params = new HashMap<String, String>();
                            StringBuilder builder = new StringBuilder("Bearer ");
                            // Headers come from AppUtils.putBearerHeader using the stored
                            // preferences, a builder seeded with "Bearer " and the key
                            // Authorization.
                            AppUtils.putBearerHeader(preferences, builder, params, "Authorization");
                            return params;
                        }
                    };
                    RequestQueue queue = Volley.newRequestQueue(PinTransferActivity.this);
                    // 10 000 ms timeout and one retry with multiplier 1, so the retry may wait 20
                    // 000 ms before the error handler is called.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    // The queue serves this one request, so its threads stop once it is done.
                    queue.addRequestEventListener((r, event) -> { if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop(); });
                    queue.add(jsonObjectRequest);
                }
            }
        });

    }
}
