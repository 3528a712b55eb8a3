/*
 * Fetches support contact values for Telegram and WhatsApp on every resume and attaches them to
 * two cards. onCreate builds the request URL from the colon-separated string returned by the
 * native getSupport() method, and it finds the cards and the back button. The cards get click
 * listeners from this class only after a status true response, so before that, or after a status
 * false one, they have none from here. The dismissal runnable is posted 100 ms after each response
 * that parses.
 */
package com.brisavio.topup.screens;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import androidx.appcompat.app.AppCompatActivity;
import listeners.InsetsPaddingListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;
import app.ids.LayoutRes;
import app.ids.ViewIds;
import com.android.volley.DefaultRetryPolicy;
import helpers.AppUtils;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.cardview.widget.CardView;

import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Complain extends AppCompatActivity{
    public CardView whatsappCard, telegramCard;
    public ResponseMsg responseMsg;
    public Loading loading;
    public SharedPreferenceManager prefs;
    /**
     * Request URL, set only when the native string splits into exactly three parts.
     */
    public String supportUrl;
    public static final int  defaultCode =0;

    static {
        System.loadLibrary("native-lib");
    }

    private native String getSupport();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // Status bar icons are drawn light; the controller implementation depends on the API level
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        setContentView(LayoutRes.activity_complain);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ViewIds.main), new InsetsPaddingListener(26));

        String sup = getSupport();
        // For "x:y:z" the URL is Base.combine("x", "y") + "z"; other part counts leave supportUrl
        // unset.
        String[] supL = sup.split(":");
        if (supL.length == 3) {
            String part1 = supL[0];
            String part2 = supL[1];
            supportUrl = Base.combine(part1, part2) + supL[2];
        }

        whatsappCard = findViewById(ViewIds.wpCardLay);
        telegramCard = findViewById(ViewIds.tgCardLay);

        responseMsg = new ResponseMsg(this);
        loading = new Loading(this);
        prefs = new SharedPreferenceManager(this);

        findViewById(ViewIds.backBtn).setOnClickListener(new FinishClickListener(5, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The loading dialog is shown on every resume, since a request is sent each time.
        loading.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0,
                supportUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject object = (JSONObject) response;
                Log.e("@@@", object.toString());
                try {
                    if (object.getBoolean("status")) {
                        // Unlike the optString reads in ChatActivity, these getString calls throw
                        // JSONException when either key is absent, so neither card gets a new
                        // listener.
                        JSONObject jsonObject = object.getJSONObject("data");
                        String telegram = jsonObject.getString("telegram");
                        String whatsapp = jsonObject.getString("whatsapp");

                        // Here 0 is paired with the Telegram value and 1 with WhatsApp, the
                        // reverse of ChatActivity's ContactClickListener calls; the two listener
                        // classes are distinct.
                        telegramCard.setOnClickListener(new ComplainContactClickListener(Complain.this, telegram, 0));
                        whatsappCard.setOnClickListener(new ComplainContactClickListener(Complain.this, whatsapp, 1));
                    }
                    // Posted for both status values.
                    new Handler().postDelayed(new DismissDialogRunnable(3, Complain.this), 100L);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }, new ErrorResponseHandler(this, 3)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                StringBuilder headerKey = new StringBuilder("Bearer ");
                AppUtils.putBearerHeader(prefs, headerKey, params, "Authorization");
                return params;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        // The first attempt times out after 10 s; the one retry gets 20000 ms with the default
        // multiplier of 1.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue serves this one request, so its threads stop once it is done.
        queue.addRequestEventListener((r, event) -> { if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop(); });
        queue.add(jsonObjectRequest);
        queue.getCache().clear();
    }
}
