/*
 * One click handler shared by the chat and message screens. The Object target is cast to the
 * screen type that the mode needs. The link modes turn value into a https URL and catch
 * ActivityNotFoundException, so a missing app gives a toast instead of a crash. The message path
 * reads and writes MessageActivity.lastSync as a shared timestamp, so every listener built for the
 * same activity is throttled together.
 */
package com.brisavio.topup.screens;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

public final class ContactClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final String value;

    public ContactClickListener(Object target, String value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    /**
     * Modes 0 and 1 need a ChatActivity target and open WhatsApp or Telegram. Any other mode
     * needs a MessageActivity and posts value as a message.
     */
    @Override
    public final void onClick(View view) {
        String value = this.value;
        Object target = this.target;
        switch(this.mode) {
            case 0: {
                Context context = (ChatActivity)target;
                try {
                    // value becomes the phone query parameter without encoding.
                    Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + value);
                    context.startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
                return;
            }
            case 1: {
                Context context2 = (ChatActivity)target;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://t.me/" + value));
                    context2.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context2, "Please Install Telegram", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
        int _c = MessageActivity.DEFAULT_STATE;
        MessageActivity messageActivity = (MessageActivity)target;
        messageActivity.getClass();
        // Ignore repeated taps within one second.
        if(SystemClock.elapsedRealtime() - messageActivity.lastSync >= 1000L) {
            // The stamp is written before posting, so the one-second window starts at this tap.
            // For example, taps at 5000 ms and 5600 ms of elapsed time send once, and a third tap
            // at 6000 ms sends again, because 6000 − 5000 ≥ 1000.
            messageActivity.lastSync = SystemClock.elapsedRealtime();
            // value is final, so a given listener always sends the same text. Only receiverId is
            // read from the activity at click time.
            messageActivity.postMessage(messageActivity.receiverId, value);
        }
    }
}
