/*
 * Handles the choice made in an image source dialog, where which is the tapped item index and 0
 * means camera. Mode 0 serves DocumentActivity: the camera writes to a new file exposed through a
 * FileProvider URI, and any other index opens the image picker. Other modes serve Profile through
 * startActivityForResult, with request code 101 for the camera and 102 for the gallery.
 */
package com.brisavio.topup.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import app.ids.StringRes;

public final class DocumentSourceListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AppCompatActivity owner;

    public DocumentSourceListener(AppCompatActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AppCompatActivity context = this.owner;
        switch(this.mode) {
            case 0: {
                int _c = DocumentActivity.NEUTRAL_VALUE;
                DocumentActivity documentActivity = (DocumentActivity)context;
                documentActivity.getClass();
                if(which == 0) {
                    try {
                        File file = documentActivity.createImageFile();
                        // The authority is the package name followed by .fileprovider. It must
                        // match the provider declared for the app, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri photoUri = FileProvider.getUriForFile(documentActivity, documentActivity.getPackageName() + ".fileprovider", file);
                        // The URI is stored before the launch because the camera result is only a
                        // Boolean, and DocumentCallback reads the photo location from this field.
                        documentActivity.pendingUri = photoUri;
                        documentActivity.takePictureLauncher.launch(photoUri);
                    } catch (IOException ex) {
                        Log.e("CAMERA", "Error creating image file", ex);
                        Toast.makeText(documentActivity, StringRes.failed_to_open_camera, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any index other than 0 opens the picker here, while the profile branch
                    // ignores indexes above 1.
                    documentActivity.pickImageLauncher.launch("image/*");
                }
                return;
            }
            default: {
                int _c = Profile.DEFAULT_MODE;
                ComponentActivity activity = (Profile)context;
                activity.getClass();
                if(which == 0) {
                    // Profile must handle codes 101 and 102 in its result handling, because that
                    // is the only way these results come back.
                    activity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 101);
                } else if(which == 1) {
                    activity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 102);
                }
            }
        }
    }
}
