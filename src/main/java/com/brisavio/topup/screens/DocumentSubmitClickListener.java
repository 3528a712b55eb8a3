/*
 * Click handler for the document screen, where mode names the button. Mode 0 validates the number,
 * the type and the required images, then shows the progress bar and calls submitDocuments. Mode 1
 * reopens the form only after a rejection. Mode 2 closes the screen. Modes 3 and 4 open the image
 * source dialog with true, and every other mode opens it with false.
 */
package com.brisavio.topup.screens;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import app.ids.StringRes;

public final class DocumentSubmitClickListener implements View.OnClickListener {
    public final int mode;
    public final DocumentActivity activity;

    public DocumentSubmitClickListener(DocumentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DocumentActivity documentActivity = this.activity;
        switch(this.mode) {
            case 0: {
                String phoneNumber = documentActivity.phoneInput.getText().toString().trim();
                // The checks run in order: number, then type, then images, and the first failure
                // stops the submit. The number is trimmed, so input made only of spaces counts as
                // empty.
                if(TextUtils.isEmpty(phoneNumber)) {
                    documentActivity.phoneInput.setError(documentActivity.getString(StringRes.please_enter_document_number));
                    documentActivity.phoneInput.requestFocus();
                    return;
                }
                if(TextUtils.isEmpty(documentActivity.documentType)) {
                    Toast.makeText(documentActivity, StringRes.please_select_document_type, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A passport needs only frontImageUri. Any other non-empty type, such as the NID
                // string, needs both the front and the back image.
                if("Passport Document".equals(documentActivity.documentType)) {
                    if(TextUtils.isEmpty(documentActivity.frontImageUri)) {
                        Toast.makeText(documentActivity, StringRes.please_upload_passport_image, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if(TextUtils.isEmpty(documentActivity.frontImageUri) || TextUtils.isEmpty(documentActivity.backImageUri)) {
                    Toast.makeText(documentActivity, StringRes.please_upload_front_and_back_part, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The status and upload views are hidden so that only the progress bar shows. The
                // catch below, and the error paths in DocumentCallback, bring the form back with
                // showUploadForm.
                documentActivity.identityStatusLayout.setVisibility(8);
                documentActivity.uploadScrollView.setVisibility(8);
                documentActivity.progressBar.setVisibility(0);
                byte[] frontBytes = null;
                try {
                    if(!TextUtils.isEmpty(documentActivity.frontImageUri)) {
                        // Each chosen image is compressed before submitDocuments. If an image
                        // cannot be read, the IOException skips submitDocuments entirely and no
                        // request is started.
                        frontBytes = documentActivity.compressImage(Uri.parse(documentActivity.frontImageUri));
                    }
                    byte[] backBytes = TextUtils.isEmpty(documentActivity.backImageUri) ? null : documentActivity.compressImage(Uri.parse(documentActivity.backImageUri));
                    documentActivity.submitDocuments();
                }
                catch(IOException e) {
                    // The toast joins the localized prefix and the exception's message with no
                    // separator.
                    Toast.makeText(documentActivity, documentActivity.getString(StringRes.failed_to_read_image) + e.getMessage(), Toast.LENGTH_LONG).show();
                    documentActivity.showUploadForm();
                    documentActivity.updateSubmitState();
                }
                return;
            }
            case 1: {
                // submissionStatus must be non-null here, or equals throws. Only a rejected status
                // reopens the form; any other status leaves the screen as it is.
                if(documentActivity.submissionStatus.equals("rejected")) {
                    documentActivity.showUploadForm();
                }
                return;
            }
            case 2: {
                int _c = DocumentActivity.NEUTRAL_VALUE;
                documentActivity.finish();
                return;
            }
            case 3: {
                int _c = DocumentActivity.NEUTRAL_VALUE;
                // Modes 3 and 4 both pass true, and mode 5 and above pass false, so each pair of
                // buttons is wired to the same dialog behaviour.
                documentActivity.showImageSourceDialog(true);
                return;
            }
            case 4: {
                int _c = DocumentActivity.NEUTRAL_VALUE;
                documentActivity.showImageSourceDialog(true);
                return;
            }
            case 5: {
                int _c = DocumentActivity.NEUTRAL_VALUE;
                documentActivity.showImageSourceDialog(false);
                return;
            }
            default: {
                int _c = DocumentActivity.NEUTRAL_VALUE;
                documentActivity.showImageSourceDialog(false);
            }
        }
    }
}
