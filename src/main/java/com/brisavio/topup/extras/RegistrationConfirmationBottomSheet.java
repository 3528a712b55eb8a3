/*
 * Bottom sheet that lists the registration details from its arguments for a final check. The terms
 * checkbox is wired to the submit button through ButtonEnableListener; submit passes the same
 * arguments to CountryActionClickListener action 10, and cancel goes to DialogDismissClickListener
 * action 0.
 */
package com.brisavio.topup.extras;

import app.countrypicker.CountryActionClickListener;

import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class RegistrationConfirmationBottomSheet extends BottomSheetDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The content is inflated and set on the dialog here rather than in onCreateView, so every
        // view is looked up from contentView.
        View contentView = View.inflate(getContext(), LayoutRes.bottom_sheet_confirm_registration, null);
        dialog.setContentView(contentView);

        ImageView ivSelfie = contentView.findViewById(ViewIds.ivSelfie);
        TextView tvUserInfo = contentView.findViewById(ViewIds.tvUserInfo);
        MaterialCheckBox checkTerms = contentView.findViewById(ViewIds.checkTerms);
        Button btnSubmit = contentView.findViewById(ViewIds.btnSubmit);
        Button btnCancel = contentView.findViewById(ViewIds.btnCancel);


        BaseBundle args = getArguments();
        if (args != null) {
            String userName = args.getString("name");
            String userCountry = args.getString("country");
            String userPhone = args.getString("phone");
            String userType = args.getString("type");
            String userEmail = args.getString("email");
            String userPassword = args.getString("password");
            String userPin = args.getString("pin");


            // Type codes are shown as labels: "user" becomes Personal and "retailer" becomes
            // Agent; any other value is shown unchanged.
            if (userType.equals("user")) {
                userType = "Personal";
            } else if (userType.equals("retailer")) {
                userType = "Agent";
            }


            // One line per field in a fixed order; a missing key prints as "null" because string
            // concatenation converts null references.
            String details = "Name: " + userName + "\n" +
                    "Email: " + userEmail + "\n" +
                    "Phone: " + userPhone + "\n" +
                    "Country: " + userCountry + "\n" +
                    "Type: " + userType + "\n" +
                    "Pin: " + userPin + "\n" +
                    "Password: " + userPassword;

            tvUserInfo.setText(details);
        }





        checkTerms.setOnCheckedChangeListener(new ButtonEnableListener(btnSubmit));

        // When args is null, the info text keeps its layout default and null is passed on to the
        // submit handler.
        btnSubmit.setOnClickListener(new CountryActionClickListener(this, args, 10));
        btnCancel.setOnClickListener(new DialogDismissClickListener(this, 0));

        return dialog;
    }


}
