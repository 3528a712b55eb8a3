/*
 * Dispatches a click on an index fixed at construction: indices 0 to 5 cast the target to
 * NCCFragment, and any other index casts it to BottomSheetDialog and dismisses it. Index 0 opens
 * the notification screen. Indices 1 and 2 open the add-balance wallet screen with a resolved
 * currency, and index 1 also carries the send amount. Indices 3 to 5 all open the same currency
 * picker. A target that does not match its index throws ClassCastException on the first click.
 */
package com.brisavio.topup.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.brisavio.topup.screens.AddBalanceWalletActivity;
import com.brisavio.topup.screens.NotificationActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ActionClickListener implements View.OnClickListener {

    public final int index;
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        String currency;
        switch(this.index) {
            case 0: {
                int flag = NCCFragment.flagPlaceholder;
                NCCFragment f = (NCCFragment) this.target;
                f.startActivity(new Intent(f.requireContext(), NotificationActivity.class));
                break;
            }
            case 1: {
                int flag = NCCFragment.flagPlaceholder;
                NCCFragment f = (NCCFragment) this.target;
                Intent intent = new Intent(f.getContext(), AddBalanceWalletActivity.class);
                // Intent.putExtra returns the same intent, so intent2 is intent;
                // NCCFragment.sendAmount is a static field read at click time, not when the
                // listener was built.
                Intent intent2 = intent.putExtra("add_balance", NCCFragment.sendAmount);
                // A non-empty fromCurrency wins; otherwise the country currency is used; only when
                // both are empty does the literal "BDT" go out un-normalized, e.g. fromCurrency ""
                // and no country currency gives "BDT".
                if (TextUtils.isEmpty(f.fromCurrency)) {
                    String end = f.resolveCountryCurrency();
                    if (TextUtils.isEmpty(end)) {
                        currency = "BDT";
                    } else {
                        currency = NCCFragment.normalizeCode(end);
                    }
                } else {
                    currency = NCCFragment.normalizeCode(f.fromCurrency);
                }

                f.startActivity(intent2.putExtra("selected_currency", currency));
                break;
            }
            // Same currency choice as index 1, but without the add_balance extra.
            case 2: {
                int flag = NCCFragment.flagPlaceholder;
                NCCFragment f = (NCCFragment) this.target;
                Intent intent = new Intent(f.getContext(), AddBalanceWalletActivity.class);
                if (TextUtils.isEmpty(f.fromCurrency)) {
                    String end = f.resolveCountryCurrency();
                    if (TextUtils.isEmpty(end)) {
                        currency = "BDT";
                    } else {
                        currency = NCCFragment.normalizeCode(end);
                    }
                } else {
                    currency = NCCFragment.normalizeCode(f.fromCurrency);
                }

                f.startActivity(intent.putExtra("selected_currency", currency));
                break;
            }
            case 3: {
                int flag = NCCFragment.flagPlaceholder;
                ((NCCFragment) this.target).showCurrencyPicker();
                break;
            }
            case 4: {
                int flag = NCCFragment.flagPlaceholder;
                ((NCCFragment) this.target).showCurrencyPicker();
                break;
            }
            case 5: {
                int flag = NCCFragment.flagPlaceholder;
                ((NCCFragment) this.target).showCurrencyPicker();
                break;
            }
            default: {
                int flag = NCCFragment.flagPlaceholder;
                BottomSheetDialog dialog = (BottomSheetDialog) this.target;
                dialog.dismiss();
            }
        }
    }
}
