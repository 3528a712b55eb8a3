/*
 * Dismisses a loading dialog from a posted delay, with the index choosing how target is cast: 0, 2
 * and 3 are listeners whose fragment owns the dialog, 1 is an NCCFragment, and any other index is
 * a HistoryFragment. The index and target must be created as a matching pair, or run throws
 * ClassCastException.
 */
package com.brisavio.topup.fragments;

public final class DismissRunnable implements Runnable {

    public final int index;
    public final Object target;

    public DismissRunnable(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch(this.index) {
            case 0:
                HistoryResponseListener event = (HistoryResponseListener) this.target;
                event.fragment.loading.dismiss();
                break;
            case 1:
                NCCFragment event2 = (NCCFragment) this.target;
                event2.loading.dismiss();
                break;
            case 2:
                MobileBankingListener event3 = (MobileBankingListener) this.target;
                event3.fragment.loading.dismiss();
                break;
            case 3:
                MobileBankingRefreshListener event4 = (MobileBankingRefreshListener) this.target;
                event4.fragment.loading.dismiss();
                break;
            default:
                HistoryFragment f = (HistoryFragment) this.target;
                f.loading.dismiss();
        }
    }
}
