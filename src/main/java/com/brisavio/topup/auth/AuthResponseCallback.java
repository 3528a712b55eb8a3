/*
 * Handles the Volley replies for two auth flows: the per-field availability check on the
 * registration screen (mode 0) and the login request (every other mode; the login constructor
 * always sets 2). One instance is registered as both listener and error listener, so it carries
 * the activity, a string in text and an object in target whose meaning depends on mode. On
 * registration it sets the activity's emailValid or phoneValid flag and calls validateForm. On
 * login it writes the token and profile values to shared preferences and opens MainActivity.
 */
package com.brisavio.topup.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.brisavio.topup.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthResponseCallback implements Response.Listener, Response.ErrorListener {

    /**
     * Only 0 selects the registration branch in onResponse; every other value, including the 2 set
     * by the login constructor, runs the login branch.
     */
    public final int mode;
    public final AppCompatActivity callbackTarget;
    /**
     * Holds the field name for registration ("email", or any other value, which is treated as
     * phone) or the user id for login.
     */
    public final String text;
    /**
     * Holds the EditText for registration or the password String for login; it is cast according
     * to mode, so a constructor paired with the wrong mode fails with ClassCastException.
     */
    public final Object target;

    // Constructor for register mode
    public AuthResponseCallback(RegisterActivity callbackTarget, EditText target, String text, int mode) {
        // The mode comes from the caller, and only 0 leads to the registration handling in
        // onResponse.
        this.mode = mode;
        this.callbackTarget = callbackTarget;
        this.target = target;
        this.text = text;
    }

    // Constructor for login mode
    public AuthResponseCallback(LoginActivity callbackTarget, String text, String target) {
        // Fixed at 2 so the reply falls to the default, login, branch of the switch.
        this.mode = 2;
        this.callbackTarget = callbackTarget;
        this.text = text;
        this.target = target;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Get the registration activity
        RegisterActivity registerActivity = (RegisterActivity) this.callbackTarget;
        // The registration constructor stored the checked EditText here, so the server problem is
        // reported on that field.
        EditText link = (EditText) this.target;
        String field = this.text;

        int register_code = RegisterActivity.DEFAULT_CODE;

        // A null message is replaced so the log line always has text.
        String errorMessage = (error.getMessage() != null) ? error.getMessage() : "unknown";

        Log.e("@@@", "Volley error: " + errorMessage);
        link.setError("There is a problem with the server.");

        // Re-enables the button so the user can retry after the failed check.
        registerActivity.registerButton.setEnabled(true);

        // The comparison ignores case, and any other field name is treated as the phone field, so
        // the failure marks that flag invalid.
        if (field.equalsIgnoreCase("email")) {
            registerActivity.emailValid = false;

        } else {
            registerActivity.phoneValid = false;

        }
    }

    @Override
    public final void onResponse(Object response) {
        // The default label comes first, but Java still matches case 0 exactly, so only values
        // other than 0 run the login branch.
        switch (this.mode) {
            default: {
                String userId = this.text;
                // In login mode target holds the password the user entered.
                String password = (String) this.target;

                // Convert the response into a properly casted object
                JSONObject responseData = (JSONObject) response;

                int login_auth = LoginActivity.AUTH_FLAGS;

                // Get a reference to the login activity
                LoginActivity loginActivity = (LoginActivity) this.callbackTarget;

                // If the reply has neither a true status nor a message object, the only effect is
                // that the dialog is dismissed.
                try {
                    // Dismiss the loading dialog
                    loginActivity.loadingDialog.dismiss();

                    // Check the server response and logic
                    if (responseData.has("status") && responseData.getBoolean("status")) {

                        // Extract values from the response
                        JSONObject data = responseData.getJSONObject("data");
                        // A true status without data.token throws here and ends in the catch
                        // before anything is stored.
                        String token = data.getString("token");

                        // Reset inputs
                        loginActivity.emailInput.setText("");
                        loginActivity.passwordInput.setText("");

                        // Store the required items in shared preference manager
                        // so they can be used
                        SharedPreferences.Editor editor = loginActivity.prefs.editor;
                        // Four entries are written before the virtual-card check: the token,
                        // is_phone set to true, the user id as auth_phone and the entered password
                        // as user_pin.
                        editor.putString("auth_token", token);
                        editor.apply();
                        editor = loginActivity.prefs.editor;
                        editor.putBoolean("is_phone", true);
                        editor.apply();
                        editor = loginActivity.prefs.editor;
                        editor.putString("auth_phone", userId);
                        editor.apply();
                        editor = loginActivity.prefs.editor;
                        editor.putString("user_pin", password);
                        editor.apply();

                        // Virtual card
                        if (data.has("virtual_card_number")) {
                            // Extract the values
                            String cardNumber = data.optString("virtual_card_number", "");
                            // Missing card fields default to empty strings and the holder to "CARD
                            // HOLDER", which is also saved as user_full_name.
                            String cardHolder = data.optString("virtual_card_holder", "CARD HOLDER");
                            String cardExpiry = data.optString("virtual_card_expiry", "");

                            // Store the values
                            editor = loginActivity.prefs.editor;
                            editor.putString("wallet_card_number", cardNumber);
                            editor.putString("wallet_card_holder", cardHolder);
                            editor.putString("wallet_card_expiry", cardExpiry);
                            // Set only when data contains virtual_card_number, together with the
                            // three card values.
                            editor.putBoolean("wallet_card_generated", true);
                            editor.apply();
                            editor = loginActivity.prefs.editor;
                            editor.putString("user_full_name", cardHolder);
                            editor.apply();
                        }

                        // Navigate to the main activity because authentication
                        // is successful
                        Intent intent = new Intent(loginActivity, MainActivity.class);
                        loginActivity.startActivity(intent);
                        // Finishing removes the login screen, so back from MainActivity does not
                        // return to it.
                        loginActivity.finish();
                    } else if (responseData.has("message")) {
                        // Invalid credentials
                        JSONObject messageResponse = responseData.getJSONObject("message");

                        // Check if phone number has an error
                        if (messageResponse.has("phone")) {
                            // The server's phone error is shown on emailInput, the field that
                            // supplied the user id.
                            String phoneError = messageResponse.getString("phone");
                            loginActivity.emailInput.requestFocus();
                            loginActivity.emailInput.setError(phoneError);
                            Toast.makeText(loginActivity, phoneError, Toast.LENGTH_SHORT).show();
                            // Re-enable the button
                            loginActivity.loginButton.setEnabled(true);
                        }

                        // Check if password has an error
                        if (messageResponse.has("password")) {
                            // When both phone and password errors are present, this block runs
                            // last, so focus ends on the password field.
                            String passwordError = messageResponse.getString("password");
                            loginActivity.passwordInput.requestFocus();
                            loginActivity.passwordInput.setError(passwordError);
                            Toast.makeText(loginActivity, passwordError, Toast.LENGTH_SHORT).show();
                            // Re-enable the button
                            loginActivity.loginButton.setEnabled(true);
                        }
                    }
                } catch (JSONException e) {
                    // Dismiss the loading dialog
                    loginActivity.loadingDialog.dismiss();
                }
                return;
            }
            case 0: {
                // Convert the response into a properly casted object
                JSONObject responseData = (JSONObject) response;

                // Get a reference to the registration activity
                RegisterActivity registerActivity = (RegisterActivity) this.callbackTarget;

                // The EditText whose value was checked; the server's message is shown on it.
                EditText link = (EditText) this.target;
                String field = this.text;

                int register_code = RegisterActivity.DEFAULT_CODE;
                try {
                    // "true" means field is already exist
                    if (responseData.getBoolean("status")) {
                        // A true status means the value already exists. For example,
                        // {"status":true,"message":"taken"} shows "taken" on the field and marks
                        // it invalid.
                        link.setError(responseData.getString("message"));

                        if (field.equalsIgnoreCase("email")) {
                            registerActivity.emailValid = false;
                        } else {
                            registerActivity.phoneValid = false;
                        }
                    } else {
                        // Passing null clears any earlier error on the field.
                        link.setError(null);

                        if (field.equalsIgnoreCase("email")) {
                            registerActivity.emailValid = true;
                        } else {
                            registerActivity.phoneValid = true;
                        }
                    }

                    // Runs after either outcome so the activity re-evaluates the form with the
                    // updated flag.
                    registerActivity.validateForm();

                } catch (JSONException e) {
                    Log.e("@@@", "JSON Parsing Error: " + e.getMessage());
                    // A malformed reply keeps the register button disabled and leaves both flags
                    // unchanged.
                    registerActivity.registerButton.setEnabled(false);
                }

                return;
            }
        }
    }
}
