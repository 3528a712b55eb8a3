/*
 * Picks a service label for a finished payment from its code. It then opens
 * PurchaseConfirmActivity with the amount, message, time and that label as string extras.
 */
package tasks;

import android.app.Activity;
import android.content.Intent;

import com.brisavio.topup.screens.PurchaseConfirmActivity;

import app.ids.StringRes;

/**
 * Opens the receipt screen after a payment went through. The code
 * names the service: 2 bank transfer, 3 mobile banking, 4 bill pay, 5 PIN transfer, 6 recharge,
 * any other (8, 9) add money.
 */
public final class PostedResultTask implements Runnable {
    public final Activity activity;
    public final String amount, message, time;
    public final int code;

    public PostedResultTask(Activity activity, String amount, String message, String time, int code) {
        this.activity = activity;
        this.amount = amount;
        this.message = message;
        this.time = time;
        this.code = code;
    }

    @Override
    public final void run() {
        String service;
        // Code 4, for example, gives the bill_pay string. Codes 8, 9 and any unlisted value,
        // including 0 or a negative one, fall to the add_money label.
        switch (code) {
            case 2:
                service = activity.getString(StringRes.bank_transfer);
                break;
            case 3:
                service = activity.getString(StringRes.mobile_banking);
                break;
            case 4:
                service = activity.getString(StringRes.bill_pay);
                break;
            case 5:
                // Unlike the other cases, this label is fixed English text rather than a string
                // resource, so it is not translated.
                service = "PIN transfer";
                break;
            case 6:
                service = activity.getString(StringRes.recharge);
                break;
            default:
                service = activity.getString(StringRes.add_money);
        }
        // The extras go under the literal keys amount, msg, time and service; whatever reads them
        // must use the same strings.
        activity.startActivity(new Intent(activity, PurchaseConfirmActivity.class).putExtra("amount", amount)
                .putExtra("msg", message).putExtra("time", time).putExtra("service", service));
    }
}
