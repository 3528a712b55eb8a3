package com.brisavio.topup.pager;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.brisavio.topup.screens.AddMoney;

public class AddMoneyPagerAdapter extends FragmentStateAdapter {

    /**
     * Each entry here is one page, because getItemCount returns the length of this array.
     */
    public final String[] titles = {"Add Money", "Packages", "Bank AddMoney"};

    public AddMoneyPagerAdapter(AddMoney fragment) {
        super(fragment);
    }

    @Override
    public final int getItemCount() {
        return titles.length;
    }
}
