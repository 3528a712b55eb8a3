/*
 * Runs the OTP step of registration. It creates a four-digit code on the device, shows it as a
 * local notification, and waits for the four PIN fields to be filled. Each field's PinTextWatcher
 * moves focus and, once all four hold a character, schedules a UserVerifyTask on the shared
 * handler 500 ms later. otpLocked blocks that scheduling, and otpTimeoutTask holds the one pending
 * task so edits and onDestroy can cancel it. The sign-up details from the intent and registerUrl
 * are kept in public fields.
 */
package com.brisavio.topup.auth;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import app.ids.LayoutRes;
import app.ids.MipmapRes;
import app.ids.StringRes;
import app.ids.ViewIds;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import java.security.SecureRandom;

public class UserVerifyActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;
    public EditText pinOne, pinTwo, pinThree, pinFour;
    public Button verifyButton;
    public TextView otpDescription;

    public Loading loadingDialog;

    /**
     * At most one task is pending, because PinTextWatcher removes the current one from handler
     * before replacing it.
     */
    public UserVerifyTask otpTimeoutTask;
    public boolean otpLocked = false;
    /**
     * Created with the activity on the main thread, so tasks posted to it run on the UI thread.
     */
    public final Handler handler = new Handler();

    public SharedPreferenceManager preferenceManager;

    /**
     * Set in onCreate before showOtpNotification runs, since that method puts the code into the
     * notification text.
     */
    public String otpCode;

    public String email, password, dateOfBirth;

    public String userName, phone, country, userType, registerUrl;

    /**
     * Returns the four characters joined together only if every field holds exactly one;
     * "1","2","3","" gives null. The characters are not checked to be digits.
     */
    public final String getEnteredPin() {

        if (pinOne.getText().length() == 1 && pinTwo.getText().length() == 1 &&
                pinThree.getText().length() == 1 && pinFour.getText().length() == 1) {

            return pinOne.getText().toString() + pinTwo.getText().toString() + pinThree.getText().toString() + pinFour.getText().toString();

        } else {

            return null;
        }
    }

    public final void showOtpNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O onward. Creating a channel that already exists has no
        // effect, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("otp_channel", "OTP", NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(channel);
        }
        Intent intent = new Intent(this, UserVerifyActivity.class);
        // Tapping the notification opens this activity in a new task with older activities
        // cleared. Android 12 and later require a mutability flag such as FLAG_IMMUTABLE on every
        // PendingIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "otp_channel");
        builder.setSmallIcon(MipmapRes.ic_launcher);
        // A space separates the first string from the code, but no space is added before the
        // second string.
        builder.setContentText(getString(StringRes.your_verification_cod_is) + " " + otpCode + getString(StringRes.do_not_share_it_with_anyone));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        // The fixed id 1001 makes a new notification replace an earlier one instead of stacking.
        nm.notify(1001, builder.build());
    }


    /**
     * Wires one field: a PinTextWatcher that focuses next handles typing, and the key listener
     * receives prev. The first field passes a null prev, and the last field passes itself as next.
     */
    public final void linkPinFields(EditText current, EditText next, EditText prev) {
        current.addTextChangedListener(new PinTextWatcher(this, next));
        current.setOnKeyListener(new BackspaceFocusListener(current, prev, DEFAULT_CODE));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(LayoutRes.activity_user_verify);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ViewIds.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        email = getIntent().getStringExtra("email");
        password = getIntent().getStringExtra("password");
        getIntent().getStringExtra("pin");
        userName = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        country = getIntent().getStringExtra("country");
        userType = getIntent().getStringExtra("type");
        dateOfBirth = getIntent().getStringExtra("dob");

        pinOne = findViewById(ViewIds.pin_one);
        pinTwo = findViewById(ViewIds.pin_two);
        pinThree = findViewById(ViewIds.pin_three);
        pinFour = findViewById(ViewIds.pin_four);
        verifyButton = findViewById(ViewIds.verifyBtn);
        otpDescription = findViewById(ViewIds.otp_desc);

        loadingDialog = new Loading(this);
        new ResponseMsg(this);

        preferenceManager = new SharedPreferenceManager(this);

        findViewById(ViewIds.backBtn).setOnClickListener(new UserVerifyClickListener(this, 0));

        // four-digit code in the range 1000..9999
        otpCode = String.valueOf(new SecureRandom().nextInt(9000) + 1000);

        // Fills the description with phone and email, either of which is null if the intent lacked
        // it.
        otpDescription.setText(getString(StringRes.otp_description, phone, email));

        showOtpNotification();

        // registerUrl is set only when the native string has exactly three colon-separated parts;
        // otherwise it stays null.
        String[] urlParts = register().split(":");
        if (urlParts.length == 3) {
            registerUrl = Base.join(urlParts[0], urlParts[1]) + urlParts[2];
        }


        linkPinFields(pinOne, pinTwo, null);
        linkPinFields(pinTwo, pinThree, pinOne);
        linkPinFields(pinThree, pinFour, pinTwo);
        linkPinFields(pinFour, pinFour, pinThree);


        verifyButton.setOnClickListener(new UserVerifyClickListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the pending task keeps it from running against a destroyed activity.
        if (otpTimeoutTask != null) {
            handler.removeCallbacks(otpTimeoutTask);
        }
    }

    private native String register();

    static {
        // Loads native-lib before onCreate first calls register().
        System.loadLibrary("native-lib");
    }
}
