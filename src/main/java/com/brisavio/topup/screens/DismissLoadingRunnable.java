/*
 * Dismisses the Recharge screen's loading dialog when run. Action 0 and every other code take the
 * same step, so the code passed to the constructor does not change what happens.
 */
package com.brisavio.topup.screens;

public final class DismissLoadingRunnable implements Runnable {
    public final int action;
    public final Recharge recharge;

    public DismissLoadingRunnable(Recharge recharge2, int action) {
        super();
        this.action = action;
        this.recharge = recharge2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                this.recharge.loading.dismiss();
                return;
            default:
                this.recharge.loading.dismiss();
                return;
        }
    }
}
