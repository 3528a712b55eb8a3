/*
 * Runs the sign-in screen. onCreate builds the login and support URLs from native strings and
 * prepares a biometric prompt when the device supports one. It locks the email field to a stored
 * phone number when preferences mark the account as phone-based, then fetches support contact data
 * while the loading dialog is up. Buttons forward to LoginClickListener by index. sendLoginRequest
 * posts the email and password as JSON to loginUrl and also hands both values to
 * AuthResponseCallback, so the success path has the credentials that were sent.
 */
package com.brisavio.topup.auth;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.core.os.ExecutorCompat;
import androidx.core.view.ViewCompat;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.aynal.ccp.CountryCodePicker;
import com.google.android.material.card.MaterialCardView;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import listeners.InsetsPaddingListener;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    public static final int AUTH_FLAGS = 0;
    private native String loadSupport();
    private native String login();
    public EditText emailInput, passwordInput;
    public Button loginButton;
    public ImageView fingerprintIcon;
    public TextView forgotPasswordLink;
    public Loading loadingDialog;
    /**
     * Each stays null when its native string does not split into exactly three ':'-separated
     * parts.
     */
    public String loginUrl, supportUrl;
    public SharedPreferenceManager prefs;
    /**
     * Both prompt fields are assigned only when weak biometrics are available, so on other devices
     * they remain null.
     */
    public BiometricPrompt biometricPrompt;
    public CardView whatsappCard;
    public BiometricPrompt.PromptInfo promptInfo;
    static {
        System.loadLibrary("native-lib");
    }
    /**
     * Sends a POST (Volley method 1) whose body looks like {"email":..., "password":...}. A
     * JSONException from put is rethrown unchecked.
     */
    public final void sendLoginRequest(String email,String password) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("email", email);
            postData.put("password",password);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Error listener mode 1 marks login failures, while the support fetch in onCreate uses
        // mode 0.
        Request jsonObjectRequest = new JsonObjectRequest(1, loginUrl, postData, new AuthResponseCallback(this,email,password), new LoginErrorListener(this, 1));
        // Each call builds its own RequestQueue, so repeated taps start separate queues.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        setContentView(LayoutRes.activity_login);
        View mainView = findViewById(ViewIds.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsPaddingListener(12));
        forgotPasswordLink = findViewById(ViewIds.forgotPassBtn);
        emailInput = findViewById(ViewIds.emailEt);
        passwordInput = findViewById(ViewIds.passwordEt);
        loginButton = findViewById(ViewIds.loginBtn);
        fingerprintIcon = findViewById(ViewIds.fingerprintIcon);
        whatsappCard = findViewById(ViewIds.whatsappCardLay);
        CountryCodePicker ccp = findViewById(ViewIds.ccp);
        MaterialCardView cppCard = findViewById(ViewIds.cppCardLay);
        // The endpoint URLs come from native code as three ':'-separated parts
        String[] loginParts = login().split(":");
        if(loginParts.length == 3){
            loginUrl = Base.decode(loginParts[0], loginParts[1])+loginParts[2];
        }

        String[] supParts = loadSupport().split(":");
        if(supParts.length == 3){
            supportUrl = Base.decode(supParts[0], supParts[1])+supParts[2];
        }

        loadingDialog = new Loading(this);
        prefs = new SharedPreferenceManager(this);
        BiometricManager biometric = BiometricManager.from(this);
        // The fingerprint prompt is only prepared when the device reports it as available
        if(biometric.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS){
            FingerprintAuthCallback fingerprintCallback = new FingerprintAuthCallback(this);
            Executor executor;

            // getMainExecutor exists only from API 28. Older devices get an executor wrapping a
            // main-looper Handler, so prompt callbacks run on the UI thread either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                executor = getMainExecutor();
            } else {
                executor = ExecutorCompat.create(new Handler(getMainLooper()));
            }
            if (executor == null) {
                throw new IllegalArgumentException("Executor must not be null.");
            }
            BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor, fingerprintCallback);

            this.biometricPrompt = biometricPrompt;

            if(TextUtils.isEmpty("Fingerprint Login")) throw new IllegalArgumentException("Title must be set and non-empty.");


            if (TextUtils.isEmpty("Cancel")) {
                throw new IllegalArgumentException(
                        "Negative text must be set and non-empty.");
            }
            TextUtils.isEmpty("Cancel");
            // PromptInfo.Builder requires a negative button text when device credentials are not
            // allowed, and build throws without one.
            promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle("Fingerprint Login").setNegativeButtonText("Cancel").build();
        }


        // If is_phone is true, the field shows auth_phone (or "" if that key is absent) and is
        // disabled, so the identifier cannot be edited. Otherwise the field is left enabled.
        if( !prefs.prefs.getBoolean("is_phone", false)) {
            emailInput.setEnabled(true);
        }else {
            emailInput.setText(prefs.prefs.getString("auth_phone", ""));
            emailInput.setEnabled(false);
        }

        // Nothing in onCreate dismisses this dialog, so closing it depends on the response or
        // error listener.
        loadingDialog.show();

        // A GET (Volley method 0) with no body. SupportContactListener gets the JSON reply and
        // LoginErrorListener mode 0 handles failures.
        Request jsonObjectRequest = new JsonObjectRequest(0, supportUrl, null, new SupportContactListener(this), new LoginErrorListener(this,0));
        jsonObjectRequest.setShouldCache(false);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The timeout is 10 s with one retry. With the default backoff multiplier of 1, the
        // retry's timeout grows to 20 s, so a silent server takes about 30 s to reach the error
        // listener.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);

        // Disabling the request cache and clearing the queue's cache means each launch fetches
        // fresh support data instead of a stored copy.
        requestQueue.getCache().clear();

        // LoginClickListener indexes: 0 create account, 1 forgot password, 2 fingerprint icon, 3
        // login button.
        findViewById(ViewIds.create_account_btn).setOnClickListener(new LoginClickListener(this, 0));

        forgotPasswordLink.setOnClickListener(new LoginClickListener(this, 1));

        fingerprintIcon.setOnClickListener(new LoginClickListener(this, 2));
        loginButton.setOnClickListener(new LoginClickListener(this, 3));
    }
}
