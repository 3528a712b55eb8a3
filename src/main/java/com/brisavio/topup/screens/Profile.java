/*
 * Shows one of three cards (profile details, PIN change or password change), chosen by the
 * "profile" intent extra, and loads the user's profile from the server when it opens. onCreate
 * builds every endpoint URL from a native-library string, binds the views and hands clicks to
 * ProfileClickListener instances, each given this activity and a mode number. A captured or picked
 * photo passes through onActivityResult into ImageProcessingTask, which shrinks and Base64-encodes
 * it off the main thread and stores the text in encodedImage. The request classes in this package
 * read the preferences field through their profile reference when they build headers.
 */
package com.brisavio.topup.screens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.brisavio.topup.R;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listeners.InsetsPaddingListener;

/**
 * Screen for viewing and updating the user's profile, PIN and password.
 */
public class Profile extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * Must be set before any request is sent, since every request's getHeaders reads it; onCreate
     * also reads the saved fingerprint setting from it.
     */
    public SharedPreferenceManager preferences;
    public ImageView profileImage;
    public EditText nameField, phoneField, emailField, oldPinField, newPinField, confirmPinField,
            oldPasswordField, newPasswordField, confirmPasswordField;
    public Button updateButton, updatePinButton, updatePasswordButton;
    public TextView titleText;
    public SwitchCompat fingerprintSwitch;
    public CardView profileCard, pinCard, passwordCard;
    /**
     * encodedImage is written by ImageProcessingTask.onPostExecute, so it is null until a photo
     * finishes encoding and is replaced by each later photo. Each URL is filled in onCreate only
     * when its native string splits into exactly three colon-separated parts; otherwise it stays
     * null.
     */
    public String encodedImage,
            profileUrl,
            updateDataUrl,
            changePinUrl,
            changePasswordUrl,
            safeLogoutUrl;
    public Loading loading;
    public ResponseMsg responseMsg;

    static {
        // Runs when the class is initialized, which is before onCreate can call any of the native
        // methods below.
        System.loadLibrary("native-lib");
    }

    /**
     * Each of these five returns a string that onCreate splits on ':' into three parts: the first
     * two go to Base.decode and the third is appended to the result.
     */
    private native String loadProfile();

    private native String updateData();

    private native String changePin();

    private native String changePassword();

    private native String safeLogout();


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent stop here, so a bitmap is read only for
        // RESULT_OK with data present.
        if (resultCode != RESULT_OK || data == null) return;

        Bitmap bitmap = null;
        // Code 101 takes the Bitmap carried in the result's "data" extra, and code 102 loads the
        // image from the returned content URI. Any other code leaves bitmap null, and nothing
        // changes.
        if (requestCode == 101) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == 102 && data != null) {
            try {
                Uri uri = data.getData();
                bitmap = Build.VERSION.SDK_INT >= 28
                        ? MediaStore.Images.Media.getBitmap(getContentResolver(), uri)
                        : MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                // A failed read is only logged; bitmap stays null and the current image is kept.
                e.printStackTrace();
            }
        }

        // The preview is shown at once, but encodedImage is written only when the background task
        // finishes. Until then it can still hold the previous photo's text or null.
        if (bitmap != null) {
            profileImage.setImageBitmap(bitmap);

            new ImageProcessingTask().execute(bitmap);
        }
    }


    /**
     * Turns one bitmap into Base64 JPEG text on a worker thread, then writes that text back to the
     * activity on the main thread.
     */
    public class ImageProcessingTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        public final String doInBackground(Bitmap... bitmaps) {
            Bitmap originalBitmap = bitmaps[0];

            // Compress + serialize to string
            int width = originalBitmap.getWidth();
            int height = originalBitmap.getHeight();
            int maxDimension = 1024;

            // The smaller ratio keeps both sides within 1024 and preserves the aspect ratio. For
            // example, 3000x2000 gives min(0.341, 0.512) = 0.341, which is 1024x683. A smaller
            // image gets a ratio above 1 and is enlarged: 500x250 becomes 1024x512.
            float scale = Math.min(
                    (float) maxDimension / width,
                    (float) maxDimension / height
            );

            Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                    originalBitmap,
                    Math.round(width * scale),
                    Math.round(height * scale),
                    true);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 80. The DEFAULT Base64 flag inserts line breaks into the encoded
            // text.
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        }

        @Override
        public final void onPostExecute(String result) {
            // Runs on the main thread, so the field is written on the same thread as the UI code
            // that reads it.
            Profile.this.encodedImage = result;
        }


    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge is enabled before setContentView, and the insets listener attached to
        // R.id.main afterwards then receives the window insets.
        EdgeToEdge.enable(this);

        // Insets controller matching the running API level
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        // Passing false asks for light status bar icons, which suit a dark background behind the
        // bar.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        setContentView(R.layout.activity_profile);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsPaddingListener(13));

        profileImage = findViewById(R.id.uploadProfile);
        nameField = findViewById(R.id.nameEt);
        phoneField = findViewById(R.id.phoneEt);
        emailField = findViewById(R.id.emailEt);
        updateButton = findViewById(R.id.updateBtn);
        oldPinField = findViewById(R.id.oldPinEt);
        newPinField = findViewById(R.id.newPinEt);
        confirmPinField = findViewById(R.id.confirmPinEt);
        updatePinButton = findViewById(R.id.updatePinBtn);
        titleText = findViewById(R.id.toolbar_title);
        oldPasswordField = findViewById(R.id.oldPasswordEt);
        newPasswordField = findViewById(R.id.newPasswordEt);
        confirmPasswordField = findViewById(R.id.confirmPasswordEt);
        updatePasswordButton = findViewById(R.id.updatePasswordBtn);
        fingerprintSwitch = findViewById(R.id.fingerprintToggle);
        profileCard = findViewById(R.id.profileCardLay);
        pinCard = findViewById(R.id.pinCardLay);
        passwordCard = findViewById(R.id.passwordCardLay);

        // These helpers must exist before fetchProfile, which shows the loading dialog
        // immediately.
        loading = new Loading(this);
        preferences = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(this);

        // LOAD URLS
        String loadProfile = loadProfile();
        if (loadProfile.split(":").length == 3) {
            profileUrl = Base.decode(loadProfile.split(":")[0], loadProfile.split(":")[1]) + loadProfile.split(":")[2];
        }

        String updateData = updateData();
        if (updateData.split(":").length == 3) {
            updateDataUrl = Base.decode(updateData.split(":")[0], updateData.split(":")[1]) + updateData.split(":")[2];
        }

        String changePin = changePin();
        if (changePin.split(":").length == 3) {
            changePinUrl = Base.decode(changePin.split(":")[0], changePin.split(":")[1]) + changePin.split(":")[2];
        }

        String safeLogout = safeLogout();
        if (safeLogout.split(":").length == 3) {
            safeLogoutUrl = Base.decode(safeLogout.split(":")[0], safeLogout.split(":")[1]) + safeLogout.split(":")[2];
        }

        String changePassword = changePassword();
        if (changePassword.split(":").length == 3) {
            changePasswordUrl = Base.decode(changePassword.split(":")[0], changePassword.split(":")[1]) + changePassword.split(":")[2];
        }

        // The extra picks the toolbar title and which card is made visible. A value other than the
        // three handled here leaves the cards as the layout defines them.
        String profileType = getIntent().getStringExtra("profile");
        if (profileType.equals("profile")) {
            titleText.setText(R.string.profile);
            profileCard.setVisibility(View.VISIBLE);
        } else if (profileType.equals("pin")) {
            titleText.setText(R.string.change_pin);
            pinCard.setVisibility(View.VISIBLE);
        } else if (profileType.equals("password")) {
            titleText.setText(R.string.change_password);
            passwordCard.setVisibility(View.VISIBLE);
        }

        // Load profile
        fetchProfile();

        findViewById(R.id.backBtn).setOnClickListener(v -> finish());

        // One listener class serves every button. The mode number given to each instance (4 for
        // the image, 0, 1 and 2 for the three update buttons, 5 for logout) tells them apart.
        profileImage.setOnClickListener(new ProfileClickListener(this, 4));

        // The listener is attached before the saved value is applied. Restoring the value
        // therefore fires the listener whenever it differs from the switch's current state, and a
        // missing key reads as false.
        fingerprintSwitch.setOnCheckedChangeListener(new FingerprintToggleListener(this));
        fingerprintSwitch.setChecked(preferences.prefs.getBoolean("fingerprint_enabled", false));

        updateButton.setOnClickListener(new ProfileClickListener(this, 0));

        updatePinButton.setOnClickListener(new ProfileClickListener(this, 1));

        updatePasswordButton.setOnClickListener(new ProfileClickListener(this, 2));

        findViewById(R.id.logoutBtn).setOnClickListener(new ProfileClickListener(this, 5));
    }


    /**
     * Shows the loading dialog and sends an authorized GET to profileUrl. ProfileRequestListener
     * mode 8 receives the JSON response and mode 9 receives the error. Nothing in this method
     * dismisses the dialog.
     */
    public final void fetchProfile() {
        loading.show();
        ProfileGetRequest request = new ProfileGetRequest(this, profileUrl,
                new ProfileRequestListener(this, 8),
                new ProfileRequestListener(this, 9)
        );

        request.setShouldCache(false);
        // A new queue is created on each call. setShouldCache(false) keeps this response out of
        // the cache that is cleared right after.
        RequestQueue queue = Volley.newRequestQueue(this);
        // The timeout is 10 seconds with one retry. With Volley's default multiplier of 1, the
        // retry's timeout grows to 20 seconds, so a silent server keeps the dialog up for about 30
        // seconds before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
        queue.getCache().clear();
    }

    /**
     * Expects an "errors" object in the body; if it is absent, getJSONObject throws JSONException
     * to the caller. Email and phone messages are shown on their fields, while profile messages
     * appear only as toasts.
     */
    public final void showServerErrors(JSONObject error) throws JSONException {
        JSONObject errors = error.getJSONObject("errors");
        if (errors.has("email")) showFieldErrors(errors.getJSONArray("email"), emailField);
        if (errors.has("phone")) showFieldErrors(errors.getJSONArray("phone"), phoneField);
        if (errors.has("profile")) {
            JSONArray msgArray = errors.getJSONArray("profile");
            for (int i = 0; i < msgArray.length(); i++) {
                Toast.makeText(this, msgArray.getString(i), Toast.LENGTH_SHORT).show();
            }
            // Each key that is present dismisses the dialog, so the dialog can be dismissed more
            // than once in a single call.
            loading.dismiss();
        }
    }

    /**
     * Each message is shown as a toast, and setError replaces the field's earlier error, so the
     * field ends up with the last one. For example, ["taken", "invalid"] gives two toasts and
     * leaves "invalid" on the field.
     */
    public final void showFieldErrors(JSONArray array, EditText field) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            String msg = array.getString(i);
            field.setError(msg);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        loading.dismiss();
    }

}
