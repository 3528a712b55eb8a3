/*
 * Shows a list of packages in a RecyclerView with a PackageAdapter, with a "no data" view also
 * held for use. The native string is turned into a URL by giving its first two parts to
 * Base.baseUrl and appending the third. onResume uses the loading dialog, preferences and URL that
 * onCreateView sets, and the fragment lifecycle calls onCreateView first. Each resume shows the
 * loading dialog and sends an uncached GET with a bearer Authorization header.
 * PackagesFragmentCallbacks instances receive both the success and the error results, and the
 * adapter's callbacks too.
 */
package com.brisavio.topup.addmoney;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.brisavio.topup.adapters.PackageAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import helpers.AppUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

    /**
     * Fragment that lists packages. The endpoint is resolved in onCreateView, and onResume()
     * sends the request using that endpoint.
     */
    public class PackagesFragment extends Fragment {

        static {
            // The library loads when the class is first used, before any instance can call the
            // native packages method.
            System.loadLibrary("native-lib");
        }

        /**
         * This stays null when the native string does not split into exactly three parts, because
         * the fallback only runs on an exception.
         */
        public String packagesUrl;
        private native String packages();

        public static final int STATE_IDLE = 0;
        public Loading loadingDialog;
        public SharedPreferenceManager prefs;
        public ArrayList packages;
        public PackageAdapter adapter;
        public RecyclerView packageList;
        public TextView noDataView;
        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(LayoutRes.fragment_packages, container, false);

            try {
                // The native library returns the endpoint as three ':'-separated parts
                String input = packages();
                // For example, "x:y:z" gives three parts, while a string with more colons gives
                // more parts and leaves the URL unset.
                String[] parts = input.split(":");

                if (parts.length == 3) {
                    String base = Base.baseUrl(parts[0], parts[1]);
                    String relativePath = parts[2];
                    packagesUrl = base + relativePath;
                }
            } catch (Exception e) {
                // This is reached only by an exception, such as a null native result failing in
                // split.
                packagesUrl = "https://api.example.com/packages"; // Fallback default
            }
            packageList = v.findViewById(ViewIds.itemRecyclerView);
            noDataView = v.findViewById(ViewIds.no_data);

            loadingDialog = new Loading(requireContext());
            prefs = new SharedPreferenceManager(requireContext());
            // The list starts empty and is given to the adapter as it is.
            packages = new ArrayList<>();

            adapter = new PackageAdapter(requireContext(), packages, new PackagesFragmentCallbacks(this));
            final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
            packageList.setLayoutManager(layoutManager);
            // Thirteen off-screen item views are kept ready before the RecyclerView recycles them.
            packageList.setItemViewCacheSize(13);
            packageList.setAdapter(adapter);

            return v;
        }

        @Override
        public final void onResume(){
            super.onResume();
            // The dialog shows on every resume, so coming back to the fragment fetches the list
            // again.
            loadingDialog.show();

            // Two separate PackagesFragmentCallbacks instances serve as the success listener and
            // the error listener.
            Request jsonRequest = new JsonObjectRequest(Request.Method.GET, packagesUrl, null,
                    new PackagesFragmentCallbacks(this), new PackagesFragmentCallbacks(this)) {
                @Override
                public Map<String, String> getHeaders() {
                    // Authorization header with the stored bearer token
                    Map<String, String> headers = new HashMap<>();
                    // The "Bearer " prefix is passed together with the preferences, so AppUtils
                    // can fill in the Authorization header.
                    StringBuilder token = new StringBuilder("Bearer ");
                    AppUtils.putBearerHeader(prefs, token, headers, "Authorization");
                    return headers;
                }
            };

            // Turning off caching and clearing the new queue's cache makes every resume go to the
            // network.
            jsonRequest.setShouldCache(false);

            RequestQueue requestQueue = Volley.newRequestQueue(requireContext());
            requestQueue.add(jsonRequest);
            requestQueue.getCache().clear();
        }

    }
