/*
 * Builds the add-money screen in onCreate alone. The window draws edge to edge with light
 * status-bar icons, and the root view takes its padding from window insets. A ViewPager2 filled by
 * AddMoneyPagerAdapter is linked to a TabLayout whose tab labels come from the adapter's titles
 * array.
 */
package com.brisavio.topup.screens;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import listeners.InsetsPaddingListener;
import app.ids.LayoutRes;
import app.ids.ViewIds;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.brisavio.topup.pager.AddMoneyPagerAdapter;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class AddMoney extends AppCompatActivity {
    public static final int DEFAULT_STATE;

    public ViewPager2 viewPager;

    public TabLayout tabLayout;
    public AddMoneyPagerAdapter pagerAdapter;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        // pick the insets controller implementation for the running API level
        WindowInsetsControllerCompat windowInsetsController;
        // getInsetsController exists only from API 30, so older devices build the compat
        // controller from the window and its decor view instead.
        if (sdkInt >= 30) {
            WindowInsetsControllerCompat api30Controller = WindowInsetsControllerCompat.toWindowInsetsControllerCompat(window.getInsetsController());
            windowInsetsController = api30Controller;
        } else {
            windowInsetsController = new WindowInsetsControllerCompat(window, getWindow().getDecorView());
        }
        // false asks for light status-bar icons, to sit over a dark bar.
        windowInsetsController.setAppearanceLightStatusBars(false);
        setContentView(LayoutRes.activity_add_money);
        final View main = findViewById(ViewIds.main);
        // touches the view helper's static state before the listener is set
        ViewCompat.setOnApplyWindowInsetsListener(main, new InsetsPaddingListener(21));
        tabLayout = findViewById(ViewIds.addMoneyTabLayout);
        viewPager = findViewById(ViewIds.addMoneyViewPager);
        ImageView backBtn = findViewById(ViewIds.backBtn);
        backBtn.setOnClickListener(new FinishClickListener(1, this));
        pagerAdapter = new AddMoneyPagerAdapter(this);
        // The adapter must be set before attach, since TabLayoutMediator refuses to attach to a
        // pager that has no adapter.
        viewPager.setAdapter(pagerAdapter);
        // Each tab takes the title at its page position, so titles needs at least as many entries
        // as the adapter has pages.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(pagerAdapter.titles[position]));
        // attach the tabs to the pager
        tabLayoutMediator.attach();
        // Selects the tab of the current page with zero offset; on a fresh start that is page 0,
        // the first tab.
        tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0.0F, true, true);
    }
}
