/*
 * Click handler for the bank transfer screen, where mode picks the action: mode 0 submits the form
 * and any other mode finishes the activity. Submitting reads the account name, branch, account
 * number and amount, stops at the first empty one, and sends the rest as a JSON body through a
 * BankTransferRequest built from the screen and its transferInfo. ResponseHandler gets the amount
 * and handles success. BankTransferListener in mode 2 handles failure by toasting the Volley
 * message and dismissing the loading dialog.
 */
package com.brisavio.topup.screens;

import android.view.View;

import com.brisavio.topup.extras.Helper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import helpers.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.ids.StringRes;

public final class BankTransferClickListener implements View.OnClickListener {
    public final int mode;
    public final BankTransfer transfer;

    public BankTransferClickListener(BankTransfer transfer, int mode) {
        this.mode = mode;
        this.transfer = transfer;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                BankTransfer bankTransfer = this.transfer;
                String name = AppUtils.textOf(bankTransfer.accountNameInput);
                String branch = AppUtils.textOf(bankTransfer.branchInput);
                String number = AppUtils.textOf(bankTransfer.accountNumberInput);
                String amount = AppUtils.textOf(bankTransfer.amountInput);
                // The checks run in form order and each returns, so only the first empty field is
                // flagged and focused. For example, with both name and amount empty, only the name
                // field shows the required error.
                if(name.isEmpty()) {
                    bankTransfer.accountNameInput.setError(bankTransfer.getString(StringRes.required));
                    bankTransfer.accountNameInput.requestFocus();
                    return;
                }
                if(branch.isEmpty()) {
                    bankTransfer.branchInput.setError(bankTransfer.getString(StringRes.required));
                    bankTransfer.branchInput.requestFocus();
                    return;
                }
                if(number.isEmpty()) {
                    bankTransfer.accountNumberInput.setError(bankTransfer.getString(StringRes.required));
                    bankTransfer.accountNumberInput.requestFocus();
                    return;
                }
                if(amount.isEmpty()) {
                    bankTransfer.amountInput.setError(bankTransfer.getString(StringRes.required));
                    bankTransfer.amountInput.requestFocus();
                    return;
                }
                Helper.hideKeyboard(bankTransfer);
                // accountInfo is the field where BankTransferListener.onBankClick stores the
                // tapped bank's name, and it is sent as bank_name.
                String bankName = bankTransfer.accountInfo;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("bank_name", bankName);
                    jsonObject.put("ac_name", name);
                    jsonObject.put("ac_number", number);
                    jsonObject.put("branch_name", branch);
                    // The amount goes into the body as the raw typed string, not as a number.
                    jsonObject.put("amount", amount);
                }
                catch(JSONException e) {
                    // Every key is a literal and every value a String, so put is not expected to
                    // throw here. If it ever did, the click would crash instead of sending.
                    throw new RuntimeException(e);
                }
                JsonObjectRequest request = new BankTransferRequest(bankTransfer, bankTransfer.transferInfo, jsonObject, new ResponseHandler(bankTransfer, amount, 1), new BankTransferListener(bankTransfer, 2));
                // A new Volley request queue is created on each submit.
                RequestQueue queue = Volley.newRequestQueue(bankTransfer);
                // The timeout is 10000 ms with one retry. With the default backoff multiplier of
                // 1, the retry's timeout grows to 10000 + 10000 × 1 = 20000 ms, so a slow server
                // gets two attempts.
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(request);
                return;
            }
            default: {
                int _c = BankTransfer.DEFAULT_CODE;
                // Modes other than 0 only close the screen. No state is saved and no request is
                // cancelled.
                this.transfer.finish();
            }
        }
    }
}
