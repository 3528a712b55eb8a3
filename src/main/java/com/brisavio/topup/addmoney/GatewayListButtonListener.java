/*
 * Handles the two buttons on the gateway list screen. Action 0 goes back to MainActivity and then
 * closes the list; any other action only closes the list.
 */
package com.brisavio.topup.addmoney;

import android.content.Intent;
import android.view.View;

import com.brisavio.topup.MainActivity;

public final class GatewayListButtonListener implements View.OnClickListener {
    public final int action;
    public final GatewayListActivity gatewayListActivity;

    /**
     * The action code is fixed when the listener is built, so one instance serves one button.
     */
    public GatewayListButtonListener(GatewayListActivity activity, int action) {
        this.action = action;
        this.gatewayListActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        GatewayListActivity gatewayListActivity = this.gatewayListActivity;
        switch (this.action) {
            case 0:
                int i = GatewayListActivity.DEFAULT_VALUE;
                Intent intent = new Intent(gatewayListActivity, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                gatewayListActivity.startActivity(intent);
                gatewayListActivity.finish();
                return;
            default:
                int i2 = GatewayListActivity.DEFAULT_VALUE;
                gatewayListActivity.finish();
                return;
        }
    }
}
