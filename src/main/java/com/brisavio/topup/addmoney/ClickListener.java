package com.brisavio.topup.addmoney;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brisavio.topup.extras.Helper;
import com.brisavio.topup.screens.PromoActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

    /**
     * One listener type for all buttons on BankGatewayActivity, chosen by action. 0 submits, 1
     * picks an image, 2 returns to promo, 3 goes back, 4 and 6 copy the account number, 5 and 7
     * copy the holder, and any other value copies ibnNumber.
     */
    public final class ClickListener implements View.OnClickListener {

        public final BankGatewayActivity activity;

        public ClickListener(BankGatewayActivity activity, int action) {
            this.activity = activity;
            this.action = action;
        }

        public final int action;

        @Override
        public void onClick(View v) {
            switch (action){
                case 0 : {
                    String addBalance = activity.addBalance;
                    String showBalance = activity.showBalance;

                    String senderNumber = activity.accountNumber;

                    // The amount is checked before the screenshot. Both must be non-empty before
                    // the loading dialog appears or anything is sent.
                    if (addBalance == null || addBalance.isEmpty()) {
                        activity.sendEditText.setError("Amount missing");
                        activity.sendEditText.requestFocus();
                    } else {
                        String encoded = this.activity.encodedImage;
                        if (encoded == null || encoded.isEmpty()) {
                            Toast.makeText(activity, "Please upload payment screenshot first", Toast.LENGTH_SHORT).show();
                            activity.docUploadView.requestFocus();
                        } else {
                            // Show loading
                            Helper.hideKeyboard(activity);
                            activity.loading.show();
                            // Disabled while the request is pending to stop repeat submissions.
                            // Each early return below turns it back on.
                            activity.submitButton.setEnabled(false);

                            String currencyCodeExtra = activity.currencyCodeExtra;

                            // Validate image before sending
                            if (encoded == null || encoded.isEmpty()) {
                                activity.loading.dismiss();
                                Toast.makeText(activity, "Screenshot is required", Toast.LENGTH_SHORT).show();
                                activity.submitButton.setEnabled(true);
                                return;
                            }

                            // Build JSON body
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // The screenshot goes inline in the JSON body as the encoded
                                // string held by the activity.
                                jsonObject.put("screenshot", encoded);
                                jsonObject.put("acNumber", senderNumber);
                                jsonObject.put("amount", addBalance);
                                jsonObject.put("sendAmount", showBalance);
                                jsonObject.put("currency", currencyCodeExtra);
                                jsonObject.put("id", this.activity.id);
                                jsonObject.put("pin", "");
                                // In org.json, putting a null value removes the key. A null promo
                                // code, showBalance or currency is therefore left out of the body,
                                // not sent as null.
                                jsonObject.put("promo", this.activity.promoCode);
                                Log.d("BankGateway", "Request JSON: " + jsonObject.toString());

                            } catch (JSONException e) {
                                Log.e("DepositJSON", "Error creating JSON: " + e.getMessage());
                                activity.loading.dismiss();
                                Toast.makeText(activity, "Request failed. Please try again.", Toast.LENGTH_SHORT).show();
                                activity.submitButton.setEnabled(true);
                                return;
                            }

                            // Send request
                            BankGatewayAuthRequest jsonRequest = new BankGatewayAuthRequest(this.activity, this.activity.bankAddMoneyUrl, jsonObject, new BankGatewayResponseListener(this.activity,0), new BankGatewayResponseListener(this.activity,1));

                            RequestQueue requestQueue = Volley.newRequestQueue(this.activity.getApplicationContext());
                            // Success and error both go to BankGatewayResponseListener, with
                            // action 0 for the response and 1 for the error.
                            requestQueue.add(jsonRequest);
                        }
                    }
                    break;
                }
                case 1 :{
                    // Open Photo library
                    int __ = BankGatewayActivity.DEFAULT_INDEX;
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // The picked image comes back to the activity's onActivityResult under request
                    // code 102.
                    this.activity.startActivityForResult(intent, 102);
                    break;
                }
                case 2:{
                    // Go back to select promo code
                    int __ = BankGatewayActivity.DEFAULT_INDEX;
                    // This screen finishes after PromoActivity starts, so Back from the promo
                    // screen does not come back here.
                    this.activity.startActivity(new Intent(this.activity, PromoActivity.class));
                    this.activity.finish();
                    break;
                }
                case 3:{
                    // Back button
                    int __ = BankGatewayActivity.DEFAULT_INDEX;
                    this.activity.finish();
                    break;
                }
                case 4:{
                    // Account number copy button clicked
                    Helper.copyToClipboard(this.activity, activity.accountNumber);
                    break;
                }
                case 5:{
                    // Account holder copy button clicked
                    Helper.copyToClipboard(this.activity, activity.accountHolder);
                    break;
                }

                // Same as action 4. Either action can be wired to a copy button for the account
                // number.
                case 6:{
                    // Account number copy button clicked
                    Helper.copyToClipboard(this.activity, activity.accountNumber);
                    break;
                }
                case 7:{
                    // Account holder copy button clicked
                    Helper.copyToClipboard(this.activity, activity.accountHolder);
                    break;
                }
                default:{
                    //ibn number copy button
                    Helper.copyToClipboard(this.activity, activity.ibnNumber);
                    break;
                }
            }
        }
    }
