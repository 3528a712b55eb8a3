/*
 * Mobile recharge screen. The user picks prepaid, postpaid or Skitto, types an 11-digit number
 * whose prefix selects an operator name, code and logo, picks or types an amount, and confirms.
 * Confirming POSTs a JSON body with a bearer header to an endpoint assembled from a string
 * returned by a native method. The listeners write operatorName, subOperatorCode and rechargeType,
 * and these are read only when the confirm button builds the request. The reply goes to
 * ResponseHandler and ErrorResponseHandler, which both receive this activity.
 */
package com.brisavio.topup.screens;

import helpers.AppUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.StringRes;
import app.ids.ViewIds;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.brisavio.topup.extras.Helper;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.fragments.NCCFragment;
import com.brisavio.topup.utils.Base;

import com.android.volley.DefaultRetryPolicy;
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Recharge extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    public String rechargeUrl;
    public String operatorName ;
    public String subOperatorCode ;
    public EditText amountEditText;
    /**
     * These one-element arrays are handed to every OptionSelectListener, so all four amount
     * options share one slot each for the selected layout and the value.
     */
    public final RelativeLayout[] amountLayouts = new RelativeLayout[1];
    public final String[] amountValue = new String[1];
    public RelativeLayout amountLayout1,amountLayout2,amountLayout3,amountLayout4;

    public EditText numberEditText ;
    public RadioButton prepaidButton,postpaidButton,skittoButton;
    public ImageView operatorImg ;
    public AppCompatButton confirmaitonBtn ;
    public Loading loading ;
    public SharedPreferenceManager preferences ;
    public String rechargeType;
    public ResponseMsg responseMsg;
    public TextView balanceTextView;

    static {
        // The static block loads the library when the class initialises, before onCreate calls the
        // native rechargeRequest().
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        Window window = getWindow ();
        View decorView = window .getDecorView ();
        // Passing false gives light status-bar icons, suited to a dark background drawn edge to
        // edge.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        setContentView( LayoutRes.activity_recharge);
        View addMoneyRoot= findViewById ( ViewIds.main);


        ViewCompat.setOnApplyWindowInsetsListener(addMoneyRoot, new MultiCallbackDispatcher(16));


        // Endpoint parts come from the native library as "part:part:path"
        String []url = rechargeRequest().split(":");
       String fullUrl = null;
        // The native string must split into exactly three parts. For example, "a:b:c" gives
        // Base.combine("a", "b") + "c". A colon inside any part changes the count, and then
        // rechargeUrl stays unset.
        if (url.length == 3) {
             fullUrl = Base.combine(url[0], url[1]) + url[2];
            rechargeUrl = fullUrl;
        }

        amountLayout1 = findViewById(ViewIds.amount1Lay);
        amountLayout2 = findViewById(ViewIds.amount2Lay);
        amountLayout3 = findViewById(ViewIds.amount3Lay);
        amountLayout4 = findViewById(ViewIds.amount4Lay);
        amountEditText = findViewById(ViewIds.amountEt);
        numberEditText = findViewById(ViewIds.numberEt);
        prepaidButton = findViewById(ViewIds.prepaidBtn);
        operatorImg = findViewById(ViewIds.operatorIcon);
        postpaidButton = findViewById(ViewIds.postpaidBtn);
        skittoButton = findViewById(ViewIds.skittoBtn);
        balanceTextView = findViewById(ViewIds.balanceTv);
        confirmaitonBtn = findViewById(ViewIds.confirmationBtn);
        // Loading, preferences and responseMsg are created here, before any listener below that
        // uses them can fire.
        loading = new Loading(Recharge.this);
        preferences = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(Recharge.this);

        // The balance is read once from the static NCCFragment.balance, and the taka sign is
        // appended; the text does not refresh while the screen is open.
        String balance=  NCCFragment.balance+"৳";
        balanceTextView.setText(getString(StringRes.usable_balance)+balance);

        bindAmountOption(amountLayouts ,amountLayout1 ,amountEditText ,amountValue);
        bindAmountOption(amountLayouts ,amountLayout2 ,amountEditText ,amountValue);
        bindAmountOption(amountLayouts ,amountLayout3 ,amountEditText ,amountValue);
        bindAmountOption(amountLayouts ,amountLayout4 ,amountEditText ,amountValue);

        numberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The logo is hidden before every edit and reappears only if the new text matches
                // a known prefix.
                operatorImg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence number, int i, int i1, int i2) {
                // The prefixes do not overlap, so the branch order does not change the result. For
                // example, "01812..." selects Robi/RB. When nothing matches, operatorName and
                // subOperatorCode keep their previous values.
                String phoneNUmber = number.toString().trim();
                // Grameen Phone: 017, 013
                if ( phoneNUmber.startsWith("017") ||  phoneNUmber.startsWith("013") ) {
                   operatorName="Gramenphone";
                   subOperatorCode ="GP";

                    showOperatorLogo(DrawableRes.grameenphone);
                }
                else if ( phoneNUmber.startsWith("018") ) { // Robi: 018
                    operatorName="Robi";
                   subOperatorCode = "RB";

                    showOperatorLogo(DrawableRes.robi);
                }
                else if (phoneNUmber.startsWith("016")){ // Airtel: 016
                    operatorName="Airtel";
                    subOperatorCode = "AT";

                    showOperatorLogo(DrawableRes.airtel);
                }
                else if ((phoneNUmber.startsWith("019") || phoneNUmber.startsWith("014"))){ // Banglalink: 019, 014

                   operatorName="Banglalink";
                    subOperatorCode = "BL";

                    showOperatorLogo(DrawableRes.banglalink);
                }
                else if ((phoneNUmber.startsWith("015"))){ // Teletalk: 015

                 operatorName="Teletalk";
                    subOperatorCode = "TT";

                    showOperatorLogo(DrawableRes.teletalk);
                }
                else if ( skittoButton.isChecked()) {
                    if ( !"Skitto".equals (operatorName)) {
                        operatorName="Skitto";
                        subOperatorCode = "SK";
                        showOperatorLogo(DrawableRes.teletalk);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });

        // The default matches the initial prepaid selection before any button is tapped.
        rechargeType="Prepaid";
        View backBtn = findViewById(ViewIds.backBtn);
        backBtn .setOnClickListener(v -> finish());

        // The three buttons keep their exclusivity by unchecking each other manually.
        // RechargeClickListener repeats the same steps, so changes here should be mirrored there.
        prepaidButton.setOnClickListener(v -> {
            prepaidButton . setChecked(true);
            postpaidButton . setChecked(false);
            skittoButton . setChecked(false);
            operatorImg.setVisibility(View.GONE);
            if (prepaidButton.isChecked()){
                rechargeType="Prepaid";
            }
        });

        postpaidButton.setOnClickListener(v -> {
            postpaidButton . setChecked(true);
            prepaidButton . setChecked(false);
            skittoButton . setChecked(false);
            operatorImg.setVisibility(View.GONE);
            if (postpaidButton.isChecked()){
                rechargeType="Postpaid";
            }
        });

        skittoButton.setOnClickListener(v -> {
            postpaidButton . setChecked(false);
            prepaidButton . setChecked(false);
            skittoButton . setChecked(true);
            operatorImg.setVisibility(View.GONE);

            if (skittoButton.isChecked()){
                rechargeType="Skitto";
                showOperatorLogo(DrawableRes.skitto);

            }
        });

        confirmaitonBtn.setOnClickListener(v -> {
            String  phoneNumber =  AppUtils. textOf(numberEditText);
            String amount =  AppUtils.textOf(amountEditText);
            // Checks run in order: length 11, then amount present, then a leading 0, then amount
            // at least 20. For example, "01712345678" with "15" stops at the minimum-amount error.
            if ( phoneNumber.length()==11) {

                if (amount.isEmpty()) {
                    amountEditText.setError(getString(StringRes.required));
                    amountEditText.requestFocus();
                }
                else if ( !phoneNumber.startsWith("0")) {
                    numberEditText.setError(getString(StringRes.recharge_number_start_with_0));
                    numberEditText.requestFocus();
                }
                else if ( Integer.parseInt ( amount) < 20) {
                    amountEditText.setError(getString(StringRes.recharge_amount_must_be_20_or_higher));
                    amountEditText.requestFocus();
                }
                else {
                    Helper. hideKeyboard( Recharge.this);
                    String operator = operatorName;
                  String  phonenumber  =   phoneNumber ;
                    String type = rechargeType ;
                    String amounts = amount;

                    JSONObject jsonObject = new JSONObject();
                    try {

                        jsonObject.put("number", phonenumber);
                        // JSONObject.put with a null value removes the key. If no prefix ever
                        // matched, "sub_operator" and "operator_name" are left out of the body.
                        jsonObject.put("sub_operator", subOperatorCode);
                        jsonObject.put("operator_name", operator);
                        jsonObject.put("type", type);
                        jsonObject.put("amount", amounts);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    // Method 1 is Volley's Request.Method.POST. The typed amount is also handed to
                    // ResponseHandler alongside the activity.
                    Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, rechargeUrl, jsonObject, new ResponseHandler(this,amount, 6),
                            new ErrorResponseHandler (this,8)) {
                        @Override
                        public final Map<String, String> getHeaders() {
                            Map<String, String> headers = new HashMap<>();
                            // The "Bearer " prefix and the header map go to
                            // AppUtils.putBearerHeader, which fills the "Authorization" entry from
                            // preferences.
                            StringBuilder token = new StringBuilder ();
                            token. append("Bearer ");
                            AppUtils. putBearerHeader(preferences, token, headers, "Authorization");
                            return headers;
                        }
                    };
                    // Each confirm tap creates its own queue. The finish listener below stops that
                    // queue once its single request completes.
                    RequestQueue requestQueue = Volley.newRequestQueue(Recharge.this);
                    // Set the custom retry policy
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    // Add the request to the RequestQueue.
                    // The queue serves this one request, so its threads stop once it is done.
                    requestQueue.addRequestEventListener((r, event) -> { if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop(); });
                    // With a 10000 ms timeout, one retry and the default backoff multiplier of 1,
                    // the second attempt waits 10000 + 10000×1 = 20000 ms, so there are at most
                    // two attempts.
                    requestQueue.add(jsonObjectRequest);
                }
            }
            else {
                // Any length other than 11 lands here, including numbers with spaces or a country
                // prefix.
                numberEditText.setError(getString(StringRes.number_must_be_11_digits));
                numberEditText.requestFocus();
            }

        });

    }

    public final void bindAmountOption( RelativeLayout [] amountLayouts ,RelativeLayout amountLayout, EditText editText, String []amounts) {
        // Each amount layout's first child must be a TextView; any other first child makes this
        // cast throw ClassCastException.
        TextView amount = (TextView) amountLayout.getChildAt(0);

        // Action 1 is used for every amount option, and all share the same arrays and amount
        // EditText.
        amountLayout.setOnClickListener(new OptionSelectListener (this, amountLayouts , amountLayout , amount , amounts , editText , 1 ) );
    }

    public final void showOperatorLogo(int logoResId) {
        operatorImg.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(logoResId)
                .into(operatorImg);
    }


    /**
     * Returns the endpoint descriptor that onCreate splits on ':'. It is called once per onCreate.
     */
    private native String rechargeRequest();
}
