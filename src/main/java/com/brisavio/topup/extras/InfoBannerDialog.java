/*
 * Dialog fragment that cannot be cancelled and spans the full width. It shows a message from its
 * arguments plus a card that, when tapped, runs CountryActionClickListener action 9 with a second
 * argument string.
 */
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

import androidx.core.content.ContextCompat;

import app.ids.LayoutRes;
import app.ids.ViewIds;

public class InfoBannerDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Together with setCancelable in onCreate, this keeps both an outside tap and Back from
        // dismissing the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        // The dialog does not exist yet during onCreate, so this check normally fails and the
        // fragment-level setCancelable is the one that takes effect.
        if (getDialog() != null) getDialog().setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Sized in onStart, once the dialog window exists: full width, wrapped height,
            // transparent background.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), android.R.color.transparent));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.dialog_info_banner, container, false);
        TextView tv = v.findViewById(ViewIds.infoBannerText);
        CardView wpCard = v.findViewById(ViewIds.wpCardLay);
        // Missing arguments or keys fall back to empty strings, so neither the text view nor the
        // click listener gets null.
        String msg = (getArguments() != null) ? getArguments().getString("arg_msg", "") : "";
        String wps = (getArguments() != null) ? getArguments().getString("arg_whatsapp", "") : "";
        tv.setText(msg);
        wpCard.setOnClickListener(new CountryActionClickListener(this, wps, 9));
        return v;
    }
}
