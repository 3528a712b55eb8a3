/*
 * Handles the result of a Dexter single-permission request made for SelfieActivity. A grant hides
 * the prompt text, enables the next button and opens the image-source dialog. A denial changes
 * nothing on screen.
 */
package com.brisavio.topup.auth;

import android.view.View;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

class SelfiePermissionListener implements PermissionListener {

    public final SelfieActivity activity;

    public SelfiePermissionListener(SelfieActivity selfieActivity) {
        activity = selfieActivity;
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {

        activity.takeImageText.setVisibility(View.INVISIBLE);
        activity.nextButton.setEnabled(true);
        activity.showImageSourceDialog();
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {

        // Continuing the request lets the system permission dialog appear again instead of showing
        // an explanation first.
        permissionToken.continuePermissionRequest();
    }
}
