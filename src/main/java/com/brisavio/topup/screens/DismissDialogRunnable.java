/*
 * A single Runnable class that screens and their listeners post to close a loading dialog later.
 * The caller must pass a type that matches the target, for example AllBanksListener passes type 10
 * with its AllBanksActivity 100 ms after an error.
 */
package com.brisavio.topup.screens;

// Each type dismisses the loading dialog of a different screen.
public final class DismissDialogRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DismissDialogRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * The target's class must match the type, or the cast throws ClassCastException. Types 0, 1, 4
     * and 5 take a response listener and reach the dialog through its activity field. The other
     * types take the activity itself.
     */
    @Override
    public final void run() {
        // Types 3 and 12 both cast to Complain, and types 8 and 14 both cast to
        // NotificationActivity, so either number of each pair closes the same screen's dialog.
        switch(type) {
            case 0:
                ((AllBanksResponseListener)this.target).activity.loading.dismiss();
                return;
            case 1:
                ((TransferBanksResponseListener)this.target).activity.loading.dismiss();
                return;
            case 2:
                ((ChatActivity)this.target).loading.dismiss();
                return;
            case 3:
                ((Complain)this.target).loading.dismiss();
                return;
            case 4:
                ((HelpLineResponseListener)this.target).activity.loading.dismiss();
                return;
            case 5:
                ((HistoryListResponseListener)this.target).activity.loading.dismiss();
                return;
            case 6:
                ((InstallmentsActivity)this.target).loading.dismiss();
                return;
            case 7:
                ((LoanRecordsActivity)this.target).loading.dismiss();
                return;
            case 8:
                ((NotificationActivity)this.target).loading.dismiss();
                return;
            case 9:
                ((PayBill)this.target).loading.dismiss();
                return;
            case 10:
                ((AllBanksActivity)this.target).loading.dismiss();
                return;
            case 11:
                ((CompanyActivity)this.target).loading.dismiss();
                return;
            case 12:
                ((Complain)this.target).loading.dismiss();
                return;
            case 13:
                ((History)this.target).loading.dismiss();
                return;
            case 14:
                ((NotificationActivity)this.target).loading.dismiss();
                return;
            // Any type above 14 or below 0 lands here and is treated as PinTransferActivity.
            default:
                ((PinTransferActivity)this.target).loading.dismiss();
        }
    }
}
