/*
 * Applies one Recharge screen action chosen by code: 0 closes the screen, 1 selects prepaid, 2
 * selects postpaid, and any other value selects Skitto. Each selection checks its own radio button
 * and unchecks the other two, hides the operator logo and sets rechargeType. This repeats the
 * lambdas in Recharge.onCreate, so the two must stay in step.
 */
package com.brisavio.topup.screens;

import android.view.View;

import app.ids.DrawableRes;

public final class RechargeClickListener implements View.OnClickListener {
    public final int action;
    public final Recharge recharge;

    public RechargeClickListener(Recharge recharge2, int action) {
        this.action = action;
        this.recharge = recharge2;
    }

    @Override
    public final void onClick(View view) {
        Recharge rechargeActivity = this.recharge;
        switch (this.action) {
            case 0:
                rechargeActivity.finish();
                return;
            case 1:
                this.recharge.prepaidButton.setChecked(true);
                this.recharge.postpaidButton.setChecked(false);
                this.recharge.skittoButton.setChecked(false);
                // 8 is View.GONE, the same value the lambdas in Recharge pass by name.
                this.recharge.operatorImg.setVisibility(8);
                if (rechargeActivity.prepaidButton.isChecked()) {
                    rechargeActivity.rechargeType = "Prepaid";
                }
                return;
            case 2:
                this.recharge.postpaidButton.setChecked(true);
                this.recharge.prepaidButton.setChecked(false);
                this.recharge.skittoButton.setChecked(false);
                this.recharge.operatorImg.setVisibility(8);
                if (rechargeActivity.postpaidButton.isChecked()) {
                    rechargeActivity.rechargeType = "Postpaid";
                }
                return;
            default:
                this.recharge.postpaidButton.setChecked(false);
                this.recharge.prepaidButton.setChecked(false);
                this.recharge.skittoButton.setChecked(true);
                // The logo is hidden first and then shown again by showOperatorLogo just below, so
                // Skitto ends with its logo visible while the other choices leave it hidden.
                this.recharge.operatorImg.setVisibility(8);
                if (rechargeActivity.skittoButton.isChecked()) {
                    rechargeActivity.rechargeType = "Skitto";
                    rechargeActivity.showOperatorLogo(DrawableRes.skitto);
                }
                return;
        }
    }
}
