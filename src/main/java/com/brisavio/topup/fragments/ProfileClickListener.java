/*
 * Opens one of ProfileFragment's destination screens on click, with the destination chosen by the
 * kind given at construction. Kinds 0 and 5 both open PromoActivity, and 1 opens Profile with a
 * "profile" extra. Kind 7 starts logout: it shows the loading indicator and, one second later,
 * runs ProfileDelayedTask kind 0, which sends the logout request.
 */
package com.brisavio.topup.fragments;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.brisavio.topup.screens.ChatActivity;
import com.brisavio.topup.screens.CompanyActivity;
import com.brisavio.topup.screens.DocumentActivity;
import com.brisavio.topup.screens.LoanActivity;
import com.brisavio.topup.screens.MyWalletActivity;
import com.brisavio.topup.screens.Profile;
import com.brisavio.topup.screens.PromoActivity;

public final class ProfileClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Every intent is started from this fragment rather than from its activity.
     */
    public final ProfileFragment fragment;

    public ProfileClickListener(ProfileFragment profileFragment, int i) {
        this.kind = i;
        this.fragment = profileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        switch (this.kind) {
            case 0:
                int i = ProfileFragment.defaultFlag;
                profileFragment.getClass();
                profileFragment.startActivity(new Intent(profileFragment.getContext(), PromoActivity.class));
                return;
            case 1:
                int profileFlag = ProfileFragment.defaultFlag;
                profileFragment.getClass();
                // The extra carries the string "profile" under the key "profile" for the Profile
                // screen.
                profileFragment.startActivity(new Intent(profileFragment.getContext(), Profile.class).putExtra("profile", "profile"));
                return;
            case 2:
                int documentFlag = ProfileFragment.defaultFlag;
                profileFragment.getClass();
                profileFragment.startActivity(new Intent(profileFragment.getContext(), DocumentActivity.class));
                return;
            case 3:
                int companyFlag = ProfileFragment.defaultFlag;
                profileFragment.getClass();
                profileFragment.startActivity(new Intent(profileFragment.getContext(), CompanyActivity.class));
                return;
            case 4:
                int loanFlag = ProfileFragment.defaultFlag;
                profileFragment.getClass();
                profileFragment.startActivity(new Intent(profileFragment.getContext(), LoanActivity.class));
                return;
            case 5:
                int offerFlag = ProfileFragment.defaultFlag;
                profileFragment.getClass();
                profileFragment.startActivity(new Intent(profileFragment.getContext(), PromoActivity.class));
                return;
            case 6:
                int chatFlag = ProfileFragment.defaultFlag;
                profileFragment.getClass();
                // Chat and wallet build their intent from requireContext(); the other screens use
                // getContext().
                profileFragment.startActivity(new Intent(profileFragment.requireContext(), ChatActivity.class));
                return;
            case 7:
                // Loading appears at once; ProfileDelayedTask kind 0 dismisses it itself when the
                // URL is empty, or leaves that to the logout callbacks.
                profileFragment.loading.show();
                new Handler().postDelayed(new ProfileDelayedTask(profileFragment, 0), 1000L);
                return;
            // Catches every kind outside 0 to 7, including negative values, and opens the wallet.
            default:
                int walletFlag = ProfileFragment.defaultFlag;
                profileFragment.getClass();
                profileFragment.startActivity(new Intent(profileFragment.requireContext(), MyWalletActivity.class));
                return;
        }
    }
}
