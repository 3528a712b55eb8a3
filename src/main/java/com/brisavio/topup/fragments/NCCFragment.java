/*
 * Builds a dashboard screen that shows the user's profile, balance, recent history, notices and an
 * activity feed, plus a converter from a chosen currency into BDT. onViewCreated builds two
 * endpoint URLs from native strings, then sends an authorized dashboard request. Its reply fills
 * the views and starts loadCurrencies, whose reply fills the shared tables (currencies, rates,
 * currencyItems, countryNames, currencyNames). convertAmount, updateCurrencyInfo,
 * updateFromPreview and the bottom-sheet picker read those tables. Until a currency reply with at
 * least one code arrives, listLoaded stays false and the converter leaves the received field
 * empty. Flags load through Glide, with an SVG attempt that falls back to a plain image load.
 */
package com.brisavio.topup.fragments;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterViewFlipper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisavio.topup.R;
import com.brisavio.topup.adapters.ActivityFeedAdapter;
import com.brisavio.topup.adapters.CurrencyAdapter;
import com.brisavio.topup.adapters.CurrencyBottomAdapter;
import com.brisavio.topup.adapters.RecentHistoryAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.model.CurrencyItem;
import com.brisavio.topup.model.HistoryModel;
import com.brisavio.topup.utils.Base;

import de.hdodenhof.circleimageview.CircleImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View references and the currency tables are public fields so that the static helpers
 * loadCurrencies and showActivityFeed can reach them through the fragment passed to them.
 */
public class NCCFragment extends Fragment {

    public EditText sendEt, receivedEt;
    public Spinner fromSpinner, toSpinner;
    public CircleImageView profileImage;
    public TextView nameTv, balanceTv, marqueeText;
    public AdapterViewFlipper activityFlipper;

    /**
     * Static, so every instance of this class shares these values. Each dashboard reply overwrites
     * them.
     */
    public static String userName;
    public static String balance;

    public TextView topCountryName;
    public TextView topRateText;

    public ImageView topCountryFlag;

    public String dashboardUrl;
    public String currencyUrl;

    public AppCompatButton addMoneyBtn;
    public View instantDepositCard;

    public ImageView ivVerified;

    public RecyclerView recentTransactions;
    public ArrayList<HistoryModel> historyList;
    public RecentHistoryAdapter historyAdapter;
    public String fakeNotify;
    public ActivityFeedAdapter activityAdapter;

    /**
     * Rebuilt on every dashboard reply. The feed adapter receives a copy of this list rather than
     * the list itself.
     */
    public final ArrayList<HashMap<String, String>> activityFeedItems = new ArrayList<>();
    public ArrayList<CurrencyItem> currencies;
    public CurrencyAdapter currencyAdapter;
    public SharedPreferenceManager sharedPreferenceManager;
    public Loading loading;
    public ResponseMsg responseMsg;
    public RequestQueue rq;

    /**
     * Stays empty until a currency is picked or the currency reply selects one. convertAmount
     * treats empty as BDT.
     */
    public String fromCurrency = "";
    /**
     * convertAmount resets this to BDT on every call, so the conversion target is fixed.
     */
    public String toCurrency = "BDT";

    /**
     * The outer key is a normalized source code. loadCurrencies gives each inner map a single
     * "BDT" entry, read as BDT per one unit of that code, e.g. rates["USD"] = {"BDT": 110.5}.
     */
    public final HashMap<String, Map<String, Double>> rates = new HashMap<>();
    /**
     * Keyed by normalized code. When a code appears twice in the reply, the later item overwrites
     * the earlier one here, while the currencies list keeps both.
     */
    public final HashMap<String, CurrencyItem> currencyItems = new HashMap<>();
    public final HashMap<String, String> countryNames = new HashMap<>();
    public final HashMap<String, String> currencyNames = new HashMap<>();

    public CardView topCurrencyCard;
    public ImageView fromFlagPreview;
    public TextView fromCodePreview;
    public ImageView toFlagPreview;
    public TextView toCodePreview;

    /**
     * Shown before a flag loads and on every flag fallback path.
     */
    public static final int FLAG_PLACEHOLDER = R.drawable.ic_flag_placeholder;
    public static final int flagPlaceholder = 0;
    /**
     * Serves both as the log tag and as the request tag that onDestroyView cancels by.
     */
    private static final String MSG_TAG = "@@@";
    /**
     * Set true only after a currency reply yields at least one usable code. loadCurrencies resets
     * it to false before each request.
     */
    public boolean listLoaded = false;
    /**
     * Static dashboard values. country is read only by resolveCountryCurrency, which matches it
     * against countryNames.
     */
    public static String country;
    public static int adminId;
    public String selectedCurrency = "BDT";
    public static String notice;
    /**
     * Static, so the last typed amount outlives this view. onViewCreated seeds it with "1" when it
     * is empty.
     */
    public static String sendAmount;

