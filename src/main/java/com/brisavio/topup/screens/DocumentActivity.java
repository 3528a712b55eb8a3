/*
 * Drives the identity document screen. onCreate builds submit and status URLs from native strings,
 * fetches the current verification status and shows either a status panel or an upload form. In
 * the form the user picks a document type chip, types a document number into phoneInput and fills
 * a front slot from camera or gallery, plus a back slot unless the type is passport; isFrontSide
 * routes each image, and updateSubmitState gates the proceed button after each change.
 * submitDocuments compresses the images and posts them in a hand-built multipart request.
 * submissionStatus, set from the status reply, decides whether the status button reopens the form.
 */
package com.brisavio.topup.screens;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brisavio.topup.R;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DocumentActivity extends AppCompatActivity {
    static {
        // Loads native-lib when the class is initialised, which must happen before onCreate calls
        // the native verification() and verificationStatus() methods; a missing library makes the
        // class fail to initialise.
        System.loadLibrary("native-lib");
    }

    public SharedPreferenceManager preferenceManager;
    public RequestQueue requestQueue;

    public LinearLayout frontPlaceholder, backPlaceholder;
    public TextInputEditText phoneInput;
    public TextInputLayout phoneLayout;
    public MaterialCardView documentOneCard, documentTwoCard;
    public ImageView frontPreview, backPreview;
    public AppCompatButton proceedButton;
    public ChipGroup documentTypeChips;

    public LinearLayout identityStatusLayout;
    public ScrollView uploadScrollView;
    public ProgressBar progressBar;

    public ImageView statusIcon;
    public TextView statusText;
    public TextView subText;
    public AppCompatButton nidActionButton;

    /**
     * Which image slot the next picked image fills. The slot click handlers and
     * showImageSourceDialog set it before the picker starts, and onImageSelected reads it when the
     * result arrives.
     */
    public boolean isFrontSide = true;
    /**
     * An empty string means the slot has no image; updateSubmitState and submitDocuments test
     * these with TextUtils.isEmpty, and a non-empty value is the Uri string that compressImage
     * reopens at submit time.
     */
    public String frontImageUri = "", backImageUri = "";
    public String documentType = ""; // "", "Passport Document", "Nid Card Document"
    /**
     * Absolute path of the last file made by createImageFile; onImageSelected decodes it when
     * loading the bitmap from the Uri returns null.
     */
    public String imagePath;
    /**
     * POST target for submitDocuments. onCreate sets it only when the native string splits into
     * exactly three pieces; otherwise it stays null.
     */
    public String verificationCode;
    /**
     * GET target for the status request in onCreate, set under the same three-piece rule as
     * verificationCode.
     */
    public String verificationStatusCode;


    /**
     * Last code passed to showVerificationStatus; the status button reopens the upload form only
     * when this equals rejected.
     */
    public String submissionStatus = "not_submitted";
    /**
     * Where the camera should write its photo; the TakePicture result reports only success or
     * failure, so takePictureLauncher reads the image location from this field.
     */
    public Uri pendingUri;

    public static final int NEUTRAL_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_document);
        View rootView = findViewById(R.id.main);

        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> insets);

        // native
        String verification = verification();
        // Splits the native string at colons: the first two pieces go through Base.decryptEnvKeys,
        // and the third is appended unchanged to form the submit URL.
        String[] parts = verification.split(":");
        if (parts.length == 3) {
            verificationCode = Base.decryptEnvKeys(parts[0], parts[1]) + parts[2];
        }


        // native
        String verifiedAndPassport = verificationStatus();
        // Applies the same three-piece rule to build the status URL used by the GET request below.
        String[] parts2 = verifiedAndPassport.split(":");
        if (parts2.length == 3) {
            verificationStatusCode = Base.decryptEnvKeys(parts2[0], parts2[1]) + parts2[2];
        }


        preferenceManager = new SharedPreferenceManager(this);
        requestQueue = Volley.newRequestQueue(this);

        // UI
        phoneInput = findViewById(R.id.phoneEt);
        phoneLayout = findViewById(R.id.phoneLay);

        TextView backUploadText = findViewById(R.id.upload_back_txt);
        TextView frontUploadText = findViewById(R.id.upload_front_txt);

        documentOneCard = findViewById(R.id.documentOneLay);
        documentTwoCard = findViewById(R.id.documentTwoLay);
        frontPreview = findViewById(R.id.previewFontImage);
        backPreview = findViewById(R.id.previewBackImage);
        proceedButton = findViewById(R.id.proceedBtn);

        identityStatusLayout = findViewById(R.id.identityStatusLayout);
        uploadScrollView = findViewById(R.id.documentUploadLayout);
        progressBar = findViewById(R.id.progressBar);

        nidActionButton = findViewById(R.id.btnActionNid);
        documentTypeChips = findViewById(R.id.documentTypeChipGroup);
        frontPlaceholder = findViewById(R.id.placeholderFront);
        backPlaceholder = findViewById(R.id.placeholderBack);


        statusText = findViewById(R.id.tvNidStatusText);
        subText = findViewById(R.id.tvNidSubText);
        statusIcon = findViewById(R.id.ivNidIcon);

        // Only a rejected submission makes this button act: it clears both image slots, the
        // document type and the chip selection, then shows the form again. For verified and
        // pending, showVerificationStatus has already disabled the button.
        nidActionButton.setOnClickListener(v -> {
            if ("rejected".equals(submissionStatus)) {
                // Re-upload flow
                resetPreviews();
                documentType = "";
                documentTypeChips.clearCheck();
                showUploadForm();
                return;
            }
        });

        // Buttons
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
        // submitDocuments runs only while updateSubmitState has the button enabled.
        proceedButton.setOnClickListener(v -> {
            if (proceedButton.isEnabled()) submitDocuments();
        });

        // A tap on a filled slot clears that image instead of replacing it, restores the
        // placeholder and re-checks the submit state; a tap on an empty slot opens the
        // camera-or-gallery chooser for the front side.
        frontPlaceholder.setOnClickListener(v -> {
            isFrontSide = true;
            if (!TextUtils.isEmpty(frontImageUri)) {
                frontImageUri = "";
                frontPreview.setImageDrawable(null);
                frontPlaceholder.setVisibility(View.VISIBLE);
                frontPreview.setVisibility(View.GONE);
                updateSubmitState();
            } else {
                showImageSourceDialog(true);
            }
        });

        // The preview view toggles the same way as the front placeholder, so either view of the
        // front slot clears it or fills it.
        frontPreview.setOnClickListener(v -> {
            isFrontSide = true;
            if (!TextUtils.isEmpty(frontImageUri)) {
                frontImageUri = "";
                frontPreview.setImageDrawable(null);
                frontPlaceholder.setVisibility(View.VISIBLE);
                frontPreview.setVisibility(View.GONE);
                updateSubmitState();
            } else {
                showImageSourceDialog(true);
            }
        });

        // Back-slot counterpart of the front handlers; isFrontSide becomes false so the picked
        // image lands in backPreview.
        backPlaceholder.setOnClickListener(v -> {
            isFrontSide = false;
            if (!TextUtils.isEmpty(backImageUri)) {
                backImageUri = "";
                backPreview.setImageDrawable(null);
                backPlaceholder.setVisibility(View.VISIBLE);
                backPreview.setVisibility(View.GONE);
                updateSubmitState();
            } else {
                showImageSourceDialog(false);
            }
        });

        backPreview.setOnClickListener(v -> {
            isFrontSide = false;
            if (!TextUtils.isEmpty(backImageUri)) {
                backImageUri = "";
                backPreview.setImageDrawable(null);
                backPlaceholder.setVisibility(View.VISIBLE);
                backPreview.setVisibility(View.GONE);
                updateSubmitState();
            } else {
                showImageSourceDialog(false);
            }
        });

        // Changing or clearing the document type always wipes both slots, so images chosen for one
        // type never carry over to another. When a chip is checked, the first id decides the type,
        // and an id other than the two known chips leaves documentType unchanged.
        documentTypeChips.setOnCheckedStateChangeListener((group, ids) -> {
            if (ids.isEmpty()) {
                documentType = "";
                resetPreviews();
                updateSubmitState();
                return;
            }
            int id = ids.get(0);
            if (id == R.id.passportBtn) {
                documentType = "Passport Document";
            } else if (id == R.id.nidBtn) {
                documentType = "Nid Card Document";
            }
            resetPreviews();
            updateSubmitState();
        });

        // Every edit to the number field re-runs updateSubmitState, so clearing the text disables
        // the proceed button at once.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Both panels stay hidden and the spinner shows until the status reply picks a panel;
        // showUploadForm and showIdentityStatus each hide the spinner again.
        identityStatusLayout.setVisibility(View.GONE);
        uploadScrollView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // Load the current verification status (0 = GET)
        String url = verificationStatusCode;
        // Method 0 is a GET. A reply with status true and a data object supplies code and
        // doc_type, and code defaults to not_submitted. A false status, missing data, a JSON error
        // or a network error all fall back to the upload form; only the exception path shows a
        // toast.
        JsonObjectRequest statusReq = new JsonObjectRequest(0, url, null,
                response -> runOnUiThread(() -> {
                    try {
                        if (response.optBoolean("status") && response.has("data")) {
                            JSONObject data = response.getJSONObject("data");
                            String code = data.optString("code", "not_submitted");
                            String docType = data.optString("doc_type", "");
                            showVerificationStatus(code, docType);
                        } else {
                            // if API returns no data, treat as not submitted
                            showVerificationStatus("not_submitted", "");
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, getString(R.string.error) + e.getMessage(), Toast.LENGTH_LONG).show();
                        // fallback
                        showVerificationStatus("not_submitted", "");
                    }
                }),
                error -> {
                    progressBar.setVisibility(View.GONE);
                    // fallback to not submitted screen
                    showVerificationStatus("not_submitted", "");
                }
        ) {
            @Override
            public final Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                String token = preferenceManager.getAuthToken();
                if (!TextUtils.isEmpty(token)) headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };

        requestQueue.add(statusReq);


    }

    /**
     * Empties both image slots and shows the placeholders, then re-evaluates the submit button so
     * it cannot stay enabled with no images.
     */
    public final void resetPreviews() {
        frontImageUri = "";
        backImageUri = "";
        frontPreview.setImageDrawable(null);
        backPreview.setImageDrawable(null);
        frontPlaceholder.setVisibility(View.VISIBLE);
        frontPreview.setVisibility(View.GONE);
        backPlaceholder.setVisibility(View.VISIBLE);
        backPreview.setVisibility(View.GONE);
        updateSubmitState();
    }

    /**
     * Creates a uniquely named JPEG in the app's external pictures folder, creating the folder
     * when it is absent. The prefix carries a yyyyMMdd_HHmmss timestamp, and File.createTempFile
     * inserts extra characters before .jpg so two files made in the same second do not collide. If
     * the directory is null, createTempFile uses the system temporary directory. The path is kept
     * in imagePath for the fallback decode in onImageSelected.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir != null && !storageDir.exists()) storageDir.mkdirs();
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Turns a content Uri into upright, downscaled JPEG bytes at quality 80. The Uri is opened
     * once to read only the dimensions, again to decode with the chosen sample size, and once more
     * inside getExifRotation. The finally block closes the stream and recycles the bitmap even on
     * success; by then the bytes have already been copied out. A Uri whose first open yields no
     * stream ends in the IOException after the try.
     */
    public final byte[] compressImage(Uri imageUri) throws IOException {
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            // 1) Read bounds only
            is = getContentResolver().openInputStream(imageUri);
            if (is != null) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, opts);
                is.close();

                int width = opts.outWidth;
                int height = opts.outHeight;

                // 2) Compute a power-of-two inSampleSize for a 1200px limit
                final int MAX_DIM = 1200;
                // The sample size doubles while both halved dimensions, divided by it, stay at or
                // above 1200. For 4000x3000 the halves are 2000 and 1500; at 1 both are at least
                // 1200, so it becomes 2; at 2 the width gives 1000, the loop stops, and the decode
                // is about 2000x1500. For 1300x900 the half width of 650 is below the limit, so
                // the sample size stays 1.
                int inSample = 1;
                if (width > MAX_DIM || height > MAX_DIM) {
                    int halfW = width / 2;
                    int halfH = height / 2;
                    while ((halfW / inSample) >= MAX_DIM && (halfH / inSample) >= MAX_DIM) {
                        inSample *= 2;
                    }
                }

                // 3) Decode scaled bitmap
                is = getContentResolver().openInputStream(imageUri);
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = inSample;
                bitmap = BitmapFactory.decodeStream(is, null, opts);
                // A null result means the data could not be decoded as an image; throwing here
                // sends it to the caller's IOException handling.
                if (bitmap == null) throw new IOException("Failed to decode bitmap");

                // 4) Fix rotation
                int rotation = getExifRotation(imageUri);
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    // createBitmap can return the same object when the matrix changes nothing, so
                    // the source is recycled only when a new bitmap was made.
                    Bitmap rotated = Bitmap.createBitmap(
                            bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    if (rotated != bitmap) bitmap.recycle();
                    bitmap = rotated;
                }

                // 5) Compress and return bytes
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] bytes = baos.toByteArray();
                baos.close();
                return bytes;
            }
        } finally {
            if (is != null) try {
                is.close();
            } catch (IOException ignored) {
            }
            if (bitmap != null) bitmap.recycle();
        }
        throw new IOException("Cannot open " + imageUri);
    }

    /**
     * Maps the EXIF orientation tag to degrees for postRotate. Only the three pure rotation values
     * give 90, 180 or 270; the normal value, mirrored orientations, a missing tag, an unopenable
     * Uri or any exception give 0.
     */
    public final int getExifRotation(Uri imageUri) {
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(imageUri);
            if (inputStream != null) {
                ExifInterface exif = new ExifInterface(inputStream);
                int or = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (or) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                }
            }
        } catch (Exception e) {
            Log.e("IMAGE_ROTATION", "Error getting rotation", e);
        } finally {
            if (inputStream != null) try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        return 0;
    }

    /**
     * The launchers are registered as field initializers so they exist before the activity starts,
     * as ActivityResult registration requires. A false result or an unset pendingUri shows the
     * capture-failed toast.
     */
    public final ActivityResultLauncher<Uri> takePictureLauncher = registerForActivityResult(
            new ActivityResultContracts.TakePicture(),
            success -> {
                if (Boolean.TRUE.equals(success) && pendingUri != null) onImageSelected(pendingUri);
                else
                    Toast.makeText(DocumentActivity.this, R.string.camera_capture_failed, Toast.LENGTH_SHORT).show();
            });

    /**
     * GetContent returns the chosen Uri, or null on cancel; a non-null Uri goes to onImageSelected
     * for the slot named by isFrontSide.
     */
    public final ActivityResultLauncher<String> pickImageLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            uri -> {
                if (uri != null) onImageSelected((Uri) uri);
                else {
                    Toast.makeText(DocumentActivity.this, R.string.image_selection_canceled, Toast.LENGTH_SHORT).show();
                }
            });

    /**
     * Shows a picked image in the slot chosen by isFrontSide and records its Uri string there.
     * This bitmap serves only the preview; compressImage re-reads the Uri at submit time. Any
     * failure while loading logs, shows a toast and leaves both slots unchanged.
     */
    public final void onImageSelected(Uri uri) {
        if (uri == null) {
            Toast.makeText(this, R.string.image_loading_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Load the preview bitmap, falling back to the captured file
            android.graphics.Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            // When the Uri yields no bitmap, the last camera file path is tried instead; if that
            // also fails, nothing is stored.
            if (bitmap == null) {
                if (imagePath != null) {
                    bitmap = android.graphics.BitmapFactory.decodeFile(imagePath);
                }
            }
            if (bitmap == null) {
                Toast.makeText(this, R.string.image_loading_failed_, Toast.LENGTH_SHORT).show();
                return;
            }

            // Read the file extension from the MIME type or the path
            String mimeType = getContentResolver().getType(uri);
            String fileExt = null;
            String ext;
            if (!TextUtils.isEmpty(mimeType)
                    && !TextUtils.isEmpty(ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType))) {
                fileExt = ext.toLowerCase(Locale.ROOT);
            } else {
                // fallback from uri path
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    String tmp = MimeTypeMap.getFileExtensionFromUrl(path);
                    if (!TextUtils.isEmpty(tmp)) fileExt = tmp.toLowerCase(Locale.ROOT);
                }
            }

            // Show preview and store uri
            if (isFrontSide) {
                frontPreview.setImageBitmap(bitmap);
                frontImageUri = uri.toString();
                frontPlaceholder.setVisibility(View.GONE);
                frontPreview.setVisibility(View.VISIBLE);
            } else {
                backPreview.setImageBitmap(bitmap);
                backImageUri = uri.toString();
                backPlaceholder.setVisibility(View.GONE);
                backPreview.setVisibility(View.VISIBLE);
            }

            // Re-checked after a slot is filled so that a completed form enables the proceed
            // button right away.
            updateSubmitState();

        } catch (Exception e) {
            Log.e("IMAGE_PROCESS", "Error processing image", e);
            Toast.makeText(this, getString(R.string.processing_failed) + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Volley request that builds its own multipart/form-data body and hands the raw
     * NetworkResponse to its listeners. Subclasses supply text fields through getParams and files
     * through getDataParts. getBody writes each text field as a text/plain part, then each file as
     * an image/jpeg part; each part opens with the boundary line and ends with CRLF, and the body
     * ends with the closing boundary.
     */
    public abstract static class VolleyMultipartRequest extends Request<NetworkResponse> {
        /**
         * Boundary built from the current time for each request; getBody and getBodyContentType
         * both read this one field, so the header and the body always agree.
         */
        public final String boundary = "----AndroidFormBoundary" + System.currentTimeMillis();
        public final DocumentCallback successListener, errorListener;

        public VolleyMultipartRequest(String url, DocumentCallback success, DocumentCallback error) {
            // 1 = POST
            super(1, url, error);
            this.successListener = success;
            this.errorListener = error;
        }

        @Override
        public final void deliverError(VolleyError error) {
            errorListener.onErrorResponse(error);
        }

        @Override
        public final void deliverResponse(NetworkResponse response) {
            successListener.onResponse(response);
        }

        @Override
        public final byte[] getBody() throws AuthFailureError {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                for (Map.Entry<String, String> e : getParams().entrySet()) {
                    bos.write(("--" + boundary + "\r\n").getBytes());
                    bos.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n").getBytes());
                    bos.write("Content-Type: text/plain; charset=UTF-8\r\n\r\n".getBytes());
                    // A null text value is sent as an empty part rather than causing a failure.
                    String v = e.getValue() == null ? "" : e.getValue();
                    bos.write(v.getBytes("UTF-8"));
                    bos.write("\r\n".getBytes());
                }
                for (Map.Entry<String, DataPart> e : getDataParts().entrySet()) {
                    DataPart dp = e.getValue();
                    bos.write(("--" + boundary + "\r\n").getBytes());
                    bos.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + dp.fileName + "\"\r\n").getBytes());
                    String mime = "image/jpeg";
                    // Every file part is declared image/jpeg whatever its content, matching the
                    // JPEG bytes that compressImage produces.
                    bos.write(("Content-Type: " + mime + "\r\n" + "\r\n").getBytes());
                    bos.write(dp.content);
                    bos.write("\r\n".getBytes());
                }
                bos.write(("--" + boundary + "--\r\n").getBytes());
                return bos.toByteArray();
            } catch (IOException e) {
                // getBody may throw only AuthFailureError, so a write failure is wrapped in one.
                throw new AuthFailureError("Multipart build failed: " + e.getMessage());
            }
        }

        @Override
        public final String getBodyContentType() {
            return "multipart/form-data; boundary=" + boundary;
        }

        @Override
        public final Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
            try {
                Cache.Entry parsed = HttpHeaderParser.parseCacheHeaders(response);
                return Response.success(response, parsed);
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        public abstract Map<String, String> getParams();

        public abstract HashMap<String, DataPart> getDataParts();

        /**
         * One file part: fileName becomes the filename attribute of the Content-Disposition line,
         * and content is written as raw bytes after the headers.
         */
        public static class DataPart {
            public final String fileName;
            public final byte[] content;

            public DataPart(String name, byte[] data) {
                fileName = name;
                content = data;
            }
        }
    }

    /**
     * Shows the upload form and hides the status panel and the spinner; showIdentityStatus is its
     * mirror, so exactly one panel is visible after either call.
     */
    public final void showUploadForm() {
        identityStatusLayout.setVisibility(View.GONE);
        uploadScrollView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public final void showIdentityStatus() {
        identityStatusLayout.setVisibility(View.VISIBLE);
        uploadScrollView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Records the target slot, then offers camera or gallery. The choice is handled by a
     * DocumentSourceListener built with this activity and argument 0, and Cancel just closes the
     * dialog.
     */
    public final void showImageSourceDialog(boolean front) {
        isFrontSide = front;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.choose_image);
        String[] options = {getString(R.string.take_photo_), getString(R.string.select_image_from_gallery)};
        builder.setItems(options, new DocumentSourceListener(this, 0));
        builder.setNegativeButton("Cancel", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Enables proceed only when a document type is chosen, the number field has non-blank text and
     * the needed images exist: the front alone for a passport, front and back for any other type.
     * For example, an NID card with only the front chosen stays disabled at half opacity; adding
     * the back enables it at full opacity.
     */
    public final void updateSubmitState() {
        boolean isPassport = "Passport Document".equals(documentType);


        boolean ok = !TextUtils.isEmpty(documentType)
                && !TextUtils.isEmpty(phoneInput.getText().toString().trim())
                && (isPassport
                ? !TextUtils.isEmpty(frontImageUri)
                : !TextUtils.isEmpty(frontImageUri) && !TextUtils.isEmpty(backImageUri));

        proceedButton.setEnabled(ok);
        proceedButton.setAlpha(ok ? 1f : 0.5f);
    }

    /**
     * Reads the number untrimmed, compresses the front image and, for non-passport types, the back
     * image, then posts them with the text fields to verificationCode. Compression runs before any
     * network work, and a failure there shows a toast and sends nothing. Success and error go to
     * DocumentCallback instances built with 3 and 4.
     */
    public void submitDocuments() {
        String docNumber = phoneInput.getText().toString();

        // Convert URI to byte[]
        byte[] frontFileBytes;
        byte[] backFileBytes = null;
        try {
            frontFileBytes = !TextUtils.isEmpty(frontImageUri) ? compressImage(Uri.parse(frontImageUri)) : null;
            if (!"Passport Document".equals(documentType) && !TextUtils.isEmpty(backImageUri)) {
                backFileBytes = compressImage(Uri.parse(backImageUri));
            }
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.failed) + e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        String url = verificationCode;

        // backFileBytes is assigned twice and so is not effectively final; these final copies let
        // the anonymous request read both arrays.
        final byte[] finalFrontFileBytes = frontFileBytes;
        final byte[] finalBackFileBytes = backFileBytes;

        DocumentActivity.VolleyMultipartRequest stringRequest = new DocumentActivity.VolleyMultipartRequest(
                url,
                new DocumentCallback(this, 3),
                new DocumentCallback(this, 4)
        ) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("doc_type", documentType);
                params.put("doc_number", docNumber);

                // File metadata
                params.put("doc_front_mime", "image/jpeg");
                params.put("doc_front_ext", "jpg");
                params.put("doc_back_mime", "image/jpeg");
                params.put("doc_back_ext", "jpg");

                return params;
            }

            @Override
            public HashMap<String, DataPart> getDataParts() {
                // A file is added only when its bytes are non-empty, so a passport submission
                // carries just doc_front. The back check repeats the passport test against
                // documentType as it stands when Volley builds the body.
                HashMap<String, DataPart> dataParts = new HashMap<>();

                // ---- FRONT ----
                if (finalFrontFileBytes != null && finalFrontFileBytes.length > 0) {
                    // Each file name includes the current time in milliseconds, so every
                    // submission names its parts afresh.
                    String fileName = "front_" + System.currentTimeMillis() + ".jpg";
                    dataParts.put("doc_front", new DataPart(fileName, finalFrontFileBytes));
                }

                // ---- BACK (not for passports) ----
                if (!"Passport Document".equals(documentType)
                        && finalBackFileBytes != null && finalBackFileBytes.length > 0) {
                    String fileName = "back_" + System.currentTimeMillis() + ".jpg";
                    dataParts.put("doc_back", new DataPart(fileName, finalBackFileBytes));
                }

                return dataParts;
            }

            @Override
            public final Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                String token = preferenceManager.getAuthToken();
                if (!TextUtils.isEmpty(token)) headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Stores the code for the status button and picks the panel. verified and pending show the
     * status panel with a disabled button, rejected shows it with an enabled resubmit button, and
     * not_submitted or any other code shows the upload form.
     */
    public final void showVerificationStatus(String code, String docType) {
        submissionStatus = code;
        switch (code) {
            case "verified":
                showIdentityStatus();
                statusText.setText(R.string.verification_completed);
                subText.setText(R.string.your_identity_has_been_successfully_verified);
                nidActionButton.setText(getString(R.string.verified));
                nidActionButton.setBackgroundResource(R.drawable.bg_button_green_verified);
                nidActionButton.setEnabled(false);
                statusIcon.setImageResource(R.drawable.verification_edit);
                break;

            case "pending":
                showIdentityStatus();
                statusText.setText(R.string.verification_pending);
                subText.setText(R.string.your_documents_are_being_reviewed_2_3_days);
                nidActionButton.setText(R.string.waiting);
                nidActionButton.setBackgroundResource(R.drawable.bg_button_gray_pending);
                nidActionButton.setEnabled(false);
                statusIcon.setImageResource(R.drawable.ic_pending);
                break;

            default:
            // default shares this branch with not_submitted, so any unrecognised code ends here.
            // Checking a chip fires the chip listener set in onCreate, which sets documentType and
            // clears the image slots, so the earlier type comes back preselected with empty slots.
            case "not_submitted":
                showUploadForm();
                // Pre-select the chip of the previously submitted document type
                if ("Passport Document".equals(docType)) {
                    ChipGroup chipGroup = documentTypeChips;
                    int checkedId = R.id.passportBtn;
                    chipGroup.check(checkedId);
                } else if ("Nid Card Document".equals(docType)) {
                    ChipGroup chipGroup = documentTypeChips;
                    int checkedId = R.id.nidBtn;
                    chipGroup.check(checkedId);
                }
                break;

            case "rejected":
                showIdentityStatus();
                statusText.setText(R.string.verification_canceled);
                subText.setText(R.string.your_document_could_not_be_verified_please_resubmit);
                nidActionButton.setText(R.string.resubmit);
                nidActionButton.setBackgroundResource(R.drawable.bg_button_red_resubmit);
                nidActionButton.setEnabled(true);
                statusIcon.setImageResource(R.drawable.ic_rejected);
                break;
        }
    }


    /**
     * Returns a colon-separated string that onCreate splits to build the submit URL;
     * verificationStatus does the same for the status URL, and both are implemented in native-lib.
     */
    private native String verification();

    private native String verificationStatus();

}
