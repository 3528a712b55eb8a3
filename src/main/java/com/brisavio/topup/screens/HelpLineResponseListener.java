/*
 * Reads the help line reply and hands each contact link to HelpLineActivity's bind helpers, which
 * either show a card with a click listener or hide it. The Telegram card is decided inline with
 * the same emptiness test. Normal paths leave the loading dialog to DismissDialogRunnable. A JSON
 * error shows a toast and dismisses the dialog directly.
 */
package com.brisavio.topup.screens;

import android.os.Handler;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success handler for the help line request. It fills and shows or hides every contact card.
 */
class HelpLineResponseListener implements Response.Listener {
    public final HelpLineActivity activity;

    public HelpLineResponseListener(HelpLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject response2;
        // The listener is raw, so the response arrives as Object and is cast here. This cast sits
        // outside the try, so anything other than a JSONObject is not caught below.
        response2 = (JSONObject) response;
        HelpLineActivity activity;
        activity = this.activity;
        try {
            // Cards change only when "status" is true and "data" exists. A missing or non-boolean
            // "status" throws into the catch.
            if (response2.getBoolean("status") && response2.has("data")) {
                JSONObject data;
                data = response2.getJSONObject("data");

                String waOfficialUrl;
                // An absent key yields "", and a JSON null yields the text "null". The bind
                // methods hide the card for both.
                waOfficialUrl = data.optString("whatsapp_official", "");
                String waMdUrl;
                waMdUrl = data.optString("whatsapp_md", "");
                String waCeoUrl;
                waCeoUrl = data.optString("whatsapp_ceo", "");
                String waCfoUrl;
                waCfoUrl = data.optString("whatsapp_cfo", "");
                String callCenterUrl;
                callCenterUrl = data.optString("call_center", "");
                String callOfficialUrl;
                callOfficialUrl = data.optString("call_official", "");
                String telegramUrl;
                telegramUrl = data.optString("telegram_official", "");

                // Each card is bound on its own, so one empty link hides only its own card. For
                // example, an empty whatsapp_md hides waMdCard while the others still show.
                HelpLineActivity.bindWhatsAppLink(activity, activity.waOfficialCard, waOfficialUrl);
                HelpLineActivity.bindWhatsAppLink(activity, activity.waMdCard, waMdUrl);
                HelpLineActivity.bindWhatsAppLink(activity, activity.waCeoCard, waCeoUrl);
                HelpLineActivity.bindWhatsAppLink(activity, activity.waCfoCard, waCfoUrl);
                HelpLineActivity.bindCallLink(activity, activity.callCenterCard, callCenterUrl);
                HelpLineActivity.bindCallLink(activity, activity.callOfficialCard, callOfficialUrl);
                View telegramCard;
                telegramCard = activity.telegramCard;
                // Telegram uses the same hiding rule, inline, with listener mode 1.
                if (telegramUrl == null || telegramUrl.trim().isEmpty() || telegramUrl.equals("null")) {
                    telegramCard.setVisibility(View.GONE);
                } else {
                    telegramCard.setVisibility(View.VISIBLE);
                    // Each reply builds a new listener carrying its own url, so a later reply
                    // replaces the earlier link.
                    telegramCard.setOnClickListener(new HelpLineContactListener(activity, telegramUrl, 1));
                }
            } else {
                // A false status or missing data leaves every card in whatever visibility it had
                // before.
                activity.showToast("No data found.");
            }
            // The dismiss runs 400 ms later on both the data and no-data paths. Only the JSON
            // error path dismisses loading at once.
            Runnable r;
            r = new DismissDialogRunnable(4, this);
            new Handler()
                    .postDelayed(
                            r,
                            400
                    );
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing status, or data that is not an object, lands here before any card is
            // touched, so the cards keep their earlier state.
            activity.showToast("Data processing error.");
            activity.loading.dismiss();
        }
    }
}
