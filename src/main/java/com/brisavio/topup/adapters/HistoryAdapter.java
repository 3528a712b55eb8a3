/*
 * Lists past transactions, each showing type, amount with a currency sign, date and an upper-cased
 * status whose lower-cased value picks the text colour. The constructor also creates a
 * SharedPreferenceManager and tries to fill pdfKey from a native call. Row clicks go to a
 * HistoryItemClickListener built with this adapter, the item and 0.
 */
package com.brisavio.topup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.model.HistoryItem;
import com.brisavio.topup.utils.Base;

import java.util.ArrayList;

import app.ids.ColorRes;
import app.ids.LayoutRes;
import app.ids.ViewIds;

public class HistoryAdapter extends RecyclerView.Adapter {

    public final ArrayList<HistoryItem> items;
    public final SharedPreferenceManager preferenceManager;
    public final Context context;
    /**
     * Stays null unless the constructor's native result splits into exactly three parts.
     */
    public String pdfKey;

    public HistoryAdapter(Context context, ArrayList<HistoryItem> data) {
        this.items = data;
        this.context = context;
        preferenceManager = new SharedPreferenceManager(context);
        try {
            String result = downloadSinglePdf();

            // Only a three-part result on ':' sets pdfKey: the first two parts go to Base.decode
            // and the third is appended to its output. Any other shape, or an exception such as a
            // null result, leaves pdfKey null.
            String[] split = result.split(":");
            if (split.length == 3) {
                String pdfData = Base.decode(split[0], split[1]);

                pdfKey = pdfData + split[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private native String downloadSinglePdf();

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.history_item_lay, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.typeView = view.findViewById(ViewIds.history_type);
        holder.priceView = view.findViewById(ViewIds.priceTv);
        holder.statusView = view.findViewById(ViewIds.statusTv);
        holder.dateView = view.findViewById(ViewIds.date_tv);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        HistoryItem item = items.get(position);

        mHolder.typeView.setText(item.type);
        // The amount is shown after the currency sign and a space, unformatted.
        mHolder.priceView.setText("৳ " + item.amount);
        mHolder.dateView.setText(item.date);
        mHolder.statusView.setText(item.status.toUpperCase());
        // Matching is case-insensitive: accepted, approved and success give green; rejected and
        // cancelled give red; pending gives yellow.
        switch (item.status.toLowerCase()) {
            case "accepted":
            case "approved":
            case "success":
                mHolder.statusView.setTextColor(context.getResources().getColor(ColorRes.green));
                break;
            case "rejected":
            case "cancelled":
                mHolder.statusView.setTextColor(context.getResources().getColor(ColorRes.red));
                break;
            case "pending":
                mHolder.statusView.setTextColor(context.getResources().getColor(ColorRes.yellow));
                break;
            default:
                // Any other status, including an empty one, is shown in black.
                mHolder.statusView.setTextColor(context.getResources().getColor(ColorRes.black));
        }

        // A fresh listener is set on each bind, so a recycled row acts on the item it currently
        // shows.
        mHolder.itemView.setOnClickListener(new HistoryItemClickListener(this, item, 0));
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView,priceView,statusView,dateView;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
