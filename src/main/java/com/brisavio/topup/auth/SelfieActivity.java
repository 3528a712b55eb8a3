/*
 * Collects a selfie during sign-up. It plays a sound on entry and lets the user pick a camera or
 * gallery image once permission is granted. It then shrinks and Base64-encodes that image off the
 * main thread and forwards it to ParentConsentActivity together with the sign-up details from the
 * launching intent. Clicks go to SelfieClickListener instances keyed 0 to 3, and the permission
 * and source listeners call back into the public fields and showImageSourceDialog. imageBase64 is
 * the state that links encoding to the delayed hand-off.
 */
package com.brisavio.topup.auth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ids.LayoutRes;
import app.ids.RawRes;
import app.ids.ViewIds;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@SuppressLint("SetTextI18n")
public class SelfieActivity extends AppCompatActivity {


    public CardView takeImageCard;
    public TextView takeImageText;
    public Button nextButton;

    /**
     * Stays null until ImageProcessingTask finishes. While it is null, the delayed hand-off in
     * onPostExecute will not start the next screen.
     */
    public String imageBase64;

    /**
     * Copied from the launching intent in onCreate and passed on unchanged to
     * ParentConsentActivity. Each one is null if its extra was absent.
     */
    public String userName, email, country, userType, phone;

    /**
     * Created in onCreate and released in onDestroy. It may be null if MediaPlayer.create failed,
     * and every use checks for that.
     */
    public MediaPlayer mediaPlayer;

    public ImageView retakeIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(LayoutRes.activity_selfie);

        // Pads the root view by the system-bar insets, because edge-to-edge drawing lets content
        // run under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ViewIds.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        if (getIntent() != null) {

            userName = getIntent().getStringExtra("name");
            country = getIntent().getStringExtra("country");
            phone = getIntent().getStringExtra("phone");
            userType = getIntent().getStringExtra("type");
            email = getIntent().getStringExtra("email");

        }

        // MediaPlayer.create returns null when the resource can't be prepared, so playback is
        // skipped instead of crashing.
        mediaPlayer = MediaPlayer.create(this, RawRes.photo);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

        takeImageCard = findViewById(ViewIds.takeImageCardLay);
        takeImageText = findViewById(ViewIds.takeImageTxt);
        nextButton = (Button) findViewById(ViewIds.nextBtn);
        capturedImageView = findViewById(ViewIds.capturedImageView);

        retakeIcon = findViewById(ViewIds.retakeIcon);
        retakeIcon.setOnClickListener(new SelfieClickListener(this, 1));

        // The next button starts disabled; SelfiePermissionListener enables it once the permission
        // is granted.
        nextButton.setText("Take a picture.");
        nextButton.setEnabled(false);

        findViewById(ViewIds.backBtn).setOnClickListener(new SelfieClickListener(this, 2));

        takeImageCard.setOnClickListener(new SelfieClickListener(this, 0));

        nextButton.setOnClickListener(new SelfieClickListener(this, 3));

    }

    public static final int DEFAULT_CODE = 0;
    public ImageView capturedImageView;

    /**
     * Shows a two-item list whose clicks go to SelfieSourceListener. Index 0 is "Take Photo" and
     * index 1 is "Choose from Gallery".
     */
    public final void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose an option");
        String[] options = {"Take Photo", "Choose from Gallery"};
        SelfieSourceListener listener = new SelfieSourceListener(this);
        builder.setItems(options, listener);
        builder.create().show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or empty results are ignored, so any earlier image and imageBase64 stay as
        // they were.
        if (resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = null;

            // 101 and 102 are the request codes for camera and gallery results. Any other code
            // leaves bitmap null and changes nothing.
            if (requestCode == 101) { // Camera
                Bundle extras = data.getExtras();
                bitmap = (Bitmap) extras.get("data");
            } else if (requestCode == 102) { // Gallery
                Uri imageUri = data.getData();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                    } else {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                    }
                } catch (IOException e) {
                    // If a gallery image can't be read, bitmap stays null and the preview and
                    // encoding below are skipped.
                    Toast.makeText(this, "Could not read the image", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            // The full bitmap is shown at once as a preview, while a scaled copy is encoded in the
            // background.
            if (bitmap != null) {
                capturedImageView.setVisibility(View.VISIBLE);
                capturedImageView.setImageBitmap(bitmap);
                new ImageProcessingTask().execute(bitmap);
            }
        }
    }


    @SuppressLint("StaticFieldLeak")
    public class ImageProcessingTask extends AsyncTask<Bitmap, Void, String> {
        public final SelfieActivity activity = SelfieActivity.this;

        @Override
        public final String doInBackground(Bitmap... bitmaps) {
            Bitmap bitmap = bitmaps[0];

            // Simple compression
            int maxSize = 1024; // max dimension
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Example: a 3000x2000 image gives min(0.341, 0.512) = 0.341, so it is scaled to
            // 1024x683.
            float ratio = Math.min(
                    (float) maxSize / width,
                    (float) maxSize / height
            );
            // Only shrinks: a smaller image keeps its size.
            ratio = Math.min(ratio, 1f);

            // An 800x600 image gives a ratio of 1.28 before the clamp, so it stays 800x600.
            int finalWidth = Math.round(width * ratio);
            int finalHeight = Math.round(height * ratio);

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    finalWidth,
                    finalHeight,
                    true
            );

            // Convert to base64
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            byte[] bytes = byteArrayOutputStream.toByteArray();

            // Base64.DEFAULT inserts line breaks into the output, and they travel into the intent
            // extra unchanged.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        }

        @Override
        public final void onPostExecute(String base64Image) {
            // onPostExecute runs on the main thread, so the UI fields can be changed here.
            imageBase64 = base64Image;

            takeImageText.setVisibility(View.INVISIBLE);
            retakeIcon.setVisibility(View.VISIBLE);

            nextButton.setText("Next");

            // The next screen opens 3 seconds after encoding ends. This Handler is bound to the
            // main thread because onPostExecute runs there.
            new android.os.Handler().postDelayed(() -> {
                // The user may have left, or a retake may have cleared the image meanwhile.
                if (isFinishing() || imageBase64 == null) return;
                startActivity(new Intent(SelfieActivity.this, ParentConsentActivity.class)
                        .putExtra("image", imageBase64)
                        .putExtra("phone", phone)
                        .putExtra("type", userType)
                        .putExtra("name", userName)
                        .putExtra("country", country)
                        .putExtra("email", email)
                );
                // Finishing removes the selfie screen from the back stack, so going back skips it.
                finish();
            }, 3000);
        }
    }


    @Override
    public final void onDestroy() {
        // Releasing frees the player's native resources, and clearing the field keeps later checks
        // from touching a released player.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

}
