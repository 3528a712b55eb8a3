package app.countrypicker;

import android.app.Dialog;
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
                    CountryCodePicker.loadCountries(context, ccp.defaultNameCode, ccp.isBengali,
                            new ResponseHandler(requestData, updater, 0));
                    break;
                }
                break;
            case 5:
                ((Dialog) target).dismiss();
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
                modal.dismiss();
                break;
        }
    }
}
