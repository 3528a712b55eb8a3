/*
 * Loan form screen with six amount layouts and four month layouts, each given an
 * OptionSelectListener that shares its group's holder arrays and summary TextView. onCreate builds
 * two endpoint URLs from native strings, finds the views and binds those listeners. onResume sends
 * a fresh authorized GET each time the screen comes forward and writes the returned interest into
 * maxInterestText. The back and submit buttons both use LoanActionListener, told apart by the
 * number passed to it.
 */
package com.brisavio.topup.screens;

import helpers.AppUtils;
import app.ids.LayoutRes;
import app.ids.ViewIds;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanActivity extends AppCompatActivity {
    public static final int defaultIndex = 0;
    Button submitButton;
    String basicInfo;
    String interestRate;
    String loanApplicationInfo;
    SharedPreferenceManager preferences;
    Loading loading;
    /**
     * These one-element arrays act as shared holders. The same array object is handed to every
     * listener of a group, so all six amount layouts see one selectedAmount slot and all four
     * month layouts see one selectedMonth slot.
     */
    final String[] selectedAmount = new String[1];
    final String[] selectedMonth = new String[1];
    RelativeLayout
            amount1Layout, amount2Layout, amount3Layout, amount4Layout, amount5Layout,
            amount6Layout, month1Layout, month2Layout, month3Layout, month4Layout;
    TextView guessAmountText, loanTimeText, maxInterestText;
    /**
     * The option layouts themselves use the same holder pattern: one slot per group, passed to
     * each listener of that group.
     */
    final RelativeLayout[] amountOptions = new RelativeLayout[1];
    final RelativeLayout[] monthOptions = new RelativeLayout[1];

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Pick the insets controller for this API level and turn off light status bars
        Window window = getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        WindowCompat.getInsetsController(window, getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(LayoutRes.activity_loan);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ViewIds.main), new MultiCallbackDispatcher(3));
        // Build the endpoint URLs from the three ':'-separated parts of the native values
        String[] basicSplit = basic().split(":");
        // Only a three-part value is used; otherwise basicInfo stays null and onResume sends its
        // request with it as it is.
        if (basicSplit.length == 3) {
            basicInfo = Base.decode(basicSplit[0], basicSplit[1]) + basicSplit[2];
        }
        String[] loanCheckSplit = loanApplication().split(":");
        // loanApplicationInfo is only built here; no request in this class reads it.
        if (loanCheckSplit.length == 3) {
            loanApplicationInfo = Base.decode(loanCheckSplit[0], loanCheckSplit[1]) + loanCheckSplit[2];
        }
        preferences = new SharedPreferenceManager(this);
        loading = new Loading(LoanActivity.this);
        //******************************************************LOAN AMOUNT START****************************************
        amount1Layout = findViewById(ViewIds.amount1Lay);
        amount2Layout = findViewById(ViewIds.amount2Lay);
        amount3Layout = findViewById(ViewIds.amount3Lay);
        amount4Layout = findViewById(ViewIds.amount4Lay);
        amount5Layout = findViewById(ViewIds.amount5Lay);
        amount6Layout = findViewById(ViewIds.amount6Lay);
        month1Layout = findViewById(ViewIds.month1Lay);
        month2Layout = findViewById(ViewIds.month2Lay);
        month3Layout = findViewById(ViewIds.month3Lay);
        month4Layout = findViewById(ViewIds.month4Lay);
        //****************************TEXTVIEW/BUTTON*********************************************************************************************
        guessAmountText = findViewById(ViewIds.guessAmountTv);
        loanTimeText = findViewById(ViewIds.loanTimeTv);
        maxInterestText = findViewById(ViewIds.maxInterestTv);
        submitButton = findViewById(ViewIds.submitBtn);
        // The amount layouts share amountOptions, guessAmountText and selectedAmount; the month
        // layouts below share the month equivalents.
        bindOptionClick(amountOptions, amount1Layout, guessAmountText, selectedAmount);
        bindOptionClick(amountOptions, amount2Layout, guessAmountText, selectedAmount);
        bindOptionClick(amountOptions, amount3Layout, guessAmountText, selectedAmount);
        bindOptionClick(amountOptions, amount4Layout, guessAmountText, selectedAmount);
        bindOptionClick(amountOptions, amount5Layout, guessAmountText, selectedAmount);
        bindOptionClick(amountOptions, amount6Layout, guessAmountText, selectedAmount);
        bindOptionClick(monthOptions, month1Layout, loanTimeText, selectedMonth);
        bindOptionClick(monthOptions, month2Layout, loanTimeText, selectedMonth);
        bindOptionClick(monthOptions, month3Layout, loanTimeText, selectedMonth);
        bindOptionClick(monthOptions, month4Layout, loanTimeText, selectedMonth);
        View backBtn = findViewById(ViewIds.backBtn);
        backBtn.setOnClickListener(new LoanActionListener(this, 1));
        submitButton.setOnClickListener(new LoanActionListener(this, 0));
    }

    /**
     * The layout's first child must be a TextView, or the cast fails with ClassCastException at
     * bind time; a layout with no children passes null for that argument.
     */
    private void bindOptionClick(RelativeLayout[] optionGroup, RelativeLayout layout, TextView textView, String[] selected) {
        layout.setOnClickListener(
                new OptionSelectListener(this, optionGroup, layout, (TextView) layout.getChildAt(0), selected, textView, 0));
    }

    private native String basic();

    @Override
    protected void onResume() {
        super.onResume();
        JSONObject jsonObject = null;
        // Method 0 is a GET with no body. It runs on each resume, so returning to the screen
        // refreshes the interest.
        JsonObjectRequest request =
                new JsonObjectRequest(0, basicInfo, jsonObject, response -> {
                    assert response != null;
                    try {
                        boolean status = response.getBoolean("status");
                        // A false status leaves maxInterestText unchanged; an interest of "12"
                        // shows as "12 %" only when status is true.
                        if (status) {
                            JSONObject details = response.getJSONObject("data");
                            interestRate = details.getString("interest");
                            maxInterestText.setText(interestRate + " %");
                        }
                    } catch (JSONException e) {
                        // A missing status, data or interest key is rethrown unchecked from the
                        // response callback instead of being handled.
                        throw new RuntimeException(e);
                    }
                }, error -> {

                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        AppUtils.putBearerHeader(preferences, new StringBuilder("Bearer "), params, "Authorization");
                        return params;
                    }
                };
        // Caching is off, and the new queue's cache is cleared right after the add, so each resume
        // goes to the network.
        request.setShouldCache(false);
        RequestQueue requestQueue2 = Volley.newRequestQueue(this);
        // 10000 ms initial timeout, one retry and the default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue2.add(request);
        requestQueue2.getCache().clear();
    }

    private native String loanApplication();

    static {
        // Loaded at class initialization, before onCreate calls the native basic and
        // loanApplication.
        System.loadLibrary("native-lib");
    }
}
