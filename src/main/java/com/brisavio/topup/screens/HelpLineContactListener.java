/*
 * Opens a help-line contact in another app when a view is clicked, choosing the channel by the
 * mode fixed at construction. Mode 0 builds a WhatsApp send link, mode 1 a Telegram link, and any
 * other value opens the phone dialer. Each branch starts an activity from the help-line screen and
 * catches the launch failure, showing a toast instead of letting the click crash.
 */
package com.brisavio.topup.screens;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class HelpLineContactListener implements View.OnClickListener {

    /**
     * Selects the channel; any value other than 0 or 1 falls through to dialing.
     */
    public final int mode;
    public final HelpLineActivity activity;
    public final String contact;

    public HelpLineContactListener(HelpLineActivity helpLineActivity, String str, int i) {
        this.mode = i;
        this.activity = helpLineActivity;
        this.contact = str;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        String str = this.contact;
        switch (this.mode) {
            case 0:
                int i = HelpLineActivity.placeholder;
                context.getClass();
                try {
                    // The contact is appended as is, with no trimming or URL encoding.
                    Uri parse = Uri.parse("https://api.whatsapp.com/send?phone=" + str);
                    context.startActivity(new Intent("android.intent.action.VIEW", parse));
                    return;
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(context, "WhatsApp app not installed", 0).show();
                    return;
                }
            case 1:
                int i2 = HelpLineActivity.placeholder;
                context.getClass();
                try {
                    String replace = str.replace("@", "");
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://t.me/" + replace));
                    context.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException unused2) {
                    Toast.makeText(context, "Please install Telegram", 1).show();
                    return;
                }
            default:
                int i3 = HelpLineActivity.placeholder;
                context.getClass();
                try {
                    // ACTION_DIAL only fills the dialer with the tel: number and leaves placing
                    // the call to the user.
                    Intent intent2 = new Intent("android.intent.action.DIAL");
                    intent2.setData(Uri.parse("tel:" + str));
                    context.startActivity(intent2);
                    return;
                } catch (Exception unused3) {
                    Toast.makeText(context, "Unable to open dialer", 0).show();
                    return;
                }
        }
    }
}
