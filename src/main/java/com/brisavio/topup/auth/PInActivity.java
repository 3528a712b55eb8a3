/*
 * Runs the PIN sign-in screen. onCreate builds the PIN and logout URLs from native strings and
 * wires the login and logout buttons to PinSubmitClickListener with modes 0 and 1. submitPin shows
 * the loading dialog and posts {"pin": ...} through PinLoginRequest. It gives the PIN to
 * PinLoginResponseListener for the reply and uses PinResponseCallback mode 0 for errors.
 */
package com.brisavio.topup.auth;


import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import listeners.InsetsPaddingListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class PInActivity extends AppCompatActivity {
    private native String safeLogout();
    private native String getPin();
    /**
     * Both URLs stay null when their native string does not split into exactly three parts.
     */
    public String pinUrl;
    public String logoutUrl;
    public SharedPreferenceManager prefs;
    public Loading loading;
    public ResponseMsg responseMessage;
    public EditText pinInput;
    public ImageView logoutIcon;
    public AppCompatButton loginButton;

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * The JSONException from put is declared rather than caught, so callers must handle it.
     */
    public final void submitPin(String pin) throws JSONException {
        loading.show();
        JSONObject postData = new JSONObject();
        postData.put("pin", pin);
        // PinLoginRequest gets the activity itself as well as the URL and body. The response
        // listener keeps the PIN that was sent.
        Request<JSONObject> jsonObjectRequest = new PinLoginRequest(this, pinUrl, postData,  new PinLoginResponseListener(this,pin), new PinResponseCallback(this,0));
        // With caching off and the queue cache cleared after the add, each submission goes to the
        // server rather than being answered from cache.
        jsonObjectRequest.setShouldCache(false);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
        requestQueue.getCache().clear();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // Passing false gives light status-bar icons, which stay readable over the dark
        // edge-to-edge content.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        setContentView(LayoutRes.activity_pin);
        View mainView = findViewById(ViewIds.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsPaddingListener(13));

        pinInput = findViewById(ViewIds.pinEt);
        logoutIcon = findViewById(ViewIds.logoutBtn);
        loginButton = findViewById(ViewIds.loginBtn);
        prefs = new SharedPreferenceManager(this);
        loading = new Loading(this);
        responseMessage = new ResponseMsg(this);

        // The endpoint URLs come from native code as three ':'-separated parts
        String[] loginParts = getPin().split(":");
        if(loginParts.length == 3){
            pinUrl = Base.decode(loginParts[0], loginParts[1])+loginParts[2];
        }

        String[] logoutParts = safeLogout().split(":");
        if(logoutParts.length == 3){
            logoutUrl = Base.decode(logoutParts[0], logoutParts[1])+logoutParts[2];
        }

        loginButton.setOnClickListener(new PinSubmitClickListener(this, 0));
        logoutIcon.setOnClickListener(new PinSubmitClickListener(this, 1));
    }
    public static final int DEFAULT_FLAG = 0;
}
