/*
 * Handles PackagesFragment's Volley request for deposit packages. A successful reply refills the
 * fragment's packages list from "data" using lenient per-field defaults, notifies the adapter and
 * swaps noDataView against packageList. A failure shows a toast and closes loadingDialog. On
 * success the loading dialog is closed through a DelayedDismissTask posted 100 ms later, and only
 * the exception path dismisses it directly.
 */
package com.brisavio.topup.addmoney;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brisavio.topup.adapters.PackageAdapter;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PackagesFragmentCallbacks implements Response.Listener, Response.ErrorListener, PackageAdapter.OnPackageClickListener {
    public final PackagesFragment packagesFragment;

    public PackagesFragmentCallbacks(PackagesFragment fragment) {
        this.packagesFragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int i = PackagesFragment.STATE_IDLE;
        PackagesFragment packagesFragment = this.packagesFragment;
        // Without a networkResponse there is no status or body, so only a generic "Network error"
        // toast is shown.
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null) {
            try {
                String errorData = new String(networkResponse.data, StandardCharsets.UTF_8);
                // Only "message" is read here. A body that is not JSON goes to the catch, which
                // logs without a toast, and the dialog is still dismissed below.
                JSONObject jsonError = new JSONObject(errorData);
                String errorMessage = jsonError.optString("message", "An error occurred.");
                // A 401 shows the bare message; other statuses add a prefix, e.g. a 403 with
                // "Forbidden" shows "Error: Forbidden".
                if (networkResponse.statusCode == 401) {
                    Toast.makeText(packagesFragment.requireContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    Log.e("PackagesFragment", errorMessage);
                } else {
                    Toast.makeText(packagesFragment.requireContext(), "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
                    Log.e("PackagesFragment", "Error: " + errorMessage);
                }
            } catch (JSONException parseError) {
                Log.e("PackagesFragment", "JSON Parse error", parseError);
            }
        } else {
            Toast.makeText(packagesFragment.requireContext(), "Network error", Toast.LENGTH_SHORT).show();
            Log.e("PackagesFragment", "Network error: " + error.getMessage());
        }
        // Placed after both branches, so every error path closes the loading dialog.
        packagesFragment.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        int i = PackagesFragment.STATE_IDLE;
        PackagesFragment packagesFragment = this.packagesFragment;
        try {
            // optBoolean defaults to false, so a missing or false "status" changes no views, but
            // the delayed task below is still posted.
            if (jsonObject.optBoolean("status", false)) {
                JSONArray dataArray;
                if (!jsonObject.has("data")) {
                    // 0 is View.VISIBLE and 8 is View.GONE, so the no-data view replaces the list.
                    packagesFragment.noDataView.setVisibility(0);
                    packagesFragment.packageList.setVisibility(8);
                } else {
                    packagesFragment.packages.clear();
                    // optJSONArray returns null when "data" is not an array, and that case is
                    // handled like an empty array.
                    dataArray = jsonObject.optJSONArray("data");
                    if (dataArray == null || dataArray.length() <= 0) {
                        packagesFragment.noDataView.setVisibility(0);
                        packagesFragment.packageList.setVisibility(8);
                    } else {
                        for (int i2 = 0; i2 < dataArray.length(); i2++) {
                            // Each item has its own try, so a bad element is logged and skipped.
                            // For example, three elements with a string at index 1 add two
                            // packages.
                            try {
                                JSONObject pkgJson = dataArray.getJSONObject(i2);
                                com.brisavio.topup.model.Package pkg = new com.brisavio.topup.model.Package();
                                pkgJson.optInt("id", 0);
                                // Missing fields get defaults instead of failing: "" for the
                                // title, "0" for the bonus, total balance and deposit, and 0.0 for
                                // the rate and the receive amount.
                                pkg.title = pkgJson.optString("title", "");
                                pkg.bonus = pkgJson.optString("bonus", "0");
                                pkg.totalBalance = pkgJson.optString("total_balance", "0");
                                pkg.exchangeRate = pkgJson.optDouble("exchange_rate", 0.0d);
                                pkg.receiveAmount = pkgJson.optDouble("receive_amount", 0.0d);
                                pkg.deposit = pkgJson.optString("deposit", "0");
                                packagesFragment.packages.add(pkg);
                            } catch (JSONException e) {
                                Log.e("PackagesFragment", "Error parsing package item at index " + i2, e);
                            }
                        }
                        // The adapter is notified once after the loop, and the list is made
                        // visible even if every item was skipped.
                        packagesFragment.adapter.notifyDataSetChanged();
                        packagesFragment.noDataView.setVisibility(8);
                        packagesFragment.packageList.setVisibility(0);
                    }
                }
            }
            // This post is reached only when nothing above throws; the catch closes the dialog
            // directly instead.
            new Handler().postDelayed(new DelayedDismissTask(6, packagesFragment), 100);
        } catch (Exception e2) {
            Log.e("PackagesFragment", "Parse error in onResponse", e2);
            Toast.makeText(packagesFragment.requireContext(), "Error parsing response: " + e2.getMessage(), Toast.LENGTH_SHORT).show();
            packagesFragment.loadingDialog.dismiss();
        }
    }
}
