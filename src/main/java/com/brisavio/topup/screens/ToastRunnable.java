/*
 * Runnable that screens post to show a short toast from their own activity. kind picks the
 * activity class that owner is cast to, so a wrong pairing throws ClassCastException when it runs.
 * Kinds 0 to 4 only show the toast. Kind 5 also closes Profile's loading dialog and reloads the
 * profile, and any kind outside 0 to 5 treats owner as Recharge.
 */
package com.brisavio.topup.screens;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

// Shows a message on the screen selected by kind.
public final class ToastRunnable implements Runnable {
    public final int kind;
    public final AppCompatActivity owner;
    public final String message;

    public ToastRunnable(AppCompatActivity owner, String message, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        String msg = this.message;
        AppCompatActivity context = this.owner;
        // Every case returns, so only kinds outside 0 to 5 reach the Recharge code after the
        // switch.
        switch(this.kind) {
            case 0: {
                int _c = BankTransfer.DEFAULT_CODE;
                BankTransfer bankTransfer = (BankTransfer)context;
                bankTransfer.getClass();
                Toast.makeText(bankTransfer, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                int _c = MessageActivity.DEFAULT_STATE;
                MessageActivity messageActivity = (MessageActivity)context;
                messageActivity.getClass();
                Toast.makeText(messageActivity, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            case 2: {
                int _c = MobileBanking.DEFAULT_STATE;
                MobileBanking mobileBanking = (MobileBanking)context;
                mobileBanking.getClass();
                Toast.makeText(mobileBanking, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                int _c = PayBill.DEFAULT_STATE;
                PayBill payBill = (PayBill)context;
                payBill.getClass();
                Toast.makeText(payBill, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            case 4: {
                int _c = PinTransferActivity.DEFAULT_STATE;
                PinTransferActivity pinTransferActivity = (PinTransferActivity)context;
                pinTransferActivity.getClass();
                Toast.makeText(pinTransferActivity, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            case 5: {
                Profile profile = (Profile)context;
                // Kind 5 is the only case that changes screen state: it closes the loading dialog
                // and calls fetchProfile before the toast is shown.
                profile.loading.dismiss();
                profile.fetchProfile();
                Toast.makeText(profile, msg, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        int _c = Recharge.DEFAULT_INDEX;
        // For example, kind 6 or kind -1 lands here and casts owner to Recharge.
        Recharge recharge = (Recharge)context;
        recharge.getClass();
        Toast.makeText(recharge, msg, Toast.LENGTH_SHORT).show();
    }
}
