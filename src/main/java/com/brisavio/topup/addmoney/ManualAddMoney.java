/*
 * Fragment that shows bank gateways in a vertical list and loads them again from the network each
 * time it resumes. onCreateView inflates the layout, decodes the request value from native code,
 * and wires an empty list into a BankGatewayAdapter. onResume then shows the loader and sends a
 * Volley request whose listener and error callbacks hold this fragment. onResume uses loader and
 * bankGatewayData, so it depends on onCreateView having run first, which the fragment lifecycle
 * guarantees.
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

import com.brisavio.topup.adapters.BankGatewayAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import com.android.volley.toolbox.Volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.ArrayList;

public class ManualAddMoney extends Fragment {

    public Loading loader;
    public RecyclerView gatewayList;
    public TextView noDataView;
    public BankGatewayAdapter bankAdapter;
    public ArrayList gateways;

    public String bankGatewayData;

    public ResponseMsg responseMsg;

    public SharedPreferenceManager preferenceManager;

    static {
        System.loadLibrary("native-lib");
    }

    private native String bankGateways();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(LayoutRes.fragment_manual_add_money, container, false);

        // Native value: two parts to decode followed by a plain suffix
        String[] gg = bankGateways().split(":");
        // bankGatewayData stays null when the native string does not split into exactly three
        // parts, and the request in onResume is built with it either way.
        if (gg.length == 3) bankGatewayData = Base.decode(gg[0], gg[1]) + gg[2];

        gatewayList = view.findViewById(ViewIds.itemRecyclerView);
        noDataView = view.findViewById(ViewIds.no_data);

        loader = new Loading(requireContext());
        preferenceManager = new SharedPreferenceManager(requireContext());
        responseMsg = new ResponseMsg(requireContext());

        gateways = new ArrayList();
        bankAdapter = new BankGatewayAdapter(requireContext(), gateways, new ManualAddMoneyCallbacks(this));

        LinearLayoutManager listLayout = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
        gatewayList.setLayoutManager(listLayout);
        gatewayList.setItemViewCacheSize(13);
        gatewayList.setAdapter(bankAdapter);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // This runs on every resume, so returning to this screen sends a new request.
        loader.show();
        // The request is built first but only queued when isAdded() is true and getContext() is
        // non-null.
        Request jsonRequest = new ManualGatewaysRequest(this, bankGatewayData, new ManualGatewaysListener(this), new ManualAddMoneyCallbacks(this));
        // The response is not cached, in line with clearing the queue's cache after the request is
        // added.
        jsonRequest.setShouldCache(false);
        if (!isAdded() || getContext() == null) return;
        // Each request gets a new queue whose cache is cleared after the add.
        RequestQueue requestQueue = Volley.newRequestQueue(requireContext());
        // The queue serves this one request, so its threads stop once it is done.
        requestQueue.addRequestEventListener((r, event) -> { if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop(); });
        requestQueue.add(jsonRequest);
        requestQueue.getCache().clear();
    }
}