    static {
        // Runs once, when the class is initialized. It must have run before currency() and
        // dashboard() are called in onViewCreated.
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onPause() {
        super.onPause();
        // activityFlipper is assigned only in onViewCreated, so it may still be null here.
        if (activityFlipper != null) activityFlipper.stopFlipping();
    }

    @Override
    public final void onResume() {
        // The adapter only exists after a dashboard reply with orders, so flipping restarts only
        // once there are items to flip through.
        super.onResume();
        if (activityFlipper != null && activityAdapter != null && activityAdapter.items.size() > 0) {
            activityFlipper.startFlipping();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the flipper as a final step when the fragment is destroyed.
        if (activityFlipper != null) activityFlipper.stopFlipping();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attach because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_n_c_c, container, false);
    }

    /**
     * Gives callers a single key form for the maps: " usd " becomes "USD", and null becomes ""
     * rather than failing.
     */
    public static String normalizeCode(String code) {
        return code == null ? "" : code.trim().toUpperCase();
    }

    /**
     * http and https links are wrapped in a GlideUrl carrying an empty header set, and any other
     * text is returned trimmed for Glide to load as it stands. Null gives "".
     */
    public static Object toImageSource(String link) {
        if (link == null) return "";
        final String clean = link.trim();
        if (clean.startsWith("http://") || clean.startsWith("https://")) {
            LazyHeaders.Builder builder = new LazyHeaders.Builder();
            return new GlideUrl(
                    clean,
                    builder.build()
            );
        }
        return clean;
    }

    public static String getBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        try {
            URL u = new URL(url);
            String port = u.getPort() == -1 ? "" : ":" + u.getPort();
            return u.getProtocol() + "://" + u.getHost() + port + "/";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Get flag URL from CurrencyItem using reflection
     */
    public static String getFlagUrl(CurrencyItem item) {
        // Null gives "". Method names are tried in array order, and the first non-empty String
        // result wins. A missing method, any thrown exception, or a non-string or empty result
        // falls through to "".
        if (item == null) return "";

        // Method name for the flag URL
        String[] methodNames = {"getFlag"};

        for (String methodName : methodNames) {
            try {
                Method method = item.getClass().getMethod(methodName);
                Object result = method.invoke(item);
                if (result instanceof String && !TextUtils.isEmpty((String) result)) {
                    return (String) result;
                }
            } catch (Exception ex) {
                // Continue to next method
            }
        }
        return "";
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // The native string must split on ':' into exactly three parts: the first two go to
        // Base.decode and the third is appended. Any other count leaves currencyUrl null.
        String[] ep1 = currency().split(":");
        if (ep1.length == 3) {
            currencyUrl = Base.decode(ep1[0], ep1[1]) + ep1[2];
        }

        // dashboardUrl is built the same way from dashboard(), and stays null when the split does
        // not give three parts.
        String[] ep = dashboard().split(":");
        if (ep.length == 3) {
            dashboardUrl = Base.decode(ep[0], ep[1]) + ep[2];
        }

        sendEt    = view.findViewById(R.id.sendEt);
        receivedEt= view.findViewById(R.id.receivedEt);
        fromSpinner = view.findViewById(R.id.fromSpinner);
        toSpinner   = view.findViewById(R.id.toSpinner);
        profileImage= view.findViewById(R.id.circleImageView);
        nameTv      = view.findViewById(R.id.nameTv);
        marqueeText = view.findViewById(R.id.marqueeText);
        balanceTv   = view.findViewById(R.id.balanceTv);
        addMoneyBtn = view.findViewById(R.id.addMoneyBtn);
        instantDepositCard  = view.findViewById(R.id.instantDepositCard);
        activityFlipper = view.findViewById(R.id.activityFlipper);
        ivVerified = view.findViewById(R.id.ivVerified);

        topCurrencyCard = view.findViewById(R.id.topCurrencyCard);
        topCountryFlag  = view.findViewById(R.id.topCountryFlag);
        topCountryName  = view.findViewById(R.id.topCountryName);
        topRateText     = view.findViewById(R.id.topRateText);

        fromFlagPreview = view.findViewById(R.id.fromFlagPreview);
        fromCodePreview = view.findViewById(R.id.fromCodePreview);
        toFlagPreview   = view.findViewById(R.id.toFlagPreview);
        toCodePreview   = view.findViewById(R.id.toCodePreview);

        // Each flag view starts on the placeholder until loadFlag replaces it.
        if (fromFlagPreview != null) fromFlagPreview.setImageResource(FLAG_PLACEHOLDER);
        if (toFlagPreview != null)   toFlagPreview.setImageResource(FLAG_PLACEHOLDER);
        if (topCountryFlag != null)  topCountryFlag.setImageResource(FLAG_PLACEHOLDER);

        recentTransactions = view.findViewById(R.id.recentTransactions);
        // The adapter holds this same list object, so clearing and refilling historyList and then
        // calling notifyDataSetChanged updates the rows.
        historyList = new ArrayList<>();
        historyAdapter = new RecentHistoryAdapter();
        historyAdapter.historyItems = historyList;

        // requires an attached context
        requireContext();
        // getContext() is non-null here because requireContext() above would already have thrown
        // if the fragment were detached.
        recentTransactions.setLayoutManager(new LinearLayoutManager(getContext()));
        recentTransactions.setAdapter(historyAdapter);

        sharedPreferenceManager = new SharedPreferenceManager(requireContext());
        loading = new Loading(requireContext());
        responseMsg = new ResponseMsg(requireContext());
        // The target is always BDT, so this spinner is locked, even though it later shares the
        // source spinner's adapter.
        toSpinner.setEnabled(false);

        toCurrency = "BDT";

        // Initialize sendAmount if empty
        if (TextUtils.isEmpty(sendAmount)) {
            sendAmount = "1";
        }

        if (toCodePreview != null) toCodePreview.setText("BDT");
        if (fromCodePreview != null) fromCodePreview.setText("---");

        // A marquee only scrolls while the view is selected. -1 repeats it without end, and
        // selecting after one second lets the view lay out before scrolling starts.
        marqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marqueeText.setSingleLine(true);
        marqueeText.setMarqueeRepeatLimit(-1);
        marqueeText.setFocusable(true);
        marqueeText.setFocusableInTouchMode(true);
        marqueeText.setHorizontallyScrolling(true);
        marqueeText.postDelayed(() -> marqueeText.setSelected(true), 1000);

        // Positions index straight into currencies, because the spinner adapter wraps that same
        // list. The guards ignore events that fire before the list is filled.
        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (currencies == null || currencies.isEmpty()) return;
                if (position < 0 || position >= currencies.size()) return;

                CurrencyItem item = currencies.get(position);
                if (item == null) return;

                // Both selection fields change first, then the header and preview refresh, and
                // convertAmount runs last so that it reads the new source code.
                fromCurrency = normalizeCode(item.getCurrencyCode());
                selectedCurrency = fromCurrency;
                updateCurrencyInfo(fromCurrency);
                updateFromPreview();
                convertAmount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // convertAmount reads sendEt directly, so it runs on every change. afterTextChanged then
        // stores the trimmed text in the static sendAmount.
        sendEt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                convertAmount();
            }
            @Override
            public void afterTextChanged(Editable s) {
                sendAmount = s.toString().trim();
            }
        });

