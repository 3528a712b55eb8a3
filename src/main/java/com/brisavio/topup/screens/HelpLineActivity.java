/*
 * Help-line screen. onCreate builds the endpoint from the native supprts() string, finds the seven
 * contact cards and wires the back button. Every onResume shows the loading dialog and sends a
 * fresh HelpLineRequest, whose reply goes to HelpLineResponseListener and whose failures go to
 * ErrorResponseHandler. The two static bind helpers either hide a card or show it with a
 * HelpLineContactListener, depending on whether the URL they are given is usable.
 */
package com.brisavio.topup.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import listeners.InsetsPaddingListener;

import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

public class HelpLineActivity extends AppCompatActivity {

    static {
        // Runs when the class is first initialized, so the library is loaded before onCreate calls
        // the native supprts().
        System.loadLibrary("native-lib");
    }

    public static final int placeholder = 0;
    public LinearLayout waOfficialCard,
            waMdCard,
            waCeoCard,
            waCfoCard,
            callCenterCard,
            callOfficialCard,
            telegramCard;
    public String helpUrl;
    public Loading loading;
    public SharedPreferenceManager prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(LayoutRes.activity_help_line);

        View main;
        main = findViewById(ViewIds.main);

        InsetsPaddingListener insetsListener;
        insetsListener = new InsetsPaddingListener(29);

        ViewCompat.setOnApplyWindowInsetsListener(main, insetsListener);

        // The endpoint is built from three colon-separated parts supplied by native code.
        String[] parts;
        parts = supprts()
                .split(":");

        // With any other part count, helpUrl stays null and onResume still passes it to
        // HelpLineRequest.
        if (parts.length == 3) {
            helpUrl = Base.baseUrl(parts[0], parts[1]) + parts[2];
        }

        loading = new Loading(this);

        prefs = new SharedPreferenceManager(this);

        waOfficialCard = findViewById(ViewIds.card_wa_official);
        waMdCard = findViewById(ViewIds.card_wa_md);
        waCeoCard = findViewById(ViewIds.card_wa_ceo);
        waCfoCard = findViewById(ViewIds.card_wa_cfo);
        callCenterCard = findViewById(ViewIds.card_call_center);
        callOfficialCard = findViewById(ViewIds.card_call_official);
        telegramCard = findViewById(ViewIds.card_telegram);

        View back;
        back = findViewById(ViewIds.backBtn);

        FinishClickListener finishClickListener;
        finishClickListener = new FinishClickListener(7, this);

        back.setOnClickListener(finishClickListener);
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The dialog is shown before the request is queued; no code in this class dismisses it.
        loading.show();

        Request request;
        request = new HelpLineRequest(
                this,
                helpUrl,
                new HelpLineResponseListener(this),
                new ErrorResponseHandler(this, 4)
        );

        request.setShouldCache(false);

        RequestQueue queue;
        // Each resume creates and starts a new RequestQueue rather than reusing one from an
        // earlier resume.
        queue = Volley.newRequestQueue(this);

        queue.add(request);
        // Together with setShouldCache(false) above, clearing the cache after adding means a
        // resume does not read an earlier stored reply from this queue.
        queue.getCache().clear();
    }

    /**
     * Differs from bindCallLink only in the code handed to HelpLineContactListener: 0 here, 2
     * there.
     */
    public static void bindWhatsAppLink(HelpLineActivity activity, LinearLayout card, String url) {

        // A URL that is null, blank after trimming, or the text "null" hides the card; for example
        // "   " trims to "" and hides it, while " x " is kept untrimmed for the listener.
        if (url == null || url.trim().isEmpty() || url.equals("null")) {
            card.setVisibility(View.GONE);
        } else {
            card.setVisibility(View.VISIBLE);
            card.setOnClickListener(new HelpLineContactListener(activity, url, 0));
        }
    }

    public static void bindCallLink(HelpLineActivity activity, LinearLayout card, String url) {

        // Same usability test as bindWhatsAppLink, so a card is visible only when its URL passes
        // it.
        if (url == null || url.trim().isEmpty() || url.equals("null")) {
            card.setVisibility(View.GONE);
        } else {
            card.setVisibility(View.VISIBLE);
            card.setOnClickListener(new HelpLineContactListener(activity, url, 2));
        }
    }

    /**
     * Its result must split on ':' into exactly three parts for helpUrl to be set in onCreate.
     */
    private native String supprts();
}
