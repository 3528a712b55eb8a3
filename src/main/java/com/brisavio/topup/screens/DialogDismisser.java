/*
 * Runnable that PayBillErrorListener posts through a Handler to close PayBill's loading dialog;
 * both mode values reach the same dismiss call.
 */
package com.brisavio.topup.screens;

public final class DialogDismisser implements Runnable {
   private final int mode;
   private final PayBill bill;

   public DialogDismisser(PayBill payBill, int mode) {
      super();
      this.mode = mode;
      this.bill = payBill;
   }

   @Override
   public final void run() {
      switch(this.mode) {
         case 0:
            this.bill.loading.dismiss();
            break;
         default:
            this.bill.loading.dismiss();
      }

   }
}
