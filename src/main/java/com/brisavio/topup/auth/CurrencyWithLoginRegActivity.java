/*
 * Pre-login screen that converts an amount typed in one currency into BDT and offers login,
 * registration and an English/Bangla switch. onCreate builds a rates URL from a native string,
 * sends one GET through Volley, and points both spinners at a single adapter over currencyItems,
 * with the target spinner disabled. The response handler, the source-spinner listener and the
 * amount watcher each get this activity. updateConversion reads its fields and rateTable to fill
 * the received amount, the rate line and the fee line. Only the source currency and the amount
 * vary, since the target is pinned to BDT.
 */
package com.brisavio.topup.auth;

import app.ids.ColorRes;
import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ViewIds;
import listeners.InsetsPaddingListener;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.brisavio.topup.adapters.CurrencyAdapter;
import com.brisavio.topup.model.CurrencyItem;
import com.brisavio.topup.utils.Base;
import com.brisavio.topup.utils.LocaleUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class CurrencyWithLoginRegActivity extends AppCompatActivity {
    public static final int FLAG_NONE;
    public CurrencyAdapter currencyAdapter;
    public ArrayList<CurrencyItem> currencyItems;
    public EditText sendAmountInput;
    public EditText receivedAmountInput;
    public TextView resultText;
    public TextView feeText;
    public Spinner fromSpinner;
    public Spinner toSpinner;
    /**
     * This stays null until set from outside onCreate. updateConversion calls equals on it once an
     * amount is present, so it must be set before that.
     */
    public String fromCurrency;
    /**
     * updateConversion resets this to BDT on every call, so any other value assigned elsewhere
     * does not last.
     */
    public String toCurrency = "BDT";
    public String currencyUrl;

    /**
     * Keyed by base currency, then quote currency. As updateConversion reads it,
     * rateTable.get(A).get(B) is how many B one A buys.
     */
    public final HashMap<String, Map<String, Double>> rateTable = new HashMap();
    public final HashMap<String, CurrencyItem> cachedRates = new HashMap();

    /**
     * The selected language gets the lang_toggle_active_bg drawable with white text, and the other
     * button gets a plain white background with black text.
     */
    public final void setLanguageToggle(boolean isBangla) {
        TextView engBtn = (TextView) findViewById(ViewIds.engBtn);
        TextView banglaBtn = (TextView) findViewById(ViewIds.banglaBtn);

        if (isBangla) {
            engBtn.setBackgroundColor(getColor(android.R.color.white));
            engBtn.setTextColor(getColor(ColorRes.black));
            banglaBtn.setBackground(getDrawable(DrawableRes.lang_toggle_active_bg));
            banglaBtn.setTextColor(getColor(ColorRes.white));
        } else {
            engBtn.setBackground(getDrawable(DrawableRes.lang_toggle_active_bg));
            engBtn.setTextColor(getColor(ColorRes.white));
            banglaBtn.setBackgroundColor(getColor(android.R.color.white));
            banglaBtn.setTextColor(getColor(ColorRes.black));
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        setContentView(LayoutRes.activity_currency_with_login_reg);
        View main = findViewById(ViewIds.main);
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(9);
        ViewCompat.setOnApplyWindowInsetsListener(main, insetsListener);
        // The native string holds three ':'-separated parts.
        String[] dp = currency().split(":");
        // If the native string does not split into three parts, currencyUrl stays null and that
        // null is passed to the request below.
        if (dp.length == 3) this.currencyUrl = Base.decode(dp[0], dp[1]) + dp[2];
        this.sendAmountInput = (EditText) findViewById(ViewIds.sendEt);
        this.receivedAmountInput = (EditText) findViewById(ViewIds.receivedEt);
        this.resultText = (TextView) findViewById(ViewIds.resultTv);
        this.feeText = (TextView) findViewById(ViewIds.feeTv);
        this.fromSpinner = (Spinner) findViewById(ViewIds.fromSpinner);
        this.toSpinner = (Spinner) findViewById(ViewIds.toLayoutSpinner);
        AppCompatButton appCompatButton = (AppCompatButton) findViewById(ViewIds.submitBtn);
        EditText phoneInput = (EditText) findViewById(ViewIds.phoneEt);
        // The target spinner is shown but locked, because the target is always BDT.
        this.toSpinner.setEnabled(false);
        this.currencyItems = new ArrayList();
        // Both spinners share one adapter over the same list, so they always offer the same
        // currencies.
        this.currencyAdapter = new CurrencyAdapter(this, this.currencyItems);
        this.fromSpinner.setAdapter(this.currencyAdapter);
        this.toSpinner.setAdapter(this.currencyAdapter);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Method 0 is GET with no body. Success goes to MultiResponseHandler with action 0, and
        // the error listener does nothing.
        Request<JSONObject> request = new JsonObjectRequest(0, this.currencyUrl, null, new MultiResponseHandler(this, 0), error -> { });
        // The policy sets a 10000 ms timeout, one retry and the default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
        this.fromSpinner.setOnItemSelectedListener(new FromCurrencySelectedListener(this));
        this.sendAmountInput.addTextChangedListener(new SendAmountTextWatcher(this));
        findViewById(ViewIds.loginBtn).setOnClickListener(new AuthNavClickListener(this, 2));
        findViewById(ViewIds.registerBtn).setOnClickListener(new AuthNavClickListener(this, 3));
        final TextView engBtn = (TextView) findViewById(ViewIds.engBtn);
        final TextView banglaBtn = (TextView) findViewById(ViewIds.banglaBtn);
        // Bangla shows as active only when the saved locale is exactly "bn". Anything else,
        // including null, marks English.
        final boolean isBangla = "bn".equals(LocaleUtils.getSavedLocale(this));
        setLanguageToggle(isBangla);

        engBtn.setOnClickListener(new AuthNavClickListener(this, 0));
        banglaBtn.setOnClickListener(new AuthNavClickListener(this, 1));
    }

    static {
        FLAG_NONE = 0;
        // This loads native-lib when the class is initialized, before onCreate calls currency().
        System.loadLibrary("native-lib");
    }

    private native String currency();

    /**
     * Looks for a rate in three ways, in order: a direct from→to entry, the inverse of a to→from
     * entry, then a cross rate through USD. The first one found is used and its path returns
     * early.
     */
    public static void updateConversion(CurrencyWithLoginRegActivity activity) {
        activity.toCurrency = "BDT";
        // An empty amount or an empty currency list clears the outputs and shows "-" without
        // attempting a parse.
        if (activity.sendAmountInput.getText().toString().isEmpty() || activity.currencyItems.isEmpty()) {
            activity.receivedAmountInput.setText("");
            activity.resultText.setText("-");
            if (activity.feeText != null) activity.feeText.setText("-");
            return;
        }
        try {
            // Text such as "." or "1e" fails to parse here and falls to the catch, which shows
            // "Invalid amount".
            double amount = Double.parseDouble(activity.sendAmountInput.getText().toString());
            if (activity.feeText != null) {
                // The fee is always zero and only its prefix varies. Listed codes get a symbol and
                // any other code gets itself plus a space, so JPY gives "Fee: JPY 0.00". Matching
                // uses the upper-cased code.
                String symbol;
                if (activity.fromCurrency == null) {
                    symbol = "";
                } else {
                    switch (activity.fromCurrency.toUpperCase()) {
                        case "AUD":
                            symbol = "A$";
                            break;
                        case "BDT":
                            symbol = "\u09f3";
                            break;
                        case "CAD":
                            symbol = "C$";
                            break;
                        case "EUR":
                            symbol = "\u20ac";
                            break;
                        case "GBP":
                            symbol = "\u00a3";
                            break;
                        case "INR":
                            symbol = "\u20b9";
                            break;
                        case "PKR":
                            symbol = "Rs";
                            break;
                        case "USD":
                            symbol = "$";
                            break;
                        default:
                            symbol = activity.fromCurrency.concat(" ");
                            break;
                    }
                }
                activity.feeText.setText("Fee: " + symbol + "0.00");
            }
            if (activity.fromCurrency.equals(activity.toCurrency)) {
                // Choosing BDT as the source gives a 1:1 rate, so 250 shows as 250.00. %.2f uses
                // the default locale, so the decimal separator follows the device settings.
                activity.receivedAmountInput.setText(String.format("%.2f", Double.valueOf(amount)));
                activity.resultText.setText("Exchange rate: 1 " + activity.fromCurrency + " = 1 " + activity.toCurrency);
                return;
            }
            HashMap<String, Map<String, Double>> rates = activity.rateTable;
            // Direct example: with USD→{BDT:110.0} and amount 5, the result is 550.00 and
            // "Exchange rate: 1 USD = 110.0000 BDT".
            if (rates.containsKey(activity.fromCurrency) && rates.get(activity.fromCurrency).containsKey(activity.toCurrency)) {
                Double rate = rates.get(activity.fromCurrency).get(activity.toCurrency);
                double converted = amount * rate;
                activity.receivedAmountInput.setText(String.format("%.2f", converted));
                activity.resultText.setText(String.format("Exchange rate: 1 %s = %.4f %s", activity.fromCurrency, rate, activity.toCurrency));
                return;
            }
            if (rates.containsKey(activity.toCurrency) && rates.get(activity.toCurrency).containsKey(activity.fromCurrency)) {
                // Inverse example: only BDT→{EUR:0.008} exists and the source is EUR. The rate is
                // 1/0.008 = 125, so 4 EUR shows 500.00.
                double rate = 1.0 / rates.get(activity.toCurrency).get(activity.fromCurrency);
                activity.receivedAmountInput.setText(String.format("%.2f", amount * rate));
                activity.resultText.setText(String.format("Exchange rate: 1 %s = %.4f %s", activity.fromCurrency, rate, activity.toCurrency));
                return;
            }
            // Fall back to a cross rate through USD.
            if (rates.containsKey("USD")) {
                Map<String, Double> usdRates = rates.get("USD");
                // Both legs must sit under USD. Example: with USD→{EUR:0.9, BDT:110} and source
                // EUR, the rate is 110/0.9 ≈ 122.2222, so 10 EUR shows 1222.22.
                if (usdRates.containsKey(activity.fromCurrency) && usdRates.containsKey(activity.toCurrency)) {
                    double fromRate = usdRates.get(activity.fromCurrency);
                    double rate = usdRates.get(activity.toCurrency) / fromRate;
                    activity.receivedAmountInput.setText(String.format("%.2f", amount * rate));
                    activity.resultText.setText(String.format("Exchange rate: 1 %s = %.4f %s", activity.fromCurrency, rate, activity.toCurrency));
                    return;
                }
            }
            // No path found a rate, so the received field is cleared instead of keeping an old
            // value.
            activity.receivedAmountInput.setText("");
            activity.resultText.setText("Exchange rate not available");
        } catch (NumberFormatException ex) {
            activity.receivedAmountInput.setText("");
            activity.resultText.setText("Invalid amount");
        }
    }
}
