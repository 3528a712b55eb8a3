/*
 * Handles a checked-state change for the fingerprint option on the Profile screen. Turning it on
 * first asks the AndroidX BiometricManager whether weak biometrics can authenticate. Only a
 * success result stores true under "fingerprint_enabled" through the profile's preferences editor,
 * while enrollment or hardware failures turn the switch back off and explain why in a toast.
 * Turning it off stores false and confirms with a short toast.
 */
package com.brisavio.topup.screens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.ids.StringRes;
import androidx.biometric.BiometricManager;

public final class FingerprintToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Supplies the context for BiometricManager, toasts and activity starts, as well as the
     * preferences editor and the switch that gets reset.
     */
    public final Profile profile;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Profile profile = this.profile;
        if (isChecked) {
            // Check if fingerprint is available

            int status = BiometricManager.from(profile).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);

            if (status == 0) {
                // Fingerprint is available
                SharedPreferences.Editor editor = profile.preferences.editor;
                editor.putBoolean("fingerprint_enabled", true);
                // apply() writes asynchronously, so the change handler does not wait on disk.
                editor.apply();
            } else if (status == 11) {
                // No fingerprint enrolled
                profile.fingerprintSwitch.setChecked(false);
                Toast.makeText(profile, StringRes.please_enroll_a_fingerprint_in_your_device_settings, Toast.LENGTH_LONG).show();
                // Settings.ACTION_FINGERPRINT_ENROLL exists only from API 28 (P), so older devices
                // get the toast alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Intent enrollIntent = new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
                    profile.startActivity(enrollIntent);
                }
            } else if (status == 12 || status == 1) {
                // Fingerprint not available
                profile.fingerprintSwitch.setChecked(false);
                Toast.makeText(profile, StringRes.your_device_doesn_t_support_fingerprint_authentication, Toast.LENGTH_LONG).show();
            }
        } else {
            SharedPreferences.Editor editor = profile.preferences.editor;
            editor.putBoolean("fingerprint_enabled", false);
            editor.apply();
            Toast.makeText(profile, StringRes.fingerprint_is_disabled, Toast.LENGTH_SHORT).show();
        }
    }

    public FingerprintToggleListener(Profile profile) {
        this.profile = profile;
    }
}
