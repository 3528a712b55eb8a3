/*
 * Runnable that BankTransferListener posts 100 ms after a failed request to dismiss BankTransfer's
 * loading dialog; mode 0 and every other mode run the same dismissal.
 */
package com.brisavio.topup.screens;

public final class DismissProgressRunnable implements Runnable {
    public final int mode;
    public final BankTransfer transfer;

    public DismissProgressRunnable(BankTransfer transfer, int mode) {
        this.mode = mode;
        this.transfer = transfer;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                this.transfer.loading.dismiss();
                return;
            }
            default: {
                this.transfer.loading.dismiss();
            }
        }
    }
}
