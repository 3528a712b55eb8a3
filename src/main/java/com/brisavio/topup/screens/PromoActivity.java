/*
 * Lists promotional offers in a RecyclerView and can open PackageActivity with the promo endpoint.
 * onCreate builds promoUrl from a native-library string and rewrites its path to the card-promos
 * endpoint. It then wires the back and unlock buttons, attaches PromoAdapter to promoItems and
 * sends one authorized GET request. A single PromoListener handles both the response and the error
 * of that request, and a separate PromoListener is given to the adapter.
 */
package com.brisavio.topup.screens;

import androidx.core.view.ViewCompat;

import helpers.AppUtils;
import listeners.InsetsPaddingListener;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.R;
import com.brisavio.topup.adapters.PromoAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PromoActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;

    public SharedPreferenceManager preferences;

    /**
     * This same list object is handed to the adapter in onCreate. It is declared raw, so its
     * element type is not checked here.
     */
    public final ArrayList promoItems = new ArrayList<>();
    public PromoAdapter promoAdapter;
    public RecyclerView itemRecycler;

    public String promoUrl;

    public Loading loading;

    static {
        // Loaded when the class is initialized, before onCreate calls loadPromoOffers.
        System.loadLibrary("native-lib");
    }

    private native String loadPromoOffers();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        androidx.activity.EdgeToEdge.enable(this);
        setContentView(R.layout.activity_promo);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsPaddingListener(14));

        String loadPromoOffers = loadPromoOffers();
        // A three-part string gives Base.decode(part0, part1) + part2. Any other shape leaves
        // promoUrl null, and that null is what the request and the unlock button receive.
        if (loadPromoOffers.split(":").length == 3) {
            promoUrl = Base.decode(loadPromoOffers.split(":")[0], loadPromoOffers.split(":")[1]) + loadPromoOffers.split(":")[2];
            // Every occurrence of "/api/promos" becomes "/api/card-promos", so a URL ending in
            // /api/promos ends in /api/card-promos. A URL without that text is unchanged.
            promoUrl = promoUrl != null ? promoUrl.replace("/api/promos", "/api/card-promos") : null;
        }

        loading = new Loading(this);
        preferences = new SharedPreferenceManager(this);

        findViewById(R.id.backBtn).setOnClickListener(v -> {
            finish();
        });

        findViewById(R.id.unlockCardBtn).setOnClickListener(view -> {
            Intent intent = new Intent(this, PackageActivity.class);
            // Passes the already rewritten promoUrl under the "promo_url" extra.
            intent.putExtra("promo_url", promoUrl);
            startActivity(intent);
        });

        itemRecycler = findViewById(R.id.itemRecycler);
        itemRecycler.setLayoutManager(new LinearLayoutManager(this));
        promoAdapter = new PromoAdapter(this, promoItems, new PromoListener(this));
        itemRecycler.setAdapter(promoAdapter);

        // Fetch Promo offers from API
        loading.show();
        // GET (method 0) with no body, using one PromoListener instance for both the JSON response
        // and the error. getHeaders reads preferences when Volley sends the request, which is why
        // preferences is assigned above.
        JsonObjectRequest request = new JsonObjectRequest(0, promoUrl, null,
                new PromoListener(this),
                new PromoListener(this)) {
            @Override
            public final Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder builder = new StringBuilder("Bearer ");
                AppUtils.putBearerHeader(preferences, builder, headers, "Authorization");
                return headers;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }
}
