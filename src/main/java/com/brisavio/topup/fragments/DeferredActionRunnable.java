/*
 * Work posted to run later against an NCCFragment: index 0 selects its marquee text view, so the
 * scrolling text starts, and any other index dismisses its loading dialog.
 */
package com.brisavio.topup.fragments;

public final class DeferredActionRunnable implements Runnable {

    public final int index;
    public final NCCFragment fragment;

    public DeferredActionRunnable(NCCFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch(this.index) {
            case 0:
                this.fragment.marqueeText.setSelected(true);
                break;
            default:
                this.fragment.loading.dismiss();
        }
    }
}
