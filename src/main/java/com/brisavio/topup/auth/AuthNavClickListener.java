/*
 * Routes clicks on the currency screen by an action code fixed at construction: 0 and 1 switch the
 * app locale to "en" or "bn", 2 opens the login screen, and any other value opens registration. A
 * locale switch saves the choice through LocaleUtils and applies it. It then relaunches the
 * package's launch activity and finishes every activity in the task, so all screens are rebuilt
 * under the new locale. When the saved locale already matches, nothing restarts. In both cases the
 * activity's language toggle is then set: false for "en", true for "bn".
 */
package com.brisavio.topup.auth;

import android.content.Intent;
import android.view.View;

import com.brisavio.topup.utils.LocaleUtils;

public final class AuthNavClickListener implements View.OnClickListener {
    public final int action;
    public final CurrencyWithLoginRegActivity activity;

    public AuthNavClickListener(CurrencyWithLoginRegActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CurrencyWithLoginRegActivity a = activity;
        // Arrow-form cases never fall through, so each action runs exactly one branch.
        switch (action) {
            case 0 -> {
                int flag = CurrencyWithLoginRegActivity.FLAG_NONE;
                String current = LocaleUtils.getSavedLocale(a);
                // Comparing with the saved value means a tap on the locale already chosen only
                // updates the toggle and never restarts the app.
                if (!"en".equals(current)) {
                    LocaleUtils.saveAppLocale(a, "en");
                    LocaleUtils.setAppLocale("en");
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // entry; the locale is then saved and applied, but no restart happens.
                    Intent restart = a.getPackageManager()
                            .getLaunchIntentForPackage(a.getPackageName());
                    if (restart != null) {
                        // CLEAR_TOP with NEW_TASK, followed by finishAffinity, leaves no activity
                        // built under the old locale on the back stack.
                        restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        a.startActivity(restart);
                        a.finishAffinity();
                    }
                }
                // This runs even after a restart was started, so this finishing instance also
                // reflects the choice.
                a.setLanguageToggle(false);
            }
            case 1 -> {
                int flag = CurrencyWithLoginRegActivity.FLAG_NONE;
                String current = LocaleUtils.getSavedLocale(a);
                if (!"bn".equals(current)) {
                    LocaleUtils.saveAppLocale(a, "bn");
                    LocaleUtils.setAppLocale("bn");
                    Intent restart = a.getPackageManager()
                            .getLaunchIntentForPackage(a.getPackageName());
                    if (restart != null) {
                        restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        a.startActivity(restart);
                        a.finishAffinity();
                    }
                }
                a.setLanguageToggle(true);
            }
            case 2 -> {
                int flag = CurrencyWithLoginRegActivity.FLAG_NONE;
                a.startActivity(new Intent(a, LoginActivity.class));
            }
            // Catches 3 and any other code not listed above.
            default -> {
                int flag = CurrencyWithLoginRegActivity.FLAG_NONE;
                a.startActivity(new Intent(a, RegisterActivity.class));
            }
        }
    }
}
