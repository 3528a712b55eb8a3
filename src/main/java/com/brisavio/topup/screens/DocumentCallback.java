/*
 * Callback hub for the identity document screen, where mode selects which role an instance plays.
 * As an activity result callback, it passes the camera result (mode 5) or a gallery Uri (other
 * modes) to onImageSelected. As a chip group listener, it sets documentType and which cards and
 * number field are visible. As a Volley listener, mode 1 reads a status check and other modes read
 * an upload response, while the error side brings the upload form back. The submissionStatus and
 * documentType values set here are what DocumentSubmitClickListener later checks.
 */
package com.brisavio.topup.screens;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.ids.StringRes;
import app.ids.ViewIds;

public final class DocumentCallback implements ChipGroup.OnCheckedStateChangeListener, Response.Listener, Response.ErrorListener, ActivityResultCallback {
    public final int mode;
    public final DocumentActivity activity;

    public DocumentCallback(DocumentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object obj) {
        DocumentActivity documentActivity = this.activity;
        switch(this.mode) {
            case 5: {
                // The camera result carries only success, so the photo is read from pendingUri,
                // which DocumentSourceListener set just before launching the camera.
                boolean success = (boolean)(((Boolean)obj));
                int _c = DocumentActivity.NEUTRAL_VALUE;
                documentActivity.getClass();
                if(success) {
                    Log.d("CAMERA", "Camera URI: " + documentActivity.pendingUri);
                    documentActivity.onImageSelected(documentActivity.pendingUri);
                } else {
                    Toast.makeText(documentActivity, "Camera canceled.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                // Other modes get the picked content Uri, which is null when the user leaves the
                // picker without choosing.
                Uri uri = (Uri)obj;
                int _c = DocumentActivity.NEUTRAL_VALUE;
                documentActivity.getClass();
                if(uri != null) {
                    Log.d("GALLERY", "Gallery URI: " + uri);
                    documentActivity.onImageSelected(uri);
                } else {
                    Toast.makeText(documentActivity, "Gallery selection canceled.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> selection) {
        int _c = DocumentActivity.NEUTRAL_VALUE;
        DocumentActivity documentActivity = this.activity;
        documentActivity.getClass();
        // An empty selection means no chip is checked. Everything is hidden and documentType is
        // emptied, so a later submit is refused with the select-type message; 8 is View.GONE and 0
        // is View.VISIBLE.
        if(selection.isEmpty()) {
            documentActivity.documentType = "";
            documentActivity.phoneLayout.setVisibility(8);
            documentActivity.documentOneCard.setVisibility(8);
            documentActivity.documentTwoCard.setVisibility(8);
            documentActivity.resetPreviews();
            documentActivity.updateSubmitState();
        }
        else {
            // Only the first checked id is used. An id matching neither chip leaves documentType
            // and the cards unchanged, and only the submit state is refreshed.
            int selectedButtonId = ((int)(((Integer)selection.get(0))));
            if(selectedButtonId == ViewIds.passportBtn) {
                documentActivity.resetPreviews();
                // A passport needs only the front image, so the second card is hidden. This string
                // must equal the literal that DocumentSubmitClickListener compares against.
                documentActivity.documentType = "Passport Document";
                documentActivity.documentOneCard.setVisibility(0);
                documentActivity.phoneLayout.setVisibility(0);
                documentActivity.phoneInput.setHint("Enter Passport Number");
                documentActivity.documentTwoCard.setVisibility(8);
            }
            else if(selectedButtonId == ViewIds.nidBtn) {
                documentActivity.resetPreviews();
                // The submit handler treats any type other than the passport string as needing
                // both the front and the back image.
                documentActivity.documentType = "Nid Card Document";
                documentActivity.documentOneCard.setVisibility(0);
                documentActivity.documentTwoCard.setVisibility(0);
                documentActivity.phoneLayout.setVisibility(0);
                documentActivity.phoneInput.setHint("Enter NID Card Number");
            }
            documentActivity.updateSubmitState();
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        DocumentActivity documentActivity = this.activity;
        switch(this.mode) {
            case 2: {
                int _c = DocumentActivity.NEUTRAL_VALUE;
                documentActivity.getClass();
                // A failed status check falls back to the upload form, so the user can still
                // submit.
                Log.e("STATUS_CHECK", "Volley Error: " + volleyError.getMessage());
                documentActivity.showUploadForm();
                Toast.makeText(documentActivity, "Failed to load verification status.", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                int _c = DocumentActivity.NEUTRAL_VALUE;
                // After an upload failure, the form comes back and the submit state is refreshed
                // so the user can retry. For example, a 413 with the body {} produces the toast
                // "Upload failed: Status: 413 {}".
                documentActivity.showUploadForm();
                documentActivity.updateSubmitState();
                Log.e("UPLOAD", "Error: " + volleyError);
                String errorMsg = "";
                if(volleyError.networkResponse != null) {
                    errorMsg = errorMsg + "Status: " + volleyError.networkResponse.statusCode + " ";
                    try {
                        // A null body, or a charset that cannot be decoded, throws here. The catch
                        // then appends a fixed note instead of the body.
                        String body = new String(volleyError.networkResponse.data, "UTF-8");
                        errorMsg = errorMsg + body;
                        Log.e("UPLOAD", "Server Error Body: " + body);
                    } catch(Exception e) {
                        errorMsg = errorMsg + "Error parsing body";
                    }
                } else {
                    // With no response, the toast shows the error's toString, which is its class
                    // name followed by its message.
                    errorMsg = errorMsg + volleyError.toString();
                }
                Toast.makeText(documentActivity, "Upload failed: " + errorMsg, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResponse(Object obj) {
        DocumentActivity documentActivity = this.activity;
        switch(this.mode) {
            case 1: {
                JSONObject data = (JSONObject)obj;
                int _c = DocumentActivity.NEUTRAL_VALUE;
                documentActivity.getClass();
                try {
                    // status is required, so a response without it throws and the upload form is
                    // shown instead. document_type is optional and is passed as null when absent.
                    String status = data.getString("status");
                    documentActivity.submissionStatus = status;
                    documentActivity.showVerificationStatus(status, data.optString("document_type", null));
                    return;
                } catch(JSONException e) {
                    Log.e("STATUS_CHECK", "JSON Parse Error: " + e.getMessage());
                    documentActivity.showUploadForm();
                    return;
                }
            }
            default: {
                // Other modes receive the upload's raw NetworkResponse. Any response that decodes
                // counts as accepted, and the status is set to pending locally using the
                // documentType chosen with the chips.
                NetworkResponse response = (NetworkResponse)obj;
                int _c = DocumentActivity.NEUTRAL_VALUE;
                documentActivity.getClass();
                try {
                    new String(response.data, "UTF-8");
                    Toast.makeText(documentActivity, StringRes.your_data_has_been_sent_for_verification, Toast.LENGTH_LONG).show();
                    documentActivity.submissionStatus = "pending";
                    documentActivity.showVerificationStatus("pending", documentActivity.documentType);
                } catch(Exception e2) {
                    // Reached when decoding throws, for example when the response data is null.
                    Toast.makeText(documentActivity, StringRes.unexpected_response, Toast.LENGTH_SHORT).show();
                    documentActivity.showUploadForm();
                }
            }
        }
    }
}