        // The spinner is dismissed in three places: 100 ms after a reply, in the JSON catch block,
        // and in the request's error listener.
        loading.show();

        // Raw Listener type: the response arrives as Object and is cast to JSONObject, which is
        // what JsonObjectRequest delivers.
        Response.Listener msgListener = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                JSONObject object = (JSONObject) response;
                try {
                    Log.e(MSG_TAG, object.toString());
                    boolean is_success = object.optBoolean("status", false);

                    // All view updates happen only when the reply has "data" and the fragment is
                    // still attached. Otherwise the reply only ends the spinner.
                    if (object.has("data")) {
                        JSONObject data = object.getJSONObject("data");
                        if (isAdded()) {
                            if (getContext() != null) {
                                // balance and name are required, so getString throws when either
                                // is missing and skips everything after this point. The optional
                                // fields below use defaults instead.
                                balance = data.getString("balance");
                                userName = data.getString("name");

                                country = data.optString("country", "");
                                adminId = data.optInt("adminId", 0);
                                notice = object.optString("notice", "");

                                // Read from the top-level object rather than from data. Only the
                                // exact value "verified" shows the badge.
                                String ver = object.optString("verified", "not_submitted");

                                if (ver.equals("verified")) {
                                    ivVerified.setVisibility(View.VISIBLE);
                                } else {
                                    ivVerified.setVisibility(View.GONE);
                                }

                                // The currency request starts here, so currencies load only after
                                // a dashboard reply that carries data. Because it is queued before
                                // the remaining parsing, a later missing key does not stop it.
                                loadCurrencies(NCCFragment.this);

                                if (!data.getString("user_type").equalsIgnoreCase("user")
                                        && !data.getString("user_type").equalsIgnoreCase("retailer")
                                        && !data.getString("user_type").equalsIgnoreCase("dgm")
                                        && !data.getString("user_type").equalsIgnoreCase("subAdmin")) {}

                                nameTv.setText(userName);
                                // Stores the required data.id under "user_id". apply() writes the
                                // value in the background.
                                SharedPreferences.Editor editor = sharedPreferenceManager.editor;
                                editor.putInt("user_id", data.getInt("id"));
                                editor.apply();
                                // Shows the balance string with the taka sign appended, e.g. "250"
                                // becomes "250৳".
                                balanceTv.setText(balance + "৳");
                                Context context = requireContext();
                                Glide.with(context)
                                        .load(data.getString("profile"))
                                        .placeholder(R.drawable.ic_user)
                                        .error(R.drawable.ic_user)
                                        .into(profileImage);

                                // The history list is replaced in server order. Every entry needs
                                // history_type, amount, status and created_at, or the
                                // JSONException aborts the rest of this update.
                                if (object.has("history")){

                                    JSONArray jsonArray = object.getJSONArray("history");
                                    historyList.clear();


                                    for (int i =0; i < jsonArray.length(); i++){
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        HistoryModel historyModel = new HistoryModel();
                                        historyModel.type = jsonObject.getString("history_type");
                                        historyModel.amount = jsonObject.getString("amount");
                                        String status = jsonObject.getString("status");
                                        historyModel.date = jsonObject.getString("created_at");

                                        historyList.add(historyModel);

                                    }

                                    historyAdapter.notifyDataSetChanged();

                                }


                                // Format marquee text by removing HTML tags
                                String marqueeTextData = object.getString("marquee").replaceAll("<[^>]*>", "");
                                marqueeText.setText(marqueeTextData);

                                // The flag defaults to true and is stored as false after the first
                                // showing, so the dialog appears at most once while these
                                // preferences are kept.
                                if (sharedPreferenceManager.prefs.getBoolean("showNoticeDialog", true)) {
                                    responseMsg.show();
                                    responseMsg.showTitleAndMessage("Notice", object.getString("pop_notice"));
                                    responseMsg.bindDismissButton();

                                    SharedPreferences.Editor noticeEditor = sharedPreferenceManager.editor;
                                    noticeEditor.putBoolean("showNoticeDialog", false);
                                    noticeEditor.apply();
                                }

                                // A missing "fake" object or "notify" key counts as "no". "no"
                                // hides the flipper, "yes" shows it below, and any other value
                                // leaves the flipper as it is.
                                JSONObject fakeObj = object.optJSONObject("fake");
                                if (fakeObj != null) {
                                    fakeNotify = fakeObj.optString("notify", "no");
                                } else {
                                    fakeNotify = "no";
                                }

                                if ("no".equalsIgnoreCase(fakeNotify) && activityFlipper != null) {
                                    activityFlipper.setVisibility(View.GONE);
                                }


                                // Every order needs "message" and "time". An adapter is built only
                                // when at least one order exists, and it gets a copy of the list
                                // so that later clears do not change the shown feed.
                                JSONArray orders = object.optJSONArray("orders");
                                activityFeedItems.clear();
                                if (orders != null) {
                                    for (int i = 0; i < orders.length(); i++) {
                                        JSONObject order = orders.getJSONObject(i);
                                        String message = order.getString("message");
                                        String time = order.getString("time");

                                        HashMap<String, String> item = new HashMap<>();
                                        item.put("message", message);
                                        item.put("time", time);
                                        activityFeedItems.add(item);
                                    }

                                    if (getContext() != null && !activityFeedItems.isEmpty()) {
                                        activityAdapter = new ActivityFeedAdapter();
                                        activityAdapter.items = new ArrayList<>(activityFeedItems);
                                        activityAdapter.inflater = LayoutInflater.from(getContext());
                                        activityFlipper.setAdapter(activityAdapter);

                                        // Show the feed right away when the server enables it
                                        if ("yes".equalsIgnoreCase(fakeNotify)) {
                                            // Called after the adapter is set, so that
                                            // showActivityFeed's item check finds the items and
                                            // starts flipping.
                                            showActivityFeed(NCCFragment.this);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // new Handler() binds to the looper of the thread that delivers this response,
                    // and the dismiss runs there 100 ms later.
                    new Handler().postDelayed(() -> loading.dismiss(), 100);
                } catch (JSONException e) {
                    // A missing or mistyped key ends the update here; the spinner still goes, as
                    // it does when the request fails.
                    loading.dismiss();
                }
            }
        };

        // Method 0 is a GET with no body. The error listener only ends the spinner. getHeaders
        // adds the current bearer token each time the request is sent.
        JsonObjectRequest msgRequest = new JsonObjectRequest(0, dashboardUrl,
                null, msgListener, error -> loading.dismiss()) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + sharedPreferenceManager.getAuthToken());
                return params;
            }
        };

        // Together with the cache clear after enqueueing, this stops a cached dashboard reply from
        // being shown.
        msgRequest.setShouldCache(false);

        // The request is sent only under the same conditions that the response handler
        // checks before touching views.
        if (isAdded()) {
            if (getContext() != null) {
                // A fresh queue is made on every view creation and kept in rq for loadCurrencies
                // and onDestroyView.
                RequestQueue requestQueue = Volley.newRequestQueue(requireContext());
                rq = requestQueue; // loadCurrencies reuses it; onDestroyView stops it
                requestQueue.add(msgRequest);
                requestQueue.getCache().clear();
            }
        }

        // Each click builds a new ActionClickListener with its own action code (0, 1 or 2) and
        // this fragment, then forwards the clicked view to it.
        view.findViewById(R.id.notificationLay).setOnClickListener(v -> {
            new ActionClickListener(0, this).onClick(v);
        });

        addMoneyBtn.setOnClickListener(v -> {
            new ActionClickListener(1, this).onClick(v);
        });

        if (instantDepositCard != null) {
            instantDepositCard.setOnClickListener(v -> {
                new ActionClickListener(2, this).onClick(v);
            });
        }

        // All three views open the same picker, which itself refuses to open until currencies are
        // loaded.
        if (topCurrencyCard != null) {
            topCurrencyCard.setOnClickListener(v -> showCurrencyPicker());
        }

        if (fromFlagPreview != null) {
            fromFlagPreview.setOnClickListener(v -> showCurrencyPicker());
        }
        if (fromCodePreview != null) {
            fromCodePreview.setOnClickListener(v -> showCurrencyPicker());
        }

        if (getContext() != null) {
            // The cast assumes that each animator resource defines a single ObjectAnimator.
            ObjectAnimator slideInBottom = (ObjectAnimator) AnimatorInflater.loadAnimator(getContext(), R.animator.slide_in_bottom);
            ObjectAnimator slideOutTop   = (ObjectAnimator) AnimatorInflater.loadAnimator(getContext(), R.animator.slide_out_top);

            activityFlipper.setInAnimation(slideInBottom);
            activityFlipper.setOutAnimation(slideOutTop);
        }
    }

