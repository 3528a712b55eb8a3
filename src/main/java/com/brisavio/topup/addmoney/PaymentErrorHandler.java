/*
 * Error listener for payment requests from three activities. The action chosen at construction
 * decides which activity type the stored AppCompatActivity is cast to. Each branch first dismisses
 * that activity's loader, then reads the JSON error body for a message and an errors.session
 * value. A 401 opens the activity's response dialog with both values, other status codes toast the
 * message, and a missing HTTP response toasts the Volley error text. Unlike the gateway listeners,
 * it dismisses the loader at once instead of through a delayed task.
 */
package com.brisavio.topup.addmoney;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

    public final class PaymentErrorHandler implements Response.ErrorListener {
        public final AppCompatActivity activity;
        /**
         * The value 0 means AddmoneyActivity, 1 means CardOtpActivity, and any other value means
         * CardProcessingActivity; a mismatched activity throws ClassCastException.
         */
        public final int action;

        public PaymentErrorHandler(AppCompatActivity activity, int action) {
            this.activity = activity;
            this.action = action;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            switch (action) {
                case 0: {
                    AddmoneyActivity ctx = (AddmoneyActivity) activity;

                    // The loader closes before any parsing, so it closes even if the rest of the
                    // handling fails.
                    ctx.loading.dismiss();
                    String message = "An error occurred.";
                    String session = "";

                    if (error.networkResponse != null) {
                        try {
                            // With no charset given, the body is decoded with the platform default
                            // charset, which is UTF-8 on Android.
                            String responseBody = new String(error.networkResponse.data);
                            JSONObject json = new JSONObject(responseBody);
                            message = json.optString("message", "An error occurred.");

                            if (json.has("errors")) {
                                JSONObject errors = json.getJSONObject("errors");
                                if (errors.has("session")) {
                                    session = errors.getString("session");
                                }
                            }
                        } catch (JSONException e) {
                            // A failed parse keeps the default message and an empty session, and
                            // the 401 check still uses the status code from the response.
                            e.printStackTrace();
                        }

                        // For example, a 401 whose body has
                        // {"message":"Expired","errors":{"session":"Login again"}} shows both in
                        // the dialog and toasts "Login again".
                        if (error.networkResponse.statusCode == 401) {
                            ctx.responseMsg.show();
                            ctx.responseMsg.showTitleAndMessage(message, session);
                            ctx.responseMsg.bindOkButton(ctx, ctx.loading);
                            Toast.makeText(ctx, session, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ctx, "Error: " + message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ctx, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                case 1: {
                    CardOtpActivity ctx = (CardOtpActivity) activity;
                    ctx.loading.dismiss();

                    String message = "An error occurred.";
                    String session = "";
                    // The status stays 0 when no response arrived, and the 401 branch below can
                    // only be reached when a response exists.
                    int statusCode = 0;

                    if (error.networkResponse != null) {
                        try {
                            // Safely extract values
                            statusCode = error.networkResponse.statusCode;
                            String responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                            JSONObject json = new JSONObject(responseBody);

                            // Use optString for safety
                            message = json.optString("message", "An error occurred.");

                            if (json.has("errors")) {
                                JSONObject errors = json.getJSONObject("errors");
                                if (errors.has("session")) {
                                    session = errors.getString("session");
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (statusCode == 401) {
                            ctx.responseMsg.show();
                            ctx.responseMsg.showTitleAndMessage(message, session);
                            ctx.responseMsg.bindOkButton(ctx, ctx.loading);
                            Toast.makeText(ctx, session, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ctx, "Error: " + message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ctx, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default: {
                    // case 2
                    CardProcessingActivity ctx = (CardProcessingActivity) activity;
                    ctx.loader.dismiss();

                    String message = "An error occurred.";
                    String session = "";

                    if (error.networkResponse != null) {
                        try {
                            String responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                            JSONObject json = new JSONObject(responseBody);
                            message = json.optString("message", "An error occurred.");

                            if (json.has("errors")) {
                                JSONObject errors = json.getJSONObject("errors");
                                if (errors.has("session")) {
                                    session = errors.getString("session");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (error.networkResponse.statusCode == 401) {
                            ctx.responseMsg.show();
                            ctx.responseMsg.showTitleAndMessage(message, session);
                            // The OK button is bound with this activity's loader field, to match
                            // the field dismissed above.
                            ctx.responseMsg.bindOkButton(ctx, ctx.loader);
                            Toast.makeText(ctx, session, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ctx, "Error: " + message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // With no HTTP response, only the Volley error's own message is shown.
                        Toast.makeText(ctx, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }

    }
