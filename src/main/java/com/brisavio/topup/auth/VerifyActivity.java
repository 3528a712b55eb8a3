/*
 * Checks an OTP for an existing phone number. Four single-character fields, each with a
 * VerifyPinTextWatcher, collect the code, and three seconds after all are filled an OtpTask runs
 * from the shared handler. verifyOtp posts the phone and code as JSON to a URL built from a native
 * string; AuthResponseHandler handles success and MultiResponseHandler handles errors. pinLocked,
 * pendingTimeoutTask and enteredPin are the state shared with the watcher.
 */
package com.brisavio.topup.auth;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.utils.Base;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyActivity extends AppCompatActivity {

    /**
     * Assigned in the static initializer, which runs before the native library is loaded.
     */
    public static final int DEFAULT_CODE;

    public EditText pinOne, pinTwo, pinThree, pinFour;
    public Button verifyButton;
    public Loading loadingDialog;

    /**
     * Holds the one pending delayed task so that a new edit or onDestroy can remove it.
     */
    public OtpTask pendingTimeoutTask;
    public boolean pinLocked = false;
    public final Handler handler = new Handler();

    /**
     * VerifyPinTextWatcher writes enteredPin after each edit; it is null while any field is empty
     * or holds more than one character. phoneNumber comes from the "number" extra.
     */
    public String enteredPin, phoneNumber, verifyUrl;

    /**
     * Joins the four fields only when each holds exactly one character; for example
     * "4","8","2","1" gives "4821". Otherwise it returns null.
     */
    public final String getEnteredPin() {

        if (pinOne.getText().length() == 1 && pinTwo.getText().length() == 1 &&
                pinThree.getText().length() == 1 && pinFour.getText().length() == 1) {

            return pinOne.getText().toString() + pinTwo.getText().toString() + pinThree.getText().toString() + pinFour.getText().toString();
        } else {

            return null;
        }
    }


    /**
     * Builds a JSON body with "phone" and "otp" and queues a POST to verifyUrl on a new request
     * queue. The result arrives later in AuthResponseHandler, or in MultiResponseHandler on
     * failure.
     */
    public final void verifyOtp(String pin, String phone) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("phone", phone);
            obj.put("otp", pin);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        JsonObjectRequest authRequest = new JsonObjectRequest(
                1, // POST
                verifyUrl,
                obj,
                new AuthResponseHandler(this, phone, 2),
                new MultiResponseHandler(this, 4));

        // Add the request to the RequestQueue.
        Volley.newRequestQueue(this).add(authRequest);

    }

    /**
     * Same wiring as in UserVerifyActivity, but with this activity's watcher and key-listener code
     * 1.
     */
    public final void linkPinFields(EditText current, EditText next, EditText prev) {
        current.addTextChangedListener(new VerifyPinTextWatcher(this, next));
        current.setOnKeyListener(new BackspaceFocusListener(current, prev, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(LayoutRes.activity_verify);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ViewIds.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // verifyUrl is set only when the native string has exactly three colon-separated parts;
        // otherwise it stays null.
        String[] urlParts = verify().split(":");
        if (urlParts.length == 3) {
            verifyUrl = Base.join(urlParts[0], urlParts[1]) + urlParts[2];
        }

        pinOne = findViewById(ViewIds.pin_one);
        pinTwo = findViewById(ViewIds.pin_two);
        pinThree = findViewById(ViewIds.pin_three);
        pinFour = findViewById(ViewIds.pin_four);
        verifyButton = findViewById(ViewIds.verifyBtn);


        loadingDialog = new Loading(this);
        new ResponseMsg(this);

        findViewById(ViewIds.backBtn).setOnClickListener(new OtpClickListener(this, 0));

        phoneNumber = getIntent().getStringExtra("number");

        linkPinFields(pinOne, pinTwo, null);
        linkPinFields(pinTwo, pinThree, pinOne);
        linkPinFields(pinThree, pinFour, pinTwo);
        linkPinFields(pinFour, pinFour, pinThree);


        verifyButton.setOnClickListener(new OtpClickListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels a still-pending task so it cannot run after the activity is gone.
        if (pendingTimeoutTask != null) {
            handler.removeCallbacks(pendingTimeoutTask);
        }
    }

    private native String verify();

    static {
        DEFAULT_CODE = 0;
        System.loadLibrary("native-lib");
    }
}
