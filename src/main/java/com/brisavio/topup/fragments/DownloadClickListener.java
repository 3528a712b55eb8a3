/*
 * Starts a system DownloadManager download of the transaction report PDF from the history
 * fragment's pdfUrl. It sends the stored token as a Bearer Authorization header and saves the file
 * in the public Downloads folder.
 */
package com.brisavio.topup.fragments;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import app.ids.StringRes;

class DownloadClickListener implements View.OnClickListener {

  public final HistoryFragment fragment;

  public DownloadClickListener(HistoryFragment f) {
    fragment = f;
  }

  @Override
  public final void onClick(View v) {

    int flag = HistoryFragment.defaultFlag;

    HistoryFragment fragment = this.fragment;

    Toast.makeText(fragment.getContext(), StringRes.downloading_report, Toast.LENGTH_SHORT).show();
    String title = "Transaction_Report.pdf";
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fragment.pdfUrl));

    // 3 combines NETWORK_MOBILE (1) and NETWORK_WIFI (2), so either network may carry the
    // download.
    request.setAllowedNetworkTypes(3);
    request.setTitle(title);
    String desc = fragment.getString(StringRes.downloading_your_transaction_history);
    request.setDescription(desc);
    request.addRequestHeader("Authorization", "Bearer " + fragment.prefs.getAuthToken());
    // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, which keeps the notification visible during the
    // download and after it finishes.
    request.setNotificationVisibility(1);
    // The name joins the user name and the current milliseconds, for example "user_123.pdf", so
    // repeated downloads get distinct files.
    String fileName = NCCFragment.userName + "_" + System.currentTimeMillis() + ".pdf";
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
    DownloadManager req = (DownloadManager) (fragment.requireContext().getSystemService(Context.DOWNLOAD_SERVICE));
    // If getSystemService returns null, nothing is enqueued, even though the downloading toast has
    // already been shown.
    if (req != null)
      req.enqueue(request);

  }
}
