/*
 * Final registration step, where the user chooses a PIN. Details from earlier steps arrive as
 * intent extras, and the name and phone are shown. The register URL is built from a native string.
 * One TextWatcher on both PIN fields keeps the register button enabled only while neither field is
 * empty. Back and register taps go to PinConfirmClickListener with modes 0 and 1.
 */
package com.brisavio.topup.auth;



import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import listeners.InsetsPaddingListener;
import helpers.AppUtils;

@SuppressLint({"SetTextI18n", "NewApi"})
public class PinInputActivity extends AppCompatActivity {
    private native String register();

    // Copied from the launching intent. getStringExtra returns null for any extra that was not
    // supplied.
    public String name, country, phone, type, email, password;
    public TextView nameText, numberText;
    public EditText pinInput, confirmPinInput;
    public Button registerButton;
    public SharedPreferenceManager prefs;
    public Loading loading;
    public String registerUrl;

    static {
        System.loadLibrary("native-lib");
    }

    // One watcher serves both inputs, so editing either field re-evaluates the button. Only
    // onTextChanged does anything.
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateButtonState();
        }
        @Override
        public void afterTextChanged(Editable s) {}
    };

    // Checks only that both fields have text; it does not compare them or check length. For
    // example, "12" and "3456" still enable the button.
    public final void updateButtonState() {
        String pin = AppUtils.textOf(pinInput);
        String confirmPin = AppUtils.textOf(confirmPinInput);

        boolean enabled = !pin.isEmpty() && !confirmPin.isEmpty();
        registerButton.setEnabled(enabled);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        setContentView(LayoutRes.activity_pin_input);
        View mainView = findViewById(ViewIds.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsPaddingListener(14));

        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
            country = getIntent().getStringExtra("country");
            phone = getIntent().getStringExtra("phone");
            type = getIntent().getStringExtra("type");
            password = getIntent().getStringExtra("password");
            email = getIntent().getStringExtra("email");
        }

        nameText = findViewById(ViewIds.nameTv);
        numberText = findViewById(ViewIds.numberTv);
        pinInput = findViewById(ViewIds.pinEt);
        confirmPinInput = findViewById(ViewIds.confirmPinEt);
        registerButton = findViewById(ViewIds.registerBtn);
        loading = new Loading(this);
        prefs = new SharedPreferenceManager(this);
        nameText.setText(name);
        // Concatenating with "" turns a missing phone extra into the text "null" instead of
        // passing null to setText.
        numberText.setText(""+phone);

        // The endpoint URL comes from native code as three ':'-separated parts
        String[] registerParts = register().split(":");
        // Any other part count leaves registerUrl null.
        if(registerParts.length == 3){
            registerUrl = Base.decode(registerParts[0], registerParts[1])+registerParts[2];
        }

        findViewById(ViewIds.backBtn).setOnClickListener(new PinConfirmClickListener(this, 0));
        registerButton.setOnClickListener(new PinConfirmClickListener(this, 1));
        pinInput.addTextChangedListener(textWatcher);
        confirmPinInput.addTextChangedListener(textWatcher);
        // Run once after wiring, so the button's initial state matches the fields before any
        // typing fires the watcher. With both fields empty, it starts disabled.
        updateButtonState();
    }

    public static final int DEFAULT_FLAG = 0;

}
