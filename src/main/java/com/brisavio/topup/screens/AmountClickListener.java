/*
 * Handles clicks on a PayBill screen by a fixed index. Indexes 0 to 3 call PayBill.selectAmount
 * with the clicked amount button first, the other three buttons after it, and the amount as a
 * string. Any other index finishes the activity.
 */
package com.brisavio.topup.screens;

import android.view.View;

public final class AmountClickListener implements View.OnClickListener {
   private final int index;
   private final PayBill bill;

   public AmountClickListener(PayBill payBill, int i) {
      super();
      this.index = i;
      this.bill = payBill;
   }

   @Override
   public final void onClick(View view) {
      // Example: index 2 passes amountThreeButton first, then buttons two, one and four, with
      // "10000"; the order of the last three buttons differs from case to case.
      switch(this.index) {
         case 0:
            PayBill payBill = this.bill;
            payBill.selectAmount(payBill.amountOneButton, payBill.amountTwoButton, payBill.amountThreeButton, payBill.amountFourButton, "500");
            break;
         case 1:
            payBill = this.bill;
            payBill.selectAmount(payBill.amountTwoButton, payBill.amountOneButton, payBill.amountThreeButton, payBill.amountFourButton, "5000");
            break;
         case 2:
            payBill = this.bill;
            payBill.selectAmount(payBill.amountThreeButton, payBill.amountTwoButton, payBill.amountOneButton, payBill.amountFourButton, "10000");
            break;
         case 3:
            payBill = this.bill;
            payBill.selectAmount(payBill.amountFourButton, payBill.amountTwoButton, payBill.amountThreeButton, payBill.amountOneButton, "25000");
            break;
         default:
            this.bill.finish();
      }

   }
}
