package app.countrypicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.aynal.ccp.Country;
import com.aynal.ccp.CountryCodePicker;
import com.brisavio.topup.adapters.BankGatewayAdapter;
import com.brisavio.topup.adapters.CurrencyBottomAdapter;
import com.brisavio.topup.adapters.HomeMobileBankingAdapter;
import com.brisavio.topup.adapters.MobileGatewayAdapter;
import com.brisavio.topup.adapters.PackageAdapter;
import com.brisavio.topup.adapters.PackagesCardAdapter;
import com.brisavio.topup.adapters.PromoAdapter;
import com.brisavio.topup.addmoney.PackagesFragmentCallbacks;
import com.brisavio.topup.auth.PinInputActivity;
import com.brisavio.topup.auth.PinTokenCallback;
import com.brisavio.topup.extras.InfoBannerDialog;
import com.brisavio.topup.extras.RegistrationConfirmationBottomSheet;
import com.brisavio.topup.model.BankGateway;
import com.brisavio.topup.model.CurrencyItem;
import com.brisavio.topup.model.MBankingModel;
import com.brisavio.topup.model.MobileGateway;
import com.brisavio.topup.model.Promo;
import com.brisavio.topup.screens.AddBalanceWalletActivity;
import com.brisavio.topup.screens.PackageResponseHandler;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

/** Click listener shared by several views; {@code action} selects the behaviour, {@code payload} the clicked data. */
public final class CountryActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    /**
     * The argument order differs from ActionClickListener: target and payload come first and
     * action comes last.
     */
    public CountryActionClickListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                CountryAdapter adapter = (CountryAdapter) target;
                Country country = (Country) payload;
                // The owner's callback must be a CountryListUpdater and its dialog a BottomDialog.
                // The picker is updated before the dialog is dismissed.
                CountryCodePicker.selectCountry(((CountryListUpdater) adapter.owner.callback).picker, country);
                ((BottomSheetDialog) adapter.owner.dialog).dismiss();
                break;
            case 2:
                BankGatewayAdapter gateway = (BankGatewayAdapter) target;
                BankGateway bankGateway = (BankGateway) payload;
                // There is no null check here, so the adapter's listener must be set before rows
                // are clicked. The same holds for actions 4 and 5.
                gateway.listener.onGatewaySelected(bankGateway);
                break;
            case 3:
                CurrencyBottomAdapter currencyAdapter = (CurrencyBottomAdapter) target;
                CurrencyItem item = (CurrencyItem) payload;
                if (currencyAdapter.clickListener != null) {
                    currencyAdapter.clickListener.onCurrencyClicked(item);
                }
                break;
            case 4:
                HomeMobileBankingAdapter bankingAdapter = (HomeMobileBankingAdapter) target;
                MBankingModel model = (MBankingModel) payload;
                bankingAdapter.mListener.onBankingItemClicked(model);
                break;
            case 5:
                MobileGatewayAdapter mobileGateway = (MobileGatewayAdapter) target;
                MobileGateway op = (MobileGateway) payload;
                mobileGateway.listener.onGatewaySelected(op);
                break;
            case 6:
                PackageAdapter pkgAdapter = (PackageAdapter) target;
                if (pkgAdapter.listener != null) {
                    com.brisavio.topup.model.Package pkg = (com.brisavio.topup.model.Package) payload;
                    PackagesFragmentCallbacks packagesCallback = pkgAdapter.listener;
                    // The toast shows the package deposit and starts nothing.
                    Toast.makeText(packagesCallback.packagesFragment.requireContext(), "Deposit: " + pkg.deposit, Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:
                PackagesCardAdapter cardAdapter = (PackagesCardAdapter) target;
                if (cardAdapter.listener != null) {
                    Promo promo = (Promo) payload;
                    PackageResponseHandler handler = cardAdapter.listener;
                    Intent intent = new Intent(handler.activity, AddBalanceWalletActivity.class);
                    // The amount goes out twice: as an int string under add_balance and as a long
                    // under min_amount. A fractional amount such as 99.9 becomes "99" and 99.
                    intent.putExtra("add_balance", String.valueOf((int) promo.minAmount));
                    // The saved currency is used when the promo has no currency, whether null or
                    // empty.
                    String currency = !TextUtils.isEmpty(promo.currency) ? promo.currency : handler.activity.prefs.getCurrency();
                    intent.putExtra("selected_currency", currency);
                    intent.putExtra("promo_code", promo.code);
                    intent.putExtra("bonus_type", promo.bonusType);
                    intent.putExtra("bonus_value", promo.bonusValue);
                    intent.putExtra("min_amount", (long) promo.minAmount);
                    handler.activity.startActivity(intent);
                }
                break;
            case 8:
                PromoAdapter promoAdapter = (PromoAdapter) target;
                if (promoAdapter.listener != null) {
                    Promo promo = (Promo) payload;
                    promoAdapter.listener.onPromoClick(promo);
                }
                break;
            case 9:
                String phoneNumber = (String) payload;
                InfoBannerDialog dialog = (InfoBannerDialog) target;
                try {
                    // The number is appended after a fixed "+88", so "0123" becomes phone=+880123.
                    dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=+88" + phoneNumber)));
                } catch (Exception e) {
                    // On failure the toast needs the dialog's context; the stack trace is
                    // printed either way.
                    if (dialog.getContext() != null) {
                        Toast.makeText(dialog.getContext(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    }
                    e.printStackTrace();
                }
                break;
            default:
                RegistrationConfirmationBottomSheet sheet = (RegistrationConfirmationBottomSheet) target;
                // Registration runs only for a PinInputActivity host, but dismiss()
                // still runs below in every case.
                if (sheet.getActivity() instanceof PinInputActivity) {
                    PinInputActivity activity = (PinInputActivity) sheet.getActivity();
                    // The payload must be a Bundle; a missing "password" or "pin" key yields null.
                    Bundle args = (Bundle) payload;
                    String password = args.getString("password");
                    String pin = args.getString("pin");
                    // The loader is shown before the JSON is built. This method dismisses it only
                    // when building the JSON fails.
                    activity.loading.show();

                    JSONObject json = new JSONObject();
                    try {
                        json.put("name", activity.name);
                        json.put("phone", activity.phone);
                        json.put("country", activity.country);
                        json.put("password", password);
                        json.put("pin", pin);
                        json.put("email", activity.email);
                        json.put("role", activity.type);

                        // Success and error each get their own PinTokenCallback instance on the
                        // same activity.
                        Volley.newRequestQueue(activity).add(new JsonObjectRequest(1,
                                activity.registerUrl, json,
                                new PinTokenCallback(activity),
                                new PinTokenCallback(activity)));
                    } catch (JSONException e) {
                        activity.loading.dismiss();
                    }
                }
                sheet.dismiss();
                break;
        }
    }
}
