/*
 * Handles the clicks of one screen, with the action given at construction choosing the behaviour,
 * and reads every value it needs from the AddmoneyActivity it holds. Action 0 checks that a
 * transaction ID was typed in, then shows the loading dialog. It builds a JSON body from the
 * activity's amounts, currency and id and queues an AddMoneyRequest through Volley. Replies go to
 * a ResponseHandler, and failures go to a PaymentErrorHandler with action 0. Action 2 copies the
 * activity's number to the clipboard, and every other action closes the activity.
 */
package com.brisavio.topup.addmoney;

import android.view.View;

import app.countrypicker.ResponseHandler;

import com.brisavio.topup.extras.Helper;

import helpers.AppUtils;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

    public final class AddMoneyClickListener implements
            View.OnClickListener {

        public final AddmoneyActivity activity;

        public AddMoneyClickListener(AddmoneyActivity activity, int action) {
            this.activity = activity;
            this.action = action;
        }

        /**
         * Set once in the constructor. The value 0 submits, 2 copies the number, and 1 or any
         * other value finishes the activity.
         */
        public final int action;

        @Override
        public void onClick(View v) {
            switch (action){
                case 0 : {
                    // Submit transaction
                    String addBalance = activity.addBalance;
                    String showBalance = activity.showBalance;

                    // The entered transaction ID is the only user input the submit path checks.
                    String trxID = AppUtils.textOf(this.activity.trxEdit);

                    // Validate fields
                    if (trxID.isEmpty()) {
                        // An empty ID stops here, so no loading dialog is shown and no request is
                        // sent.
                        this.activity.trxEdit.setError("Transaction ID required");
                        this.activity.trxEdit.requestFocus();
                    }  else {
                        // The keyboard is hidden before the loading dialog appears so it does not
                        // stay over the dialog.
                        Helper.hideKeyboard(activity);

                        // Show loading
                        this.activity.loading.show();

                        int id = this.activity.id;
                        String currencyCodeExtra = this.activity.selectedCurrency;

                        JSONObject jsonObject = new JSONObject();
                        try {

                            // The sender number and the pin are always sent as empty strings from
                            // this screen.
                            jsonObject.put("senderNumber", "");
                            jsonObject.put("trxID", trxID);
                            jsonObject.put("amount",addBalance);
                            jsonObject.put("sendAmount",showBalance);
                            jsonObject.put("currency",currencyCodeExtra);
                            jsonObject.put("id", id);
                            jsonObject.put("pin", "");
                        } catch (JSONException e) {
                            // A failure to build the body is rethrown unchecked, so it ends the
                            // click with a crash rather than a silent skip.
                            throw new RuntimeException(e);
                        }

                        // Error action 0 makes PaymentErrorHandler cast the activity to
                        // AddmoneyActivity and dismiss its loading dialog.
                        AddMoneyRequest jsonRequest = new AddMoneyRequest(this.activity, this.activity.bankAddMoneyUrl, jsonObject, new ResponseHandler(this.activity,showBalance,8), new PaymentErrorHandler(this.activity,0));
                        // Every submit creates a new Volley queue from the application context.
                        RequestQueue requestQueue = Volley.newRequestQueue(this.activity.getApplicationContext());
                        requestQueue.add(jsonRequest);
                    }
                    break;
                }
                case 1 :{
                    this.activity.finish();
                    break;
                }
                case 2:{
                    // Number copy button clicked
                    Helper.copyToClipboard(this.activity, activity.number);
                    break;
                }
                default :{
                    // Back button
                    this.activity.finish();
                    break;
                }
            }
        }
    }
