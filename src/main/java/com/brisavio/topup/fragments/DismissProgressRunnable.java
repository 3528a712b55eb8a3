/*
 * Closes the owning fragment's loading dialog when run, and the response handler posts it after a
 * request finishes.
 */
package com.brisavio.topup.fragments;

public final class DismissProgressRunnable implements Runnable {
    public final SendFragment fragment;
    public final int kind;

    public DismissProgressRunnable(SendFragment sendFragment, int i) {
        this.kind = i;
        this.fragment = sendFragment;
    }

    @Override
    public final void run() {
        // The kind only selects a branch, and each branch, including default for any other value,
        // dismisses the same loading dialog.
        switch (this.kind) {
            case 0:
                this.fragment.loading.dismiss();
                return;
            case 1:
                this.fragment.loading.dismiss();
                return;
            case 2:
                this.fragment.loading.dismiss();
                return;
            default:
                this.fragment.loading.dismiss();
                return;
        }
    }
}
