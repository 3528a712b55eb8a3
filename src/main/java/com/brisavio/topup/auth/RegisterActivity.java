/*
 * In onCreate the activity binds every view, derives checkUrl from the native library and attaches
 * numbered RegisterRunnable and RegisterClickListener actions to the pickers and buttons. Leaving
 * a non-empty email or phone field sends an availability check to checkUrl.
 * handleAvailabilityResponse turns a reply into a field error, a status line and the emailValid or
 * phoneValid flag. The register button's enabled state is recomputed by validateForm and depends
 * only on the date of birth and the terms box.
 */
package com.brisavio.topup.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.ids.ColorRes;
import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.aynal.ccp.CountryCodePicker;
import com.brisavio.topup.utils.Base;
import com.google.android.material.card.MaterialCardView;

import android.net.Uri;

import listeners.InsetsPaddingListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up in two steps: country and name, then phone, email, password, date of birth and terms.
 * The email and the phone are checked for availability when their field loses focus; the submit
 * (RegisterClickListener) goes on to UserVerifyActivity.
 */
public class RegisterActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * emailValid and phoneValid start false and change only through availability replies;
     * updateRegisterButton does not read them. refreshForm reads isCountrySelected to decide
     * whether to show countryName.
     */
    public boolean emailValid, phoneValid, isCountrySelected;
    public Button registerButton, nextBtn;
    public EditText phoneEt, emailEt, firstNameEt, lastNameEt, passwordEt, confirmPasswordEt;
    public TextView phoneStatusView, countryNameTv, dobTv;
    public View selectedCountryLayout, countryPickerLayout, firstStepLayout, secondStepLayout;
    public CountryCodePicker countryPicker, phoneCodePicker;
    public MaterialCardView countryCard, dobCard, confirmPasswordCard;
    public CheckBox termsCheckBox;
    /**
     * checkUrl is the shared base for both availability checks and is set at most once, in
     * onCreate.
     */
    public String countryCode, countryName, dateOfBirth, email, password, checkUrl;

    static {
        // Runs when the class is first initialised, before any instance exists, so
        // checkAvailability can resolve. A load failure stops the class from initialising.
        System.loadLibrary("native-lib");
    }

    /**
     * Returns a colon-separated string that onCreate turns into checkUrl.
     */
    private native String checkAvailability();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutRes.activity_register);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ViewIds.main), new InsetsPaddingListener(12));
        // Only a split into exactly three parts sets checkUrl: Base.decode of the first two parts,
        // followed by the third as is. Any other count leaves checkUrl null.
        String[] parts = checkAvailability().split(":");
        if (parts.length == 3) checkUrl = Base.decode(parts[0], parts[1]) + parts[2];

        firstStepLayout = findViewById(ViewIds.nameLayout);
        secondStepLayout = findViewById(ViewIds.numberLayout);
        countryCard = findViewById(ViewIds.countryCard);
        countryNameTv = findViewById(ViewIds.countryNameTv);
        selectedCountryLayout = findViewById(ViewIds.countrySelectBtn);
        countryPickerLayout = findViewById(ViewIds.countryPickerContainer);
        countryPicker = findViewById(ViewIds.countryCodePicker);
        phoneCodePicker = findViewById(ViewIds.ccpNumber);
        firstNameEt = findViewById(ViewIds.firstNameEt);
        lastNameEt = findViewById(ViewIds.lastNameEt);
        nextBtn = findViewById(ViewIds.nextBtn);
        phoneEt = findViewById(ViewIds.phoneEt);
        phoneStatusView = findViewById(ViewIds.statusTv);
        emailEt = findViewById(ViewIds.emailEt);
        passwordEt = findViewById(ViewIds.passwordEt);
        confirmPasswordEt = findViewById(ViewIds.confirmPasswordEt);
        confirmPasswordCard = findViewById(ViewIds.confirmPasswordCard);
        dobCard = findViewById(ViewIds.birthCard);
        dobTv = findViewById(ViewIds.birthDateTv);
        termsCheckBox = findViewById(ViewIds.termsCheckBox);
        registerButton = findViewById(ViewIds.registerBtn);

        // Picker changes are posted to the UI thread: RegisterRunnable action 1 for the country
        // picker and action 2 for the phone code picker.
        countryPicker.setOnCountryChangeListener(() -> runOnUiThread(new RegisterRunnable(this, 1)));
        phoneCodePicker.setOnCountryChangeListener(() -> runOnUiThread(new RegisterRunnable(this, 2)));
        // Must run after phoneCodePicker and phoneEt are both bound above.
        applyPhoneCountry();

        // Action numbers are back 1, country card 2, country name 3, next 4, date of birth 0 and
        // register 5; what each number does is defined in RegisterClickListener.
        findViewById(ViewIds.backBtn).setOnClickListener(new RegisterClickListener(this, 1));
        countryCard.setOnClickListener(new RegisterClickListener(this, 2));
        countryNameTv.setOnClickListener(new RegisterClickListener(this, 3));
        nextBtn.setOnClickListener(new RegisterClickListener(this, 4));
        dobCard.setOnClickListener(new RegisterClickListener(this, 0));
        registerButton.setOnClickListener(new RegisterClickListener(this, 5));
        termsCheckBox.setOnCheckedChangeListener(new RegisterCheckedChangeListener(this));
        // Each toggle gets its own field, the toggle view itself and action 3.
        findViewById(ViewIds.passToggle).setOnClickListener(new OptionClickListener(passwordEt, findViewById(ViewIds.passToggle), 3));
        findViewById(ViewIds.conPasswordToggle).setOnClickListener(new OptionClickListener(confirmPasswordEt, findViewById(ViewIds.conPasswordToggle), 3));

        firstNameEt.setOnFocusChangeListener(new FieldFocusListener(this, findViewById(ViewIds.firstNameCard), firstNameEt, "Enter first name"));
        lastNameEt.setOnFocusChangeListener(new FieldFocusListener(this, findViewById(ViewIds.lastNameCard), lastNameEt, "Enter last name"));
        passwordEt.setOnFocusChangeListener(new FieldFocusListener(this, findViewById(ViewIds.passwordCard), passwordEt, "Enter password"));
        // The confirm field has its own listener, which receives only the activity, not a card or
        // prompt.
        confirmPasswordEt.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
        FieldFocusListener emailFocus = new FieldFocusListener(this, findViewById(ViewIds.emailCard), emailEt, "Enter email");
        // Wraps the shared focus styling so it always runs first. A check is sent only on focus
        // loss with text present, so an empty email is never sent.
        emailEt.setOnFocusChangeListener((v, hasFocus) -> {
            emailFocus.onFocusChange(v, hasFocus);
            if (!hasFocus && !TextUtils.isEmpty(emailEt.getText())) checkEmail();
        });
        FieldFocusListener phoneFocus = new FieldFocusListener(this, findViewById(ViewIds.numberCard), phoneEt, "Enter phone number");
        phoneEt.setOnFocusChangeListener((v, hasFocus) -> {
            phoneFocus.onFocusChange(v, hasFocus);
            if (!hasFocus && !TextUtils.isEmpty(phoneEt.getText())) checkPhone();
        });
    }

    /** Asks the server whether the email is taken; AuthResponseCallback keeps the answer. */
    public final void checkEmail() {
        // One callback serves as both the response and the error listener, keyed "email" with mode
        // 0.
        AuthResponseCallback callback = new AuthResponseCallback(this, emailEt, "email", 0);
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(new JsonObjectRequest(0, checkUrl + "?email=" + Uri.encode(emailEt.getText().toString().trim()), null, callback, callback));
    }

    /** Asks the server whether the phone is taken; the raw reply goes to handleAvailabilityResponse. */
    public final void checkPhone() {
        RequestQueue queue = Volley.newRequestQueue(this);
        // A StringRequest is used so the reply reaches PhoneCheckListener as raw text. Failures go
        // to AuthResponseCallback keyed "phone".
        queue.add(new StringRequest(0, checkUrl + "?phone=" + Uri.encode(phoneEt.getText().toString().trim()),
                new PhoneCheckListener(this), new AuthResponseCallback(this, phoneEt, "phone", 0)));
    }

    /** The reply {status:true, message} means the value is taken; {status:false} that it is free. */
    public static void handleAvailabilityResponse(RegisterActivity activity, String response, View statusView, EditText field, String key) throws JSONException {
        // A reply that is not JSON, or that lacks "status", throws JSONException to the caller
        // before any view changes.
        JSONObject reply = new JSONObject(response);
        boolean taken = reply.getBoolean("status");
        // Passing null clears an error left by an earlier check, so a freed-up value loses its red
        // mark.
        field.setError(taken ? reply.getString("message") : null);
        // The text is set only when statusView is a TextView, but visibility below is applied to
        // any view.
        if (statusView instanceof TextView) ((TextView) statusView).setText(taken ? reply.getString("message") : "");
        statusView.setVisibility(taken ? View.VISIBLE : View.GONE);
        // The match ignores case, so "Email" updates emailValid; any other key, such as "phone",
        // updates phoneValid.
        if (key.equalsIgnoreCase("email")) {
            activity.emailValid = !taken;
        } else {
            activity.phoneValid = !taken;
        }
        activity.validateForm();
    }

    /**
     * Recomputes only the register button; it does not consult the availability flags.
     */
    public final void validateForm() {
        updateRegisterButton();
    }

    /** The register button is enabled once a date of birth is set and the terms are accepted. */
    public final void updateRegisterButton() {
        // A null or "" dateOfBirth keeps the button disabled even with the terms accepted, and
        // vice versa.
        registerButton.setEnabled(!TextUtils.isEmpty(dateOfBirth) && termsCheckBox.isChecked());
    }

    /** Shows the chosen country's name in place of the prompt and re-checks the button. */
    public final void refreshForm() {
        // When no country is selected, the text view keeps whatever it already shows.
        if (isCountrySelected) countryNameTv.setText(countryName);
        phoneEt.setError(null);
        validateForm();
    }

    /** The phone field is checked against the phone picker's country. */
    public final void applyPhoneCountry() {
        // Called once from onCreate, after both views are bound, to register phoneEt with the
        // phone code picker.
        phoneCodePicker.registerCarrierNumberEditText(phoneEt);
    }

    /**
     * An active card gets stroke width 4 in blue, and an inactive one width 1 in black.
     */
    public final void setCardActive(MaterialCardView card, boolean active) {
        card.setStrokeWidth(active ? 4 : 1);
        card.setStrokeColor(getColor(active ? ColorRes.blue : ColorRes.black));
    }
}
