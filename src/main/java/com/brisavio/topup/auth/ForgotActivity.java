/*
 * Sets up the password-recovery screen. It draws edge to edge with light status-bar icons and pads
 * the root view for system insets. It then builds the send endpoint from a native string and
 * routes the back and send buttons to ForgotClickListener, which gets this activity and its public
 * fields.
 */
package com.brisavio.topup.auth;


import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.utils.Base;

import listeners.InsetsPaddingListener;

public class ForgotActivity extends AppCompatActivity {
    public EditText phoneInput;
    public Button sendButton;
    public Loading loadingDialog;
    /**
     * Stays null when the native string does not split into exactly three parts.
     */
    public String sendUrl;
    private native String send();
    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        setContentView(LayoutRes.activity_forgot);
        View mainView = findViewById(ViewIds.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsPaddingListener(11));

        // The endpoint URL comes from native code as three ':'-separated parts
        String[] loginParts = send().split(":");
        // Any other part count skips the assignment. For example, "a:b:c:d" gives four parts and
        // leaves sendUrl unset.
        if(loginParts.length == 3){
            sendUrl = Base.decode(loginParts[0], loginParts[1])+loginParts[2];
        }
        phoneInput = findViewById(ViewIds.phoneEt);
        sendButton = findViewById(ViewIds.sendOtpBtn);
        loadingDialog = new Loading(this);

        // The int given to ForgotClickListener picks the action: 0 is wired to the back button and
        // 1 to the send button.
        findViewById(ViewIds.backBtn).setOnClickListener(new ForgotClickListener(this, 0));

        sendButton.setOnClickListener(new ForgotClickListener(this, 1));

    }
    public static final int DEFAULT_MODE = 0;
}
