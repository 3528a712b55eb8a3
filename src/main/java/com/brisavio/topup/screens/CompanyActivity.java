/*
 * Shows the company's about text and a two-column grid of license documents. Both are loaded by
 * one request sent from onCreate, so they are fetched once per activity creation rather than on
 * each resume. The request URL is built from the colon-separated string returned by the native
 * aboutCompany() method. On a status true response, the listener builds five LicenseItem entries,
 * replaces the contents of licenses (which LicenseAdapter also holds), runs CompanyDialogRunnable
 * with 0 and sets the HTML about text. After any response that parses without a JSONException,
 * CompanyDialogRunnable with 1 is posted 100 ms later.
 */
package com.brisavio.topup.screens;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import androidx.appcompat.app.AppCompatActivity;
import listeners.InsetsPaddingListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;
import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.StringRes;
import app.ids.ViewIds;
import com.android.volley.DefaultRetryPolicy;
import helpers.AppUtils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.adapters.LicenseAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.model.LicenseItem;
import com.brisavio.topup.utils.Base;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class CompanyActivity extends AppCompatActivity implements LicenseAdapter.OnLicenseClickListener {
    public RecyclerView licenseList;
    /**
     * Final, so the adapter's reference stays valid; its contents are replaced with clear and
     * addAll on each successful response.
     */
    public final ArrayList<LicenseItem> licenses = new ArrayList<>();
    public LicenseAdapter licenseAdapter;
    public TextView aboutText;
    public ResponseMsg responseMsg;
    public Loading loading;
    public SharedPreferenceManager prefs;
    /**
     * Request URL, set in onCreate only when the native string splits into exactly three parts.
     */
    public String aboutSource;
    public View rootView;
    public static final int defaultCode = 0;

    static {
        System.loadLibrary("native-lib");
    }

    private native String aboutCompany();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // Status bar icons are drawn light; the controller implementation depends on the API level
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, decorView);
        windowInsetsController.setAppearanceLightStatusBars(false);

        setContentView(LayoutRes.activity_company);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ViewIds.main), new InsetsPaddingListener(25));

        String seg = aboutCompany();
        // As in the other screens, "x:y:z" yields Base.combine("x", "y") + "z"; any other part
        // count leaves aboutSource unset, and split drops trailing empty parts.
        String[] segL = seg.split(":");
        if (segL.length == 3) {
            String part1 = segL[0];
            String part2 = segL[1];
            aboutSource = Base.combine(part1, part2) + segL[2];
        }

        rootView = findViewById(ViewIds.toolbar).getRootView();
        licenseList = findViewById(ViewIds.recyclerLicenses);
        aboutText = findViewById(ViewIds.aboutTv);
        responseMsg = new ResponseMsg(this);
        loading = new Loading(this);
        prefs = new SharedPreferenceManager(this);

        // Two columns: the five license entries fill three rows, with the last row holding one
        // item.
        licenseList.setLayoutManager(new GridLayoutManager(this, 2));
        licenseAdapter = new LicenseAdapter(licenses, this);
        licenseList.setAdapter(licenseAdapter);

        findViewById(ViewIds.backBtn).setOnClickListener(new FinishClickListener(4, this));

        // Shown before the request is queued, and only once, since this request is not repeated in
        // onResume.
        loading.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0, aboutSource,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject object = (JSONObject) response;
                try {
                    if (object.getBoolean("status")) {
                        // Here data is an object, not an array; a missing data or about_company
                        // key throws JSONException.
                        JSONObject jsonObject = object.getJSONObject("data");
                        String company = jsonObject.getString("about_company");

                        ArrayList<LicenseItem> licenseItems = new ArrayList<>();

                        // optString returns "" for a missing key, so an absent license still
                        // produces its grid entry, just with an empty document value.
                        String triLicense = jsonObject.optString("trade_license", "");
                        String tinCert = jsonObject.optString("tin_certificate", "");
                        String rjscLicense = jsonObject.optString("rjsc_license", "");
                        String btrcCert = jsonObject.optString("btrc_license", "");
                        String binCert = jsonObject.optString("bin_certificate", "");

                        // The grid order is fixed here: trade, TIN, RJSC, BIN, then BTRC, which
                        // differs from the order the keys are read above.
                        licenseItems.add(new LicenseItem(DrawableRes.ic_document_placeholder, getString(StringRes.license_trade), getString(StringRes.subtitle_tap_to_view),
                                TextUtils.isEmpty(triLicense) ? "" : triLicense));

                        licenseItems.add(new LicenseItem(DrawableRes.ic_document_placeholder, getString(StringRes.license_tin), getString(StringRes.subtitle_tap_to_view),
                                TextUtils.isEmpty(tinCert) ? "" : tinCert));

                        licenseItems.add(new LicenseItem(DrawableRes.ic_document_placeholder, getString(StringRes.license_rjsc), getString(StringRes.subtitle_tap_to_view),
                                TextUtils.isEmpty(rjscLicense) ? "" : rjscLicense));

                        licenseItems.add(new LicenseItem(DrawableRes.ic_document_placeholder, getString(StringRes.license_bin), getString(StringRes.subtitle_tap_to_view),
                                TextUtils.isEmpty(binCert) ? "" : binCert));

                        licenseItems.add(new LicenseItem(DrawableRes.ic_document_placeholder, getString(StringRes.license_btrc), getString(StringRes.subtitle_tap_to_view),
                                TextUtils.isEmpty(btrcCert) ? "" : btrcCert));

                        // Replacing the contents in place keeps the same list object that the
                        // adapter was built with.
                        licenses.clear();
                        licenses.addAll(licenseItems);

                        // Volley delivers responses on the main thread, so runOnUiThread runs this
                        // runnable at once, before the about text is set.
                        runOnUiThread(new CompanyDialogRunnable(CompanyActivity.this, 0));

                        // The about_company value is parsed as HTML in legacy mode, which
                        // separates block-level elements with blank lines.
                        aboutText.setText(Html.fromHtml(company, Html.FROM_HTML_MODE_LEGACY));
                    }
                    // Posted on every parsed response, whether status is true or false, with a 100
                    // ms delay.
                    new Handler().postDelayed(new CompanyDialogRunnable(CompanyActivity.this, 1), 100L);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }, new ErrorResponseHandler(this, 2)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                StringBuilder headerKey = new StringBuilder("Bearer ");
                // Headers are built when Volley sends the request, from prefs via
                // AppUtils.putBearerHeader.
                AppUtils.putBearerHeader(prefs, headerKey, params, "Authorization");
                return params;
            }
        };
        // With caching off, the request goes straight to the network.
        jsonObjectRequest.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        // The first attempt has a 10 s timeout and there is one retry; with the default multiplier
        // of 1, the retry's timeout grows to 10000 + 10000 × 1 = 20000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
        queue.getCache().clear();
    }
}
