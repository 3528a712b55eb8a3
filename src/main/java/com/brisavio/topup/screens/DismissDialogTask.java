/*
 * Dismisses the loadingDialog of the given MobileBanking screen when run; taskId picks a switch
 * branch, and the 0 case and the default case make the same dismiss call.
 */
package com.brisavio.topup.screens;

public final class DismissDialogTask implements Runnable {
    public final int taskId;
    public final MobileBanking mobileBanking;

    public DismissDialogTask(MobileBanking mobileBanking, int taskId) {
        this.taskId = taskId;
        this.mobileBanking = mobileBanking;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                this.mobileBanking.loadingDialog.dismiss();
                return;
            default:
                this.mobileBanking.loadingDialog.dismiss();
                return;
        }
    }
}
