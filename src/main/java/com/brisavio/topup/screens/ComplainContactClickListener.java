/*
 * Opens a contact channel from the complaint screen: mode 0 opens a Telegram link for value, and
 * any other mode opens a WhatsApp chat for value. Both use an ACTION_VIEW intent and show a toast
 * when nothing can open it.
 */
package com.brisavio.topup.screens;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class ComplainContactClickListener implements View.OnClickListener {
    public final int mode;
    public final Complain host;
    public final String value;

    public ComplainContactClickListener(Complain host, String value, int mode) {
        this.mode = mode;
        this.host = host;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                String value = this.value;
                Context context = this.host;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://t.me/" + value));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // ActivityNotFoundException means no installed app, browser included, handles
                    // this URL.
                    Toast.makeText(context, "Please Install Telegram", Toast.LENGTH_LONG).show();
                }
                return;
            }
            default: {
                String value2 = this.value;
                Context complain = this.host;
                try {
                    // value becomes the phone query parameter exactly as given. Uri.parse does not
                    // encode it, so it should contain only characters that are valid in a query.
                    Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + value2);
                    complain.startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(complain, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
            }
        }
    }
}
