/*
 * Handles taps on a history item in one of two modes fixed by the constructor. Mode 0 builds a
 * details dialog that lists every entry of the item's details map, and gives its download button a
 * new listener for the same item in the other mode. Any other mode queues a PDF download through
 * the system DownloadManager. Both modes read the context, the base download URL and the
 * preference manager from the shared HistoryAdapter.
 */
package com.brisavio.topup.adapters;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brisavio.topup.model.HistoryItem;

import app.countrypicker.ActionClickListener;

import androidx.appcompat.app.AlertDialog;

import java.util.Map;
import java.util.Set;

import app.ids.LayoutRes;
import app.ids.StringRes;
import app.ids.ViewIds;

public final class HistoryItemClickListener implements View.OnClickListener {
    /**
     * 0 shows the details dialog; any other value starts the download.
     */
    public final int mode;
    public final HistoryAdapter adapter;
    public final HistoryItem item;

    public HistoryItemClickListener(HistoryAdapter adapter, HistoryItem item, int mode) {
        this.mode=mode;
        this.adapter=adapter;
        this.item=item;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

                // Inflate custom layout
                LayoutInflater inflater = LayoutInflater.from(adapter.context);
                // A null parent is used because the AlertDialog provides the container through
                // setView below.
                View dialogView = inflater.inflate(LayoutRes.dialog_details, null);

                // Initialize views
                TextView textArticle = dialogView.findViewById(ViewIds.dialogTitle);
                TextView textArticle1 = dialogView.findViewById(ViewIds.dialogDetails);
                View btnClose = dialogView.findViewById(ViewIds.closeBtn);
                View downloadBtn = dialogView.findViewById(ViewIds.downloadBtn);


                // Set dynamic text
                textArticle.setText(item.type);
                StringBuilder sb = new StringBuilder();
                // Each entry becomes a bullet line followed by a blank line, so {Amount=50} gives
                // "● Amount: 50" plus two newlines; trim then removes the newlines after the last
                // entry.
                for (Map.Entry  entry : (Set<Map.Entry>) item.details.entrySet()) {
                    sb.append("● ").append(entry.getKey()).append(": ").append(entry.getValue()).append("\n\n");
                }
                textArticle1.setText(sb.toString().trim());

                // Reuses this class in download mode so the download steps live in one place.
                downloadBtn.setOnClickListener(new HistoryItemClickListener(adapter, item, 1));


                // Set the view
                builder.setView(dialogView);

                final Dialog dialog = builder.create();
                if (dialog.getWindow() != null) {
                    // A transparent colour replaces the default window background, so the custom
                    // layout's own background is what shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                }

                // The close button gets the dialog itself so its listener can act on this dialog
                // instance.
                btnClose.setOnClickListener(new ActionClickListener(5, dialog));

                dialog.show();
            break;
            default:
                // Show "Downloading..." toast when the button is clicked
                Toast.makeText(adapter.context, StringRes.downloading_report, Toast.LENGTH_SHORT).show();

                // Construct the download URL
                String downloadUrl = adapter.pdfKey + "?id=" + item.id + "&type=" + Uri.encode(item.type);
                // Only the type is passed through Uri.encode; the base URL comes from
                // adapter.pdfKey and the id is appended as it is.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

                // Set allowed network types (WiFi and Mobile Data)
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

                // Generate dynamic filename: type_transactionId_datetime.pdf
                String fileName = item.type + "_" + item.id + "_" +
                        System.currentTimeMillis() + ".pdf";

                // The timestamp is epoch milliseconds, so repeated downloads of the same item get
                // different names; for example, type Deposit, id 42 and time 1234 give
                // Deposit_42_1234.pdf.
                request.setTitle(fileName);
                request.setDescription(adapter.context.getString(StringRes.downloading_your_transaction_history));
                // The bearer token is read from the preference manager at the moment of the click,
                // so the request carries whatever token is stored then.
                request.addRequestHeader("Authorization", "Bearer " + adapter.preferenceManager.getAuthToken());

                // Allow notification during and after download
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                // Set the destination to the public Downloads directory
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

                // Get the DownloadManager system service
                DownloadManager manager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);

                // If the service is unavailable, nothing is queued; the toast above has already
                // been shown either way.
                if (manager != null) {
                    manager.enqueue(request);
                }
        }
    }
}
