/*
 * Shows a fragment that lists mobile gateways loaded from the server by a GET request carrying a
 * bearer token. onCreateView builds the request URL from the native string, creates the helper
 * objects, and binds an adapter to the gateways list. onResume shows a loading dialog, refills
 * that same list from the JSON "data" array and switches between the list and the empty view.
 * onResume uses gatewayUrl, adapter, loading and the views, so it depends on onCreateView having
 * run first. MobileGatewayListener objects bound to this fragment go both to the adapter and to
 * the request's error callback.
 */
package com.brisavio.topup.addmoney;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.R;
import com.brisavio.topup.adapters.MobileGatewayAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.model.MobileGateway;
import com.brisavio.topup.utils.Base;

import helpers.AppUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the mobile gateways fetched from the server; onResume requests the list.
 */
public class AddMoney extends Fragment {

    public RecyclerView recyclerView;
    public Loading loading;
    public TextView emptyView;
    public SharedPreferenceManager preferences;
    public ResponseMsg responseMsg;
    /**
     * The list handed to the adapter. onResponse clears and refills this same object before
     * calling notifyDataSetChanged, so the list must not be replaced with a new one.
     */
    public ArrayList<MobileGateway> gateways;
    public MobileGatewayAdapter adapter;
    /**
     * Built from the native string: the decoded text from its first two colon parts, followed by
     * the third part unchanged.
     */
    public String gatewayUrl;

    static {
        System.loadLibrary("native-lib");
    }

    private native String mobileGateways();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_add_money, container, false);
        // The native string must split on ':' into exactly three parts. Any other count leaves
        // gatewayUrl null, and onResume then builds its request with a null URL.
        String[] parts = mobileGateways().split(":");
        if (parts.length == 3) {
            // Parts 0 and 1 both go to Base.decode, and part 2 is appended after the decoded text
            // without any change.
            String B = Base.decode(parts[0], parts[1]);
            this.gatewayUrl = B + parts[2];
        }

        recyclerView = root.findViewById(R.id.itemRecyclerView);
        emptyView = root.findViewById(R.id.no_data);
        // These helpers need the fragment's context, which exists here. requireContext throws if
        // the fragment is not attached.
        loading = new Loading(requireContext());
        preferences = new SharedPreferenceManager(requireContext());
        responseMsg = new ResponseMsg(requireContext());
        gateways = new ArrayList<>();
        // The adapter receives a MobileGatewayListener that holds this fragment.
        adapter = new MobileGatewayAdapter(requireContext(), gateways, new MobileGatewayListener(this));

        // 1 = vertical orientation
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
        // Keeps up to 13 off-screen item views before they pass to the shared recycled pool.
        recyclerView.setItemViewCacheSize(13);
        recyclerView.setAdapter(adapter);

        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The dialog opens before the request is queued and is closed only by the response
        // listener below. Failed requests go to MobileGatewayListener instead.
        loading.show();

        // method 0 = GET
        Request jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, gatewayUrl,
                null,
                new Response.Listener() {
                    @Override
                    public final void onResponse(Object o) {
                        // The listener uses the raw type, so the JsonObjectRequest result arrives
                        // as an Object and must be cast back.
                        JSONObject response = (JSONObject) o;
                        try {
                            // getBoolean throws JSONException when "status" is missing or not a
                            // boolean, and control jumps to the catch block. When status is false,
                            // neither the list nor the views change, but the dialog still closes
                            // after the delay.
                            boolean status = response.getBoolean("status");
                            if (status) {
                                if (response.has("data")) {

                                    // The list is cleared only when "data" is present. A
                                    // successful response without "data" keeps the previous rows
                                    // while showing the empty view.
                                    gateways.clear();
                                    JSONArray array = response.getJSONArray("data");
                                    // An empty array leaves the list cleared, and the RecyclerView
                                    // is hidden rather than refreshed.
                                    if (array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);

                                            MobileGateway gateway = new MobileGateway();

                                            // Every key is required. For example, with three
                                            // entries where the second lacks "logo", the throw
                                            // stops the loop with one gateway in the list.
                                            gateway.id = object.getInt("id");
                                            gateway.name = object.getString("name");
                                            gateway.number = object.getString("number");
                                            gateway.sendingType = object.getString("sending_type");
                                            gateway.logo = object.getString("logo");
                                            gateways.add(gateway);
                                        }
                                        // The whole list is refreshed once after the loop, not
                                        // item by item.
                                        adapter.notifyDataSetChanged();
                                        emptyView.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);

                                    } else {
                                        emptyView.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }

                            }
                            // Dismissal waits 100 ms after the views change. Volley delivers
                            // responses on the main thread, so this Handler posts back to that
                            // thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loading.dismiss();
                                }
                            },100);
                        } catch (JSONException e) {
                            // The gateways read so far stay, and the dialog closes at once on
                            // this path.
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            loading.dismiss();
                        }
                    }
                }, new MobileGatewayListener(this)){
            @Override
            public final Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Headers are built fresh on each call: the stored token is joined after "Bearer "
                // under the "Authorization" key.
                AppUtils.putBearerHeader(preferences, new StringBuilder("Bearer "), headers, "Authorization");
                return headers;
            }
        };
        // Caching is off for this request, and the queue's cache is cleared once the request is
        // added, so each resume fetches the list again.
        jsonObjectRequest.setShouldCache(false);
        // Sends nothing if the fragment is detached or has no context at this point.
        if (isAdded() && getContext() != null) {
            RequestQueue queue = Volley.newRequestQueue(requireContext());
            queue.add(jsonObjectRequest);
            queue.getCache().clear();
        }
    }
}
