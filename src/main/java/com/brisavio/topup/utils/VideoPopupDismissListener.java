/*
 * Dismiss handler that closes the given CustomVideoPopupPlayer whenever the dialog it is
 * registered on is dismissed.
 */
package com.brisavio.topup.utils;

import android.content.DialogInterface;

public final class VideoPopupDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final CustomVideoPopupPlayer player;

    public VideoPopupDismissListener(CustomVideoPopupPlayer videoPopupPlayer, int i) {
        this.kind = i;
        this.player = videoPopupPlayer;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Case 0 and every other kind value both call close.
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
