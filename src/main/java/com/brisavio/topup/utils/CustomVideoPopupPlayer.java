/*
 * Shows a video page in a dialog this player owns, one at a time. loadVideo closes any showing
 * dialog, then builds a fresh dialog and WebView with JavaScript on. release also destroys the
 * current WebView.
 */
package com.brisavio.topup.utils;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

/**
 * Plays a video URL in a popup over the activity: a WebView in a dialog with a close button.
 */
public final class CustomVideoPopupPlayer {
    public final Activity activity;
    public Dialog dialog;
    public WebView webView;

    public CustomVideoPopupPlayer(Activity activity) {
        this.activity = activity;
    }

    public final void loadVideo(String url) {
        close();
        dialog = new Dialog(activity);
        dialog.setContentView(LayoutRes.popup_webview_video);
        webView = dialog.findViewById(ViewIds.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        dialog.findViewById(ViewIds.btn_close_web).setOnClickListener(new VideoPopupClickListener(this, 0));
        dialog.setOnDismissListener(new VideoPopupDismissListener(this, 0));
        dialog.show();
    }

    public final void close() {
        // Does nothing when no dialog has been made yet or it is already hidden.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public final void release() {
        close();
        if (webView != null) {
            webView.destroy();
            // Nulling the field makes a second release skip destroy.
            webView = null;
        }
    }
}
