/*
 * Click handler that closes the CustomVideoPopupPlayer it was given.
 */
package com.brisavio.topup.utils;

import android.view.View;

public final class VideoPopupClickListener implements View.OnClickListener {
    public final int kind;
    public final CustomVideoPopupPlayer player;

    public VideoPopupClickListener(CustomVideoPopupPlayer videoPopupPlayer, int i) {
        this.kind = i;
        this.player = videoPopupPlayer;
    }

    @Override
    public final void onClick(View view) {
        // Every kind value, 0 or any other, ends in the same close call.
        switch (this.kind) {
            case 0:
                this.player.close();
                return;
            default:
                this.player.close();
                return;
        }
    }
}
