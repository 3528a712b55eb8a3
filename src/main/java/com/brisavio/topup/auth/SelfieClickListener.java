/*
 * One listener type serves several SelfieActivity buttons, chosen by action. Action 0 asks for the
 * camera permission through Dexter, and SelfiePermissionListener handles the result. Action 1
 * clears the captured picture and reopens the source dialog, and action 2 closes the screen. Any
 * other value continues to PinInputActivity, but only once imageBase64 holds a picture.
 */
package com.brisavio.topup.auth;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.karumi.dexter.Dexter;

public final class SelfieClickListener implements View.OnClickListener {
    public final int action;
    public final SelfieActivity activity;

    public SelfieClickListener(SelfieActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                int requestCode = SelfieActivity.DEFAULT_CODE;
                Dexter.withContext(activity).withPermission(Manifest.permission.CAMERA).withListener(new SelfiePermissionListener(activity)).check();
                break;
            }
            case 1:
                activity.capturedImageView.setVisibility(View.GONE);
                activity.retakeIcon.setVisibility(View.GONE);
                activity.nextButton.setText("Take a picture.");
                // Clearing imageBase64 is what makes the default branch refuse to continue until a
                // new picture is taken.
                activity.imageBase64 = null;
                activity.showImageSourceDialog();
                break;
            case 2: {
                int requestCode = SelfieActivity.DEFAULT_CODE;
                activity.finish();
                break;
            }
            default:
                // Duration 0 is Toast.LENGTH_SHORT. With no picture, the screen stays open and
                // nothing is sent.
                if (activity.imageBase64 == null) Toast.makeText(activity, "Take a picture.", 0).show();
                else {
                    // Uses the same extra keys as ParentConsentActivity, with the picture under
                    // "selfie". Finishing afterwards keeps back from the PIN screen from returning
                    // here.
                    Intent pinIntent = new Intent(activity, PinInputActivity.class)
                            .putExtra("name", activity.userName)
                            .putExtra("email", activity.email)
                            .putExtra("country", activity.country)
                            .putExtra("phone", activity.phone)
                            .putExtra("type", activity.userType)
                            .putExtra("selfie", activity.imageBase64);
                    activity.startActivity(pinIntent);
                    activity.finish();
                }
                break;
        }
    }
}
