/*
 * Handles the choice made in a selfie source dialog. Item 0 opens the camera with request code
 * 101, item 1 opens the gallery picker with 102, and any other index does nothing, so results
 * reach SelfieActivity tagged with those codes.
 */
package com.brisavio.topup.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

public final class SelfieSourceListener implements DialogInterface.OnClickListener {
    public final SelfieActivity activity;

    public SelfieSourceListener(SelfieActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultCode = SelfieActivity.DEFAULT_CODE;
        if (which == 0) activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 101);
        else if (which == 1) activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 102);
    }
}
