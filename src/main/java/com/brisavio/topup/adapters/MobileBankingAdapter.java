package com.brisavio.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import o0.Y_2;
import o0.z_2;

public class MobileBankingAdapter extends z_2 {

    public interface OnMBankingClick{

    }
    @Override
    public int a() {
        throw null;
    }

    @Override
    public Y_2 g(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(null).inflate(LayoutRes.m_banking_item_lay, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // The holder's fields are private but set here, since Java lets an enclosing class reach a
        // nested class's private members.
        viewHolder.itemLogo = view.findViewById(ViewIds.item_logo);
        viewHolder.itemName = view.findViewById(ViewIds.item_name);
        viewHolder.mBankLay = view.findViewById(ViewIds.mBankLay);

        return viewHolder;
    }

    @Override
    public void f(Y_2 holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        throw null;
    }

    /**
     * Its fields stay null until g assigns them after construction.
     */
    public static class ViewHolder extends Y_2 {

        private LinearLayout mBankLay;
        private ImageView itemLogo;
        private TextView itemName;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
