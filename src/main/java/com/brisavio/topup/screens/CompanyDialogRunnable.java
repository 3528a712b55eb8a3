/*
 * Runnable posted for CompanyActivity: mode 0 notifies the license adapter so its list redraws
 * from current data, and any other mode dismisses the loading dialog.
 */
package com.brisavio.topup.screens;

public final class CompanyDialogRunnable implements Runnable {
    public final int mode;
    public final CompanyActivity host;

    public CompanyDialogRunnable(CompanyActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                this.host.licenseAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                this.host.loading.dismiss();
            }
        }
    }
}
