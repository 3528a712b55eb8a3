/*
 * Lists promotional packages in a RecyclerView backed by the packages list. onCreate derives
 * promoUrl from the native loadPromoOffers() string, using the same three-part split as the
 * notifications screen. If the result is non-empty, it sends two independent GET requests with a
 * bearer header: one to the exchange-rates address, handled by PackageResponseHandler mode 1, and
 * one to the promos address, handled by modes 2 and 3. Each request goes on its own request queue,
 * so the replies may arrive in either order.
 */
package com.brisavio.topup.screens;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.adapters.PackagesCardAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import helpers.AppUtils;
import androidx.core.view.ViewCompat;
import app.ids.LayoutRes;
import app.ids.ViewIds;
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class PackageActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;
    public SharedPreferenceManager prefs;
    public String promoUrl;
    public Loading loading;
    public RecyclerView itemRecycler;
    public PackagesCardAdapter packagesAdapter;
    public final ArrayList packages = new ArrayList();
    public final HashMap cache = new HashMap();


    static {
        // Must run before loadPromoOffers() is called, or the native method cannot be linked.
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutRes.activity_package);

        View v = findViewById(ViewIds.main);
        MultiCallbackDispatcher lambda = new MultiCallbackDispatcher(9);

        ViewCompat.setOnApplyWindowInsetsListener(v, lambda);

        String getData = loadPromoOffers();
        String[] parts = getData.split(":");
        // As with split elsewhere, "a:b:" yields only two parts and leaves promoUrl null.
        if (parts.length == 3) {
            String dd = Base.join(parts[0], parts[1]) + parts[2];
            promoUrl = dd;
        }

        loading = new Loading(this);
        prefs = new SharedPreferenceManager(this);

        findViewById(ViewIds.backBtn).setOnClickListener(new FinishClickListener(12,this));


        itemRecycler = (RecyclerView) findViewById(ViewIds.itemRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        itemRecycler.setLayoutManager(layoutManager);

        // The adapter receives the final packages list itself, together with
        // PackageResponseHandler mode 0.
        packagesAdapter = new PackagesCardAdapter(this, packages, new PackageResponseHandler(this, 0));
        itemRecycler.setAdapter(packagesAdapter);

        // TextUtils.isEmpty is true for null too, so an unset promoUrl skips both requests and
        // reaches the toast below.
        if (!TextUtils.isEmpty(promoUrl)) {
            // For example ".../api/promos" becomes ".../api/exchange-rates"; a URL without that
            // segment is used unchanged, so both requests would go to the same address.
            String baseUrl = promoUrl.replace("/api/promos", "/api/exchange-rates");

            // 0 is the GET method
            JsonObjectRequest jObjRequest = new JsonObjectRequest(0, baseUrl, null, new PackageResponseHandler(this, 1), new MultiCallbackDispatcher(10)) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    StringBuilder stringBuilder = new StringBuilder("Bearer ");
                    AppUtils.putBearerHeader(prefs, stringBuilder, headers, "Authorization");
                    return headers;
                }
            };

            Volley.newRequestQueue(this).add(jObjRequest);
        }


        if (TextUtils.isEmpty(promoUrl))
            Toast.makeText(this, "Promo URL parameter missing", Toast.LENGTH_SHORT).show();
        else {
            // Only the promos request shows the loading dialog; the exchange-rate request runs
            // without it.
            loading.show();


            JsonObjectRequest jObjRequest = new JsonObjectRequest(0, promoUrl, null, new PackageResponseHandler(this, 2), new PackageResponseHandler(this, 3)) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    StringBuilder stringBuilder = new StringBuilder("Bearer ");
                    AppUtils.putBearerHeader(prefs, stringBuilder, headers, "Authorization");
                    return headers;
                }
            };
            Volley.newRequestQueue(this).add(jObjRequest);
        }
    }

    private native String loadPromoOffers();

}