    /**
     * Returns at once when the fragment is detached. The list and adapter are replaced before
     * sending, so both spinners show nothing and conversion stays blank until the reply arrives.
     */
    public static void loadCurrencies(NCCFragment fragment) {
        if (!fragment.isAdded()) return;

        fragment.listLoaded = false;
        fragment.currencies = new ArrayList<>();

        fragment.currencyAdapter = new CurrencyAdapter(fragment.getContext(), fragment.currencies);
        // Set dynamic baseUrl from currencyUrl for flag URL handling
        fragment.currencyAdapter.baseUrl = getBaseUrl(fragment.currencyUrl);

        // Both spinners share one adapter over fragment.currencies, so filling that list and
        // notifying the adapter updates both.
        fragment.fromSpinner.setAdapter(fragment.currencyAdapter);
        fragment.toSpinner.setAdapter(fragment.currencyAdapter);

        // Reuses the dashboard queue when one exists, so that onDestroyView stops both requests
        // together.
        if (fragment.rq == null) fragment.rq = Volley.newRequestQueue(fragment.requireContext());

        Request request = new JsonObjectRequest(
                0,
                fragment.currencyUrl,
                null,
                response -> {
                    JSONObject object = (JSONObject) response;
                    // Runs before the tables are rebuilt. While listLoaded is false from the reset
                    // above, this only clears the received field.
                    fragment.convertAmount();
                    try {
                        // The reply must contain a "conversion_rates" object and an
                        // "all_fiat_currencies" array. A missing one throws and goes to the error
                        // handler below.
                        fragment.currencies.clear();
                        fragment.selectedCurrency = "BDT";

                        JSONObject data = object;
                        JSONObject conversionRates = data.getJSONObject("conversion_rates");
                        JSONArray currencyArray = data.getJSONArray("all_fiat_currencies");

                        fragment.rates.clear();
                        fragment.currencyItems.clear();
                        fragment.countryNames.clear();
                        fragment.currencyNames.clear();

                        // Each code is normalized and written back into its item, and items with
                        // an empty code are skipped. A code that is absent from conversion_rates
                        // gets rate 0.0; for example, "usd" with {"USD": 110.5} is stored as
                        // rates["USD"] = {"BDT": 110.5}.
                        for (int i = 0; i < currencyArray.length(); i++) {
                            JSONObject currencyObj = currencyArray.getJSONObject(i);
                            CurrencyItem item = new CurrencyItem(currencyObj);

                            String code = normalizeCode(item.getCurrencyCode());
                            item.setCurrencyCode(code);
                            if (code.isEmpty()) continue;

                            fragment.currencies.add(item);
                            fragment.currencyItems.put(code, item);

                            Map<String, Double> inner = new HashMap<>();
                            inner.put("BDT", conversionRates.optDouble(code, 0.0));
                            fragment.rates.put(code, inner);

                            // Country falls back to "name", and currency name falls back to
                            // "currency". Either one can end up "".
                            String country = currencyObj.optString("country", "");
                            if (TextUtils.isEmpty(country)) country = currencyObj.optString("name", "");

                            String name = currencyObj.optString("currency_name", "");
                            if (TextUtils.isEmpty(name)) name = currencyObj.optString("currency", "");

                            fragment.countryNames.put(code, country);
                            fragment.currencyNames.put(code, name);
                        }

                        // BDT is preselected when it is in the list, otherwise the first item.
                        // setSelection with false skips the animation, and the from fields, header
                        // and preview are then set to match.
                        if (!fragment.currencies.isEmpty()) {
                            fragment.currencyAdapter.notifyDataSetChanged();
                            fragment.listLoaded = true;

                            String resolvedSourceCode = "BDT";
                            String resolvedTargetCode = "BDT";

                            int fromIndex = -1;
                            for (int i = 0; i < fragment.currencies.size(); i++) {
                                CurrencyItem item = fragment.currencies.get(i);
                                if (item != null && resolvedSourceCode.equalsIgnoreCase(item.getCurrencyCode())) {
                                    fromIndex = i;
                                    break;
                                }
                            }

                            if (fromIndex < 0) fromIndex = 0;

                            fragment.fromSpinner.setSelection(fromIndex, false);

                            CurrencyItem fromItem = fragment.currencies.get(fromIndex);
                            fragment.fromCurrency = normalizeCode(fromItem.getCurrencyCode());
                            fragment.selectedCurrency = fragment.fromCurrency;

                            fragment.toCurrency = resolvedTargetCode;

                            fragment.updateCurrencyInfo(fragment.fromCurrency);
                            fragment.updateFromPreview();


                        } else {
                            // With no usable codes, listLoaded stays false, so convertAmount keeps
                            // the output empty and the preview redraws with the current
                            // fromCurrency.
                            fragment.toCurrency = "BDT";
                            fragment.updateFromPreview();
                        }
                    } catch (JSONException e) {
                        // A reply without its keys is handled like a failed request: a toast, and
                        // BDT when no currency is chosen yet.
                        new FragmentResponseHandler(1, fragment).onErrorResponse(new ParseError(e));
                    }
                },
                new FragmentResponseHandler(1, fragment)
        );

        // The tag lets onDestroyView() find and cancel these requests on rq. The dashboard request
        // shares rq but carries no tag, so only onDestroyView()'s stop reaches it.
        request.setTag(MSG_TAG);
        // Each attempt waits 10 seconds, with one retry at the default backoff multiplier.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        fragment.rq.add(request);
        fragment.rq.getCache().clear();
    }

