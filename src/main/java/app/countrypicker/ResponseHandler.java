package app.countrypicker;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.CountryListCallback;

import com.android.volley.Response;
import com.brisavio.topup.addmoney.AddmoneyActivity;
import com.brisavio.topup.addmoney.CardOtpActivity;
import com.brisavio.topup.extras.DrivePurchase;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.PostedResultTask;

/**
 * Mode 0: shows the country list of a picker tap (target a CountryRequest, callback the picker's
 * CountryListUpdater). Mode 8 / 9: the reply of an add-money submit (target AddmoneyActivity /
 * CardOtpActivity, extra the amount in BDT). Mode 10: the reply of an offer purchase (target
 * DrivePurchase, extra the field that shows the error).
 */
public final class ResponseHandler implements Response.Listener<JSONObject>, CountryListCallback {
    public final Object target;
    public final Object extra;
    public final int mode;
    public CountryListCallback callback;
    public BottomSheetDialog dialog;

    public ResponseHandler(Object target, Object extra, int mode) {
        this.target = target;
        this.extra = extra;
        this.mode = mode;
        if (mode == 0) {
            this.callback = (CountryListCallback) extra;
        }
    }

    @Override
    public void onCountriesChanged(ArrayList countries) {
        CountryRequest request = (CountryRequest) target;
        dialog = new BottomSheetDialog(request.context);
        dialog.setContentView(LayoutIds.dialog_country_picker);
        RecyclerView list = dialog.findViewById(ViewIds.rvCountries);
        list.setLayoutManager(new LinearLayoutManager(request.context));
        CountryAdapter adapter = new CountryAdapter(this, countries);
        list.setAdapter(adapter);
        EditText search = dialog.findViewById(ViewIds.etSearch);
        search.addTextChangedListener(new CountrySearchWatcher(adapter));
        dialog.show();
        callback.onCountriesChanged(countries);
    }

    /**
     * A payment reply is {status:true, message, time} or {status:false, errors}. Success opens the
     * receipt; a failure is shown as a toast (and on the field in mode 10).
     */
    @Override
    public void onResponse(JSONObject response) {
        Context context;
        if (mode == 8) {
            context = (Context) target;
            ((AddmoneyActivity) target).loading.dismiss();
        } else if (mode == 9) {
            context = (Context) target;
            ((CardOtpActivity) target).loading.dismiss();
        } else {
            ((DrivePurchase) target).loadingDialog.dismiss();
            context = ((DrivePurchase) target).getContext();
        }
        try {
            if (response.getBoolean("status")) {
                if (mode == 10) {
                    Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                    ((DrivePurchase) target).dismiss();
                } else {
                    new PostedResultTask((Activity) target, (String) extra, response.getString("message"), response.getString("time"), mode).run();
                }
            } else {
                String errors = response.optString("errors");
                if (mode == 10) {
                    ((EditText) extra).setError(errors);
                }
                Toast.makeText(context, errors, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
