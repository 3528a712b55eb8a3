/*
 * A single click listener class serves the MobileBanking screen's buttons, and the action code
 * given at construction chooses what a click does. Code 0 validates the inputs and submits a
 * transfer, 1 closes the screen, and 2 and 3 select "Send Money" or "Cash Out". Codes 4, 5 and 6,
 * and any other code, pick a preset amount. The selection cases write initialized and methodName
 * on the activity and the submit case reads them, so a transaction type has to be chosen before a
 * submit can go through. The submit posts a JSON body to the activity's transferUrl with Volley.
 */
package com.brisavio.topup.screens;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.brisavio.topup.extras.Helper;

import helpers.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import app.ids.DrawableRes;
import app.ids.StringRes;

import org.json.JSONException;
import org.json.JSONObject;

public final class MobileBankingClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; onClick switches on it for every click.
     */
    public final int action;
    public final MobileBanking banking;

    public MobileBankingClickListener(MobileBanking banking, int action) {
        this.action = action;
        this.banking = banking;
    }

    @Override
    public final void onClick(View view) {
        MobileBanking banking = this.banking;
        switch (action) {
            case 0:
                MobileBanking banking1 = this.banking;
                String number, amount;
                // Both inputs are read before any check, so the request carries the text as it
                // stood at click time.
                number = AppUtils.textOf(banking1.numberInput);
                amount = AppUtils.textOf(banking1.amountInput);
                // The checks run in order (type, then number, then amount), and the first one that
                // fails shows its message and returns without sending, so at most one error
                // appears per click.
                if (!banking1.initialized) {
                    Toast.makeText(
                            banking1,
                            StringRes.select_transaction_type,
                            Toast.LENGTH_SHORT
                    ).show();
                    return;
                }
                if (number.isEmpty()) {
                    banking1.numberInput.setError(banking1.getString(StringRes.enter_mobile_number));
                    banking1.numberInput.requestFocus();
                    return;
                }
                if (amount.isEmpty()) {
                    banking1.amountInput.setError(banking1.getString(StringRes.amount));
                    banking1.amountInput.requestFocus();
                    return;
                }

                // The keyboard is hidden only after every check passes.
                Helper.hideKeyboard(banking1);
                String senderName;
                senderName = banking1.senderName;
                String methodName;
                methodName = banking1.methodName;

                JSONObject postData;
                postData = new JSONObject();

                try {
                    // The amount is sent as the raw input string, not as a number, and "type"
                    // holds whichever methodName case 2 or 3 last set.
                    postData.put("mbank_name", senderName);
                    postData.put("number", number);
                    postData.put("amount", amount);
                    postData.put("type", methodName);
                } catch (JSONException e) {
                    // JSONException is a checked exception, so it is wrapped in an unchecked one;
                    // the keys here are fixed and non-null.
                    throw new RuntimeException(e);
                }

                JsonObjectRequest request;
                request = new MobileBankingRequest(
                        banking1,
                        banking1.transferUrl,
                        postData,
                        new ResponseHandler(banking1, amount, 3),
                        new ErrorResponseHandler(banking1, 6)
                );

                RequestQueue queue;
                queue = Volley.newRequestQueue(banking1);

                // The retry policy is set before the request is queued, so it applies to this send.
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                // No loading dialog is shown here, and each click builds its own queue, so every
                // valid click sends a separate request.
                queue.add(request);

                break;
            case 1:
                banking.finish();

                break;
            case 2:
                AppCompatButton sendMoneyButton;
                sendMoneyButton = banking.sendMoneyButton;

                AppCompatButton cashOutButton;
                cashOutButton = banking.cashOutButton;

                // Choosing either type sets initialized, the flag the submit case checks first.
                banking.initialized = true;

                // The chosen button gets button_graphics_two and the other gets
                // button_graphics_one; case 3 swaps these two backgrounds.
                sendMoneyButton.setBackgroundResource(DrawableRes.button_graphics_two);
                cashOutButton.setBackgroundResource(DrawableRes.button_graphics_one);

                banking.methodName = "Send Money";

                break;
            case 3:
                cashOutButton = banking.cashOutButton;

                sendMoneyButton = banking.sendMoneyButton;

                banking.initialized = true;

                cashOutButton.setBackgroundResource(DrawableRes.button_graphics_two);
                sendMoneyButton.setBackgroundResource(DrawableRes.button_graphics_one);

                banking.methodName = "Cash Out";

                break;
            case 4:
                banking1 = this.banking;

                // selectAmount takes the button to mark first, then the other three, then the
                // preset text; each amount case moves a different button to the front, so 4, 5 and
                // 6 give "500", "5000" and "10000".
                banking1.selectAmount(
                        banking1.amountOneButton,
                        banking1.amountTwoButton,
                        banking1.amountThreeButton,
                        banking1.amountFourButton,
                        "500"
                );
                break;
            case 5:
                banking1 = this.banking;

                banking1.selectAmount(
                        banking1.amountTwoButton,
                        banking1.amountOneButton,
                        banking1.amountThreeButton,
                        banking1.amountFourButton,
                        "5000"
                );
                break;
            case 6:
                banking1 = this.banking;

                banking1.selectAmount(
                        banking1.amountThreeButton,
                        banking1.amountTwoButton,
                        banking1.amountOneButton,
                        banking1.amountFourButton,
                        "10000"
                );
                break;
            // Every code not matched above lands here, so any code other than 0 to 6 selects
            // "25000" with the fourth button first.
            default:
                banking1 = this.banking;

                banking1.selectAmount(
                        banking1.amountFourButton,
                        banking1.amountTwoButton,
                        banking1.amountThreeButton,
                        banking1.amountOneButton,
                        "25000"
                );

                break;
        }
    }
}
