/*
 * Runnable that acts on ShowPdfListener's activity. Action 0 loads the activity's video into its
 * player, and any other action dismisses its loading dialog.
 */
package com.brisavio.topup.auth;

import android.widget.Toast;

public final class ShowActivityTask implements Runnable {
    public final int action;
    public final ShowPdfListener host;

    public ShowActivityTask(ShowPdfListener host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // A null or empty videoUrl skips loading, shows a short toast, and re-enables
                // nextButton.
                if (host.activity.videoUrl != null && !host.activity.videoUrl.isEmpty()) host.activity.videoPlayer.loadVideo(host.activity.videoUrl);
                else {
                    Toast.makeText(host.activity, "Invalid video URL", 0).show();
                    host.activity.nextButton.setEnabled(true);
                }
                break;
            default:
                host.activity.loadingDialog.dismiss();
                break;
        }
    }
}