    /**
     * Clears the output when the list is not loaded, the amount is empty, or the text does not
     * parse (e.g. "."). Lookups then run in order: same code, direct rate, inverse rate, USD cross
     * rate, and otherwise an empty result.
     */
    public final void convertAmount() {
        toCurrency = "BDT";

        if (!listLoaded || currencies == null || currencies.isEmpty()) {
            receivedEt.setText("");
            return;
        }

        String amountStr = sendEt.getText() != null ? sendEt.getText().toString().trim() : "";

        if (TextUtils.isEmpty(amountStr)) {
            receivedEt.setText("");
            return;
        }
        if (TextUtils.isEmpty(fromCurrency)) {
            fromCurrency = "BDT";
        }

        try {
            double amount = Double.parseDouble(amountStr);

            // With the source equal to BDT, the amount is only reformatted: "1" becomes "1.00".
            if (fromCurrency.equalsIgnoreCase(toCurrency)) {
                receivedEt.setText(String.format("%.2f", amount));
                return;
            }

            // Every loaded code has a BDT entry, so this path serves any non-BDT source: 5 USD at
            // 110.5 gives "552.50". A code with rate 0.0 gives "0.00".
            if (rates.containsKey(fromCurrency) &&
                    rates.get(fromCurrency) != null &&
                    rates.get(fromCurrency).containsKey(toCurrency)) {

                double rate = rates.get(fromCurrency).get(toCurrency);
                double converted = amount * rate;
                receivedEt.setText(String.format("%.2f", converted));
                return;
            }

            // Uses rates[to][from] inverted: an inverse rate of 0.5 turns 3 into 6.00. A zero rate
            // skips this path to avoid dividing by zero.
            if (rates.containsKey(toCurrency) &&
                    rates.get(toCurrency) != null &&
                    rates.get(toCurrency).containsKey(fromCurrency)) {

                double inverseRate = rates.get(toCurrency).get(fromCurrency);
                if (inverseRate != 0) {
                    double converted = amount * (1 / inverseRate);
                    receivedEt.setText(String.format("%.2f", converted));
                    return;
                }
            }

            // Cross rate through USD: with USD→from = 2 and USD→to = 220, 3 units give 3 × 110 =
            // "330.00". A zero source rate skips this path.
            if (rates.containsKey("USD")) {
                Map<String, Double> usdRates = rates.get("USD");
                if (usdRates != null &&
                        usdRates.containsKey(fromCurrency) &&
                        usdRates.containsKey(toCurrency)) {

                    double fromToUsd = usdRates.get(fromCurrency);
                    double toToUsd = usdRates.get(toCurrency);

                    if (fromToUsd != 0) {
                        double converted = amount * (toToUsd / fromToUsd);
                        receivedEt.setText(String.format("%.2f", converted));
                        return;
                    }
                }
            }

            receivedEt.setText("");
        } catch (NumberFormatException e) {
            receivedEt.setText("");
        }
    }

