package com.brisavio.topup;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ids.ConfigResponseHandler;
import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.utils.Base;

import listeners.InsetsPaddingListener;

/**
 * First screen: asks the server for its configuration and goes on only when the server's keys and
 * name match this app's (ConfigResponseHandler).
 */
public class SplashActivity extends AppCompatActivity {
    public ResponseMsg dialog;

    static {
        System.loadLibrary("native-lib");
    }

    private native String config();

    private native String secretKey();

    private native String appSecret();

    public static String getSecretKey(SplashActivity activity) {
        return activity.secretKey();
    }

    public static String getAppSecret(SplashActivity activity) {
        return activity.appSecret();
    }

    public static ResponseMsg getDialog(SplashActivity activity) {
        return activity.dialog;
    }

    public static WindowInsetsCompat applyInsets(View view, WindowInsetsCompat insets) {
        return new InsetsPaddingListener(0).onApplyWindowInsets(view, insets);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutRes.activity_splash);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ViewIds.main), SplashActivity::applyInsets);
        dialog = new ResponseMsg(this);

        // The endpoint URL comes from native code as three ':'-separated parts
        String[] parts = config().split(":");
        if (parts.length == 3) {
            String configUrl = Base.decode(parts[0], parts[1]) + parts[2];
            Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, configUrl, null,
                    new ConfigResponseHandler(this), error -> { }));
        }
    }
}
