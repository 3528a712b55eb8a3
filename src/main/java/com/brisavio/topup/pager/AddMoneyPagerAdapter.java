/*
 * Supplies the three tabs of the add-money pager, with the tab count taken from titles and each
 * position mapped to a fragment in title order.
 */
package com.brisavio.topup.pager;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.brisavio.topup.addmoney.ManualAddMoney;
import com.brisavio.topup.addmoney.PackagesFragment;

import com.brisavio.topup.screens.AddMoney;

public class AddMoneyPagerAdapter extends FragmentStateAdapter {

    public final String[] titles = {"Add Money", "Packages", "Bank AddMoney"};

    public AddMoneyPagerAdapter(AddMoney fragment) {
        super(fragment);
    }

    /** The tabs in title order: the mobile gateways, the packages and the bank gateways. */
    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new com.brisavio.topup.addmoney.AddMoney();
            case 1:
                return new PackagesFragment();
            // Position 2 and any higher position fall to this branch, but getItemCount keeps
            // positions within 0 to 2, so a new title added without its own case would also show
            // ManualAddMoney.
            default:
                return new ManualAddMoney();
        }
    }

    @Override
    public final int getItemCount() {
        return titles.length;
    }
}