    /**
     * Both sides are reduced to lowercase letters and digits, so "Saudi Arabia" and "saudi-arabia"
     * both become "saudiarabia". HashMap order is unspecified, so when two codes share a country,
     * which one is returned is not fixed. Empty input or no match gives "BDT".
     */
    public final String resolveCountryCurrency() {
        if (TextUtils.isEmpty(country)) return "BDT";

        String countryKey = TextUtils.isEmpty(country) ? ""
                : country.trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "");

        if (TextUtils.isEmpty(countryKey)) return "BDT";

        for (Map.Entry<String, String> entry : countryNames.entrySet()) {
            String currencyCode = entry.getKey();
            String mappedCountry = entry.getValue();

            if (TextUtils.isEmpty(currencyCode) || TextUtils.isEmpty(mappedCountry)) continue;

            String mappedKey = TextUtils.isEmpty(mappedCountry) ? ""
                    : mappedCountry.trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "");
            if (countryKey.equals(mappedKey)) {
                return normalizeCode(currencyCode);
            }
        }

        return "BDT";
    }

    /**
     * Checks run in order: null view does nothing, a detached fragment gets the placeholder, BDT
     * always gets the bundled flag_bd, and an empty source gets the placeholder. Only after these
     * is a URL loaded.
     */
    public final void loadFlag(ImageView imageView, String imageUrlOrCode, String currencyCode) {
        if (imageView == null) return;
        if (!isAdded()) {
            imageView.setImageResource(FLAG_PLACEHOLDER);
            return;
        }

        String normalizedCode = normalizeCode(currencyCode);
        if ("BDT".equals(normalizedCode)) {
            imageView.setImageResource(R.drawable.flag_bd);
            return;
        }

        if (TextUtils.isEmpty(imageUrlOrCode)) {
            imageView.setImageResource(FLAG_PLACEHOLDER);
            return;
        }

        String url = imageUrlOrCode.trim();

        // Relative paths take the base of currencyUrl, falling back to dashboardUrl. The base ends
        // in '/', so a leading slash is dropped: "/flags/us.svg" and "flags/us.svg" both become
        // base + "flags/us.svg". With no base, the path stays as given.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            String baseUrl = getBaseUrl(currencyUrl);
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = getBaseUrl(dashboardUrl);
            }

            if (!TextUtils.isEmpty(baseUrl)) {
                if (url.startsWith("/")) {
                    url = baseUrl + url.substring(1);
                } else {
                    url = baseUrl + url;
                }
            }
        }

        // The query and fragment are cut off before the extension check, so "X.SVG?v=2" counts as
        // SVG.
        boolean isSvg = false;
        if (!TextUtils.isEmpty(url)) {
            String cleanUrl = url.trim().toLowerCase(Locale.US);
            int q = cleanUrl.indexOf('?');
            if (q >= 0) cleanUrl = cleanUrl.substring(0, q);
            int hash = cleanUrl.indexOf('#');
            if (hash >= 0) cleanUrl = cleanUrl.substring(0, hash);

            isSvg = cleanUrl.endsWith(".svg");
        }

        if (isSvg) {
            final String originalUrl = url;
            try {
                if (isAdded()) {
                    Context ctx2 = requireContext();

                    // On an SVG decode failure, the listener logs and retries through
                    // loadPlainFlag. Returning true tells Glide the failure is handled, so its
                    // error drawable is not applied. Disk caching is off for this path.
                    Glide.with(ctx2)
                            .as(PictureDrawable.class)
                            .load(toImageSource(originalUrl))
                            .listener(new RequestListener<PictureDrawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {

                                    Log.w(MSG_TAG, "SVG decode failed, trying regular image for: " + originalUrl, e);
                                    loadPlainFlag(imageView, originalUrl);
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(PictureDrawable resource,
                                                               Object model,
                                                               Target target,
                                                               DataSource dataSource,
                                                               boolean isFirstResource) {

                                    PictureDrawable pd = (PictureDrawable) resource;
                                    // Switches the view to software rendering before the picture
                                    // is drawn. Returning false lets Glide set the drawable into
                                    // the view as usual.
                                    imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                    return false;
                                }
                            })
                            .placeholder(FLAG_PLACEHOLDER)
                            .error(FLAG_PLACEHOLDER)
                            .fallback(FLAG_PLACEHOLDER)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate()
                            .into(imageView);
                }
            } catch (Exception ex) {
                Log.e(MSG_TAG, "Error loading SVG flag: " + ex.getMessage());
                imageView.setImageResource(FLAG_PLACEHOLDER);
            }
        } else {
            loadPlainFlag(imageView, url);
        }
    }

    /**
     * Does nothing while the fragment is detached. Decoded images are cached on disk, and any
     * exception while starting the load sets the placeholder.
     */
    public final void loadPlainFlag(ImageView imageView, String url) {
        try {
            if (isAdded()) {
                Context ctx = requireContext();

                Glide.with(ctx)
                        .load(toImageSource(url))
                        .placeholder(FLAG_PLACEHOLDER)
                        .error(FLAG_PLACEHOLDER)
                        .fallback(FLAG_PLACEHOLDER)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imageView);
            }
        } catch (Exception ex) {
            Log.e(MSG_TAG, "Error loading flag: " + ex.getMessage());
            imageView.setImageResource(FLAG_PLACEHOLDER);
        }
    }

    /**
     * The first case-insensitive match wins and moves the spinner quietly. With no match, BDT is
     * used for both fields, but the spinner is not moved.
     */
    public final void selectCurrencyByCode(String code) {
        if (currencies == null || currencies.isEmpty() || TextUtils.isEmpty(code)) return;

        for (int i = 0; i < currencies.size(); i++) {
            CurrencyItem item = currencies.get(i);
            if (item != null && code.equalsIgnoreCase(item.getCurrencyCode())) {
                fromCurrency = normalizeCode(item.getCurrencyCode());
                selectedCurrency = fromCurrency;

                if (fromSpinner != null) fromSpinner.setSelection(i, false);

                updateCurrencyInfo(selectedCurrency);
                updateFromPreview();
                convertAmount();
                Log.d(MSG_TAG, "selectFromSpinnerByCode -> fromCurrency=" + fromCurrency);
                return;
            }
        }

        fromCurrency = "BDT";
        selectedCurrency = "BDT";

        updateCurrencyInfo(fromCurrency);
        updateFromPreview();
        convertAmount();
    }

    /**
     * A detached fragment returns silently, and an empty list shows a toast instead of the sheet.
     * The shared tables are handed to the adapter for display.
     */
    public final void showCurrencyPicker() {
        if (!isAdded()) return;
        if (currencies == null || currencies.isEmpty()) {
            Toast.makeText(requireContext(), "Currency list not loaded yet", Toast.LENGTH_SHORT).show();
            return;
        }

        BottomSheetDialog sheet = new BottomSheetDialog(requireContext());
        View view = LayoutInflater.from(requireContext())
                .inflate(R.layout.bottom_sheet_currency_list, null);

        sheet.setContentView(view);

        RecyclerView recycler = view.findViewById(R.id.currencyRecycler);
        TextView title = view.findViewById(R.id.sheetTitle);
        ImageView close = view.findViewById(R.id.closeSheetBtn);

        title.setText("দেশ নির্বাচন করুন");

        close.setOnClickListener(v -> sheet.dismiss());

        // requires an attached context
        requireContext();
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        CurrencyBottomAdapter adapter = new CurrencyBottomAdapter(
                currencies,
                rates,
                currencyItems,
                countryNames,
                currencyNames,
                item -> {
                    // Mirrors the spinner path, then also moves the spinner to the matching index
                    // so that the two selections agree. The sheet is dismissed last.
                    String code = normalizeCode(item.getCurrencyCode());
                    selectedCurrency = code;
                    fromCurrency = code;

                    if (fromSpinner != null) {
                        for (int i = 0; i < currencies.size(); i++) {
                            CurrencyItem x = currencies.get(i);
                            if (x != null && code.equalsIgnoreCase(x.getCurrencyCode())) {
                                fromSpinner.setSelection(i, false);
                                break;
                            }
                        }
                    }

                    updateCurrencyInfo(selectedCurrency);
                    updateFromPreview();
                    convertAmount();
                    sheet.dismiss();
                }
        );
        // Lets the sheet's adapter resolve relative flag paths against the same base as loadFlag.
        adapter.baseUrl = getBaseUrl(currencyUrl);

        recycler.setAdapter(adapter);
        sheet.show();
    }

    /**
     * Shows "---" for an empty code. Before currencies load, the item lookups return null and
     * getFlagUrl gives "", so non-BDT flags show the placeholder. The target side is always BDT,
     * whose flag loadFlag takes from the bundled drawable.
     */
    public final void updateFromPreview() {
        if (fromCodePreview != null) {
            fromCodePreview.setText(TextUtils.isEmpty(fromCurrency) ? "---" : normalizeCode(fromCurrency));
        }

        CurrencyItem fromItem = currencyItems.get(fromCurrency);
        String fromFlag = getFlagUrl(fromItem);
        loadFlag(fromFlagPreview, fromFlag, fromCurrency);

        if (toCodePreview != null) {
            toCodePreview.setText("BDT");
        }

        CurrencyItem bdtItem = currencyItems.get("BDT");
        String bdtFlag = getFlagUrl(bdtItem);
        loadFlag(toFlagPreview, bdtFlag, "BDT");
    }

    /**
     * Name lookup order: countryNames, then the item's getCountry and then getCurrencyName through
     * reflection, skipping values that contain "/" and end in ".svg". After that, "Bangladesh" is
     * used for BDT, and otherwise the code itself is shown.
     */
    public final void updateCurrencyInfo(String code) {
        if (TextUtils.isEmpty(code)) return;
        code = normalizeCode(code);

        if (topCountryName != null) {
            String country = TextUtils.isEmpty(code) ? "" : normalizeCode(code);

            String finalCountry = country;
            if (!TextUtils.isEmpty(country)) {
                String mappedCountry = countryNames.get(country);
                if (!TextUtils.isEmpty(mappedCountry)) {
                    finalCountry = mappedCountry;
                } else {
                    CurrencyItem item = currencyItems.get(country);
                    String foundCountry = "";
                    if (item != null) {
                        // List of possible method names for country
                        String[] methodNames = {"getCountry", "getCurrencyName"};
                        for (String methodName : methodNames) {
                            try {
                                Method method = item.getClass().getMethod(methodName);
                                Object result = method.invoke(item);
                                if (result instanceof String && !TextUtils.isEmpty((String) result)) {
                                    foundCountry = (String) result;
                                    // Skip values that are SVG flag paths
                                    if (foundCountry.contains("/") && foundCountry.endsWith(".svg")) {
                                        foundCountry = "";
                                        continue;
                                    }
                                    break;
                                }
                            } catch (Exception ex) {
                                // Try next
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(foundCountry)) {
                        finalCountry = foundCountry;
                    } else if ("BDT".equals(country)) {
                        finalCountry = "Bangladesh";
                    }
                }
            }

            topCountryName.setText(finalCountry);
        }

        CurrencyItem item = currencyItems.get(normalizeCode(code));
        if (topCountryFlag != null) {
            String flag = getFlagUrl(item);
            loadFlag(topCountryFlag, flag, code);
        }

        // The symbol comes from the BDT item's getSymbol. "SAR" and any symbol other than $, ৳, ₹
        // or % get a trailing space. With no symbol, "BDT " is used.
        String symbol = "";
        // Always use BDT symbol since target is always BDT
        if (!TextUtils.isEmpty("BDT")) {
            CurrencyItem bdtItem = currencyItems.get("BDT");
            if (bdtItem != null) {
                // Try to get symbol using reflection
                String[] symbolMethodNames = {"getSymbol"};
                for (String methodName : symbolMethodNames) {
                    try {
                        Method method = bdtItem.getClass().getMethod(methodName);
                        Object result = method.invoke(bdtItem);
                        if (result instanceof String && !TextUtils.isEmpty((String) result)) {
                            symbol = ((String) result).trim();
                            if ("SAR".equalsIgnoreCase(symbol)) {
                                symbol = "SAR ";
                            } else if (!"$".equals(symbol) && !"৳".equals(symbol)
                                    && !"₹".equals(symbol) && !"%".equals(symbol)) {
                                symbol = symbol + " ";
                            }
                            break;
                        }
                    } catch (Exception ex) {
                        // Continue to next method
                    }
                }
            }
        }

        if (TextUtils.isEmpty(symbol)) {
            symbol = "BDT" + " ";
        }

        // For example, USD at 110.5 with symbol "৳" shows "1 USD = ৳110.5". A code with no BDT
        // rate shows "Rate unavailable".
        if ("BDT".equalsIgnoreCase(code)) {
            topRateText.setText("1 BDT = " + symbol + "1");
        } else if (rates.containsKey(normalizeCode(code)) &&
                rates.get(normalizeCode(code)) != null &&
                rates.get(normalizeCode(code)).containsKey("BDT")) {

            double rate = rates.get(normalizeCode(code)).get("BDT");
            // Format the rate properly
            String rateStr;
            // A whole-number rate prints without decimals: 110.0 gives "110", and 0.0 gives "0".
            if (rate == (long) rate) {
                rateStr = String.valueOf((long) rate);
            } else {
                // Otherwise the rate is rounded to two decimals, and trailing zeros and a bare dot
                // are stripped: 110.50 gives "110.5", and 0.0123 gives "0.01".
                rateStr = String.format(Locale.US, "%.2f", rate);
                // Remove trailing zeros
                rateStr = rateStr.replaceAll("0+$", "").replaceAll("\\.$", "");
            }
            topRateText.setText("1 " + normalizeCode(code) + " = " + symbol + rateStr);
        } else {
            topRateText.setText("Rate unavailable");
        }
    }

    public static void showActivityFeed(NCCFragment fragment) {
        if (fragment.activityFlipper == null) return;

        int height;
        try {
            // Falls back to 35 dp converted by screen density when the dimension lookup throws,
            // e.g. density 2.0 gives 70 px.
            height = fragment.getResources().getDimensionPixelSize(R.dimen._35sdp);
        } catch (Exception e) {
            height = (int) (35 * fragment.getResources().getDisplayMetrics().density);
        }

        // Existing params are changed in place. Calling setLayoutParams again makes the new height
        // take effect.
        android.view.ViewGroup.LayoutParams lp = fragment.activityFlipper.getLayoutParams();
        if (lp == null) {
            lp = new android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    height
            );
        } else {
            lp.height = height;
        }
        fragment.activityFlipper.setLayoutParams(lp);

        fragment.activityFlipper.setVisibility(View.VISIBLE);
        // Flipping starts only when the adapter has items, matching the check in onResume().
        if (fragment.activityAdapter != null && fragment.activityAdapter.items.size() > 0) {
            fragment.activityFlipper.startFlipping();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if(rq != null){
            // Cancels the tagged currency requests first, then stops the whole queue. rq keeps the
            // stopped queue until the next onViewCreated replaces it.
            rq.cancelAll(MSG_TAG);
            rq.stop();
        }
    }

    /**
     * Implemented in native-lib. Each returns a string that onViewCreated splits on ':' into three
     * parts to build an endpoint URL.
     */
    private native String currency();
    private native String dashboard();
}
