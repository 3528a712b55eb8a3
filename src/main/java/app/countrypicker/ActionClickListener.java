package app.countrypicker;

import F3.v_2;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aynal.ccp.CountryCodePicker;
import com.brisavio.topup.adapters.LoanRecordsAdapter;
import com.brisavio.topup.screens.InstallmentsActivity;
import com.brisavio.topup.utils.ImageModalFragment;

import popup.PopupDialog;

/** Click listener shared by several views; {@code action} selects what a click on {@code target} does. */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The action value fixes the type target must have; a mismatch throws ClassCastException in
     * onClick.
     */
    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                CountryCodePicker ccp = (CountryCodePicker) target;
                // With no pickerHost the click does nothing and no country list is requested.
                if (ccp.pickerHost != null) {
                    Context context = ccp.getContext();
                    CountryRequest requestData = new CountryRequest(context, ccp.isBengali, ccp.defaultNameCode);
                    CountryListUpdater updater = new CountryListUpdater(ccp);
                    // The request data and the updater are handed to ResponseHandler together,
                    // with mode 0.
                    com.bumptech.glide.d_2.c(context, ccp.defaultNameCode, ccp.isBengali,
                            new ResponseHandler(requestData, updater, 0));
                    break;
                }
                break;
            case 1:
                F3.d_2 dialog = (F3.d_2) target;
                EditText etPhone = dialog.i_2;
                // If the dialog has no phone field, q() is not called either.
                if (etPhone != null) {
                    Editable text = etPhone.getText();
                    if (text != null) text.clear();
                    dialog.q();
                    break;
                }
                break;
            case 2:
                ((F3.j) target).u();
                break;
            case 3:
                v_2 v2 = (v_2) target;
                TextView tv = v2.f;
                if (tv != null) {
                    // Read before the transformation changes so the cursor goes back to the same
                    // offset; a value below zero means there is no selection.
                    int start = tv.getSelectionEnd();
                    TextView text2 = v2.f;
                    // Masking is switched on when the field is unmasked and switched off when it
                    // is masked.
                    if (text2 == null || !(text2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        v2.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        v2.f.setTransformationMethod(null);
                    }

                    // A negative offset would be rejected by setSelection, so it is skipped.
                    if (start >= 0) {
                        v2.f.setSelection(start);
                    }

                    v2.q();
                    break;
                }
                break;
            case 4:
                com.google.android.material.datepicker.l_2 datePicker =
                        (com.google.android.material.datepicker.l_2) target;
                datePicker.Y();
                throw null;
            case 5:
                ((PopupDialog) target).dismiss();
                // Every other action value, including values above 6, treats target as an
                // ImageModalFragment.
                break;
            case 6:
                LoanRecordsAdapter adapter = (LoanRecordsAdapter) target;
                Context activity = adapter.activity;
                // The adapter's context starts the screen, so it must be able to start activities.
                activity.startActivity(new Intent(activity, InstallmentsActivity.class));
                break;
            default:
                ImageModalFragment modal = (ImageModalFragment) target;
                modal.T(false, false);
                break;
        }
    }
}
