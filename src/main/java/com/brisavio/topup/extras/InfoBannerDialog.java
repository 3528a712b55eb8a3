package com.brisavio.topup.extras;

import app.countrypicker.CountryActionClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import F.a_2;

import app.ids.LayoutRes;
import app.ids.ViewIds;

/**
 * Banner dialog showing a message from its arguments, with a card that runs a country action using
 * the WhatsApp value.
 */
public class InfoBannerDialog extends DialogFragment {

    @Override
    public Dialog U(Bundle savedInstanceState) {
        Dialog dialog = super.U(savedInstanceState);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    @Override
    public void w(Bundle savedInstanceState) {
        super.w(savedInstanceState);
        d0 = false;
        if (i0 != null) i0.setCancelable(false);
    }

    @Override
    public void G() {
        super.G();
        // The window may be absent, so both are null-checked before the layout is applied.
        if (i0 != null && i0.getWindow() != null) {
            // Full width, height wrapping content.
            i0.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            i0.getWindow().setBackgroundDrawable(a_2.b(M(), android.R.color.transparent));
        }
    }

    @Override
    public View x(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(LayoutRes.dialog_info_banner, container, false);
        TextView tv = v.findViewById(ViewIds.infoBannerText);
        CardView wpCard = v.findViewById(ViewIds.wpCardLay);
        // Missing arguments or keys fall back to empty strings, so the text is blank rather than
        // null.
        String msg = (this.h != null) ? this.h.getString("arg_msg", "") : "";
        String wps = (this.h != null) ? this.h.getString("arg_whatsapp", "") : "";
        tv.setText(msg);
        wpCard.setOnClickListener(new CountryActionClickListener(this, wps, 9));
        return v;
    }
}
