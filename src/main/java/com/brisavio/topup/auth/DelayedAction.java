/*
 * Posted with a delay, this Runnable performs one deferred UI step chosen by mode. The step is
 * dismissing a loading dialog on the login, change-password or show screen, re-enabling the selfie
 * next button, showing the registration success dialog, or routing away from the splash screen.
 * target is cast to the type that mode expects, so a mismatched target fails with
 * ClassCastException when the Runnable runs.
 */
package com.brisavio.topup.auth;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import app.ids.LayoutRes;
import app.ids.StartupPermissionListener;
import app.ids.ViewIds;

import com.brisavio.topup.SplashActivity;
import com.brisavio.topup.extras.SharedPreferenceManager;

public final class DelayedAction implements Runnable {

    public final int mode;
    public final Object target;

    public DelayedAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        Object targetV = this.target;

        switch (this.mode) {
            case 0:
            {
                // Mode 0 receives the listener, not the activity, and reaches LoginActivity
                // through its activity field.
                SupportContactListener listener = (SupportContactListener) targetV;

                LoginActivity activity = listener.activity;

                // Delayed dismissal
                activity.loadingDialog.dismiss();
                return;
            }

            case 1:
            {
                // Mode 1 likewise receives the image task and reaches SelfieActivity through it.
                SelfieActivity.ImageProcessingTask task = (SelfieActivity.ImageProcessingTask) targetV;

                SelfieActivity activity = task.activity;

                // Re-enable the next button
                activity.nextButton.setEnabled(true);
                return;
            }

            case 2:
            {
                ChangePasswordActivity activity = (ChangePasswordActivity) targetV;

                activity.loadingDialog.dismiss();
                return;
            }

            case 3:
            {

                int pin_request = PinInputActivity.DEFAULT_FLAG;

                PinInputActivity activity = (PinInputActivity) targetV;

                // Mode 3 builds a non-cancelable dialog whose only exit is its continue button.
                // That button is handled by OptionClickListener mode 2, which dismisses the dialog
                // and opens MainActivity.
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(LayoutRes.dialog_registration_success);
                dialog.setCancelable(false);

                // getWindow can return null, so the transparent background and full-width layout
                // are applied only when a window exists.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(android.graphics.Color.TRANSPARENT)
                    );
                    dialog.getWindow().setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                }

                View continueBtn = dialog.findViewById(ViewIds.continueBtn);
                continueBtn.setOnClickListener(new OptionClickListener(activity, dialog, 2));

                dialog.show();

                return;
            }

            case 20:
            {
                // After the configuration check: the PIN screen when a token is stored, else the landing screen.
                StartupPermissionListener listener = (StartupPermissionListener) targetV;
                SplashActivity activity = listener.callback.activity;
                // The SplashActivity is reached through listener.callback.activity, and an empty
                // stored token selects the landing screen.
                boolean loggedIn = !new SharedPreferenceManager(activity).getAuthToken().isEmpty();
                activity.startActivity(new Intent(activity, loggedIn ? PInActivity.class : CurrencyWithLoginRegActivity.class));
                // Finishing drops the splash screen from the back stack.
                activity.finish();
                return;
            }

            default:
            {
                // Every mode not listed above, such as 4, treats target as ShowActivity.
                ShowActivity activity = (ShowActivity) targetV;
                activity.loadingDialog.dismiss();
                return;
            }
        }
    }
}
