package com.brisavio.topup.screens;

import Q.E0_2;
import Q.F0_2;
import Q.H0_2;
import Q.J_2;
import Q.W_2;
import callbacks.InsetsListener;
import app.ids.LayoutRes;
import app.ids.ViewIds;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.brisavio.topup.pager.AddMoneyPagerAdapter;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Screen whose tabs are bound to a ViewPager2 that takes its pages from AddMoneyPagerAdapter.
 */
public class AddMoney extends h.k_2 {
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
        androidx.activity.q_2.a(this);
        Window window = getWindow();
        a4.e_2 keyboardController = new a4.e_2(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        // pick the insets controller implementation for the running API level
        m5.d_2 windowInsetsController;
        // API 30 and above wraps the platform insets controller. Older levels use window-based
        // controllers, split again at API 26.
        if (sdkInt >= 30) {
            H0_2 api30Controller = new H0_2(window.getInsetsController(), keyboardController);
            windowInsetsController = api30Controller;
            // Only the API 30 controller gets the window, and it is set after construction.
            api30Controller.j = window;
        } else {
            windowInsetsController = sdkInt >= 26 ? new F0_2(window, keyboardController) : new E0_2(window, keyboardController);
        }
        // F(false) is applied to whichever controller was chosen.
        windowInsetsController.F(false);
        setContentView(LayoutRes.activity_add_money);
        final View main = findViewById(ViewIds.main);
        // touches the view helper's static state before the listener is set
        WeakHashMap viewTags = W_2.a;
        J_2.u(main, new InsetsListener(21));
        tabLayout = findViewById(ViewIds.addMoneyTabLayout);
        viewPager = findViewById(ViewIds.addMoneyViewPager);
        ImageView backBtn = findViewById(ViewIds.backBtn);
        backBtn.setOnClickListener(new FinishClickListener(1, this));
        pagerAdapter = new AddMoneyPagerAdapter(this);
        // The adapter must be set before the mediator reads it below, or attaching throws.
        viewPager.setAdapter(pagerAdapter);
        E3.p_2 tabLayoutMediator = new E3.p_2(tabLayout, viewPager, new ErrorResponseHandler(this, 0));
        // attach the tabs to the pager
        if (tabLayoutMediator.a) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        tabLayoutMediator.e = viewPager.getAdapter();
        if (tabLayoutMediator.e == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        tabLayoutMediator.a = true;
        ((ArrayList) viewPager.e.b).add(new E3.o_2(tabLayout));
        E3.m_2 tabSelectedListener = new E3.m_2(viewPager, 1);
        ArrayList selectedListeners = tabLayout.M;
        // The contains check stops the same listener being added to the tab layout twice.
        if (!selectedListeners.contains(tabSelectedListener)) {
            selectedListeners.add(tabSelectedListener);
        }
        ((o0.z_2) tabLayoutMediator.e).a.registerObserver(new E3.n_2(0, tabLayoutMediator));
        tabLayoutMediator.e();
        // Selects the tab for the pager's current item with a 0.0 offset, so both start out
        // matching.
        tabLayout.l(viewPager.getCurrentItem(), 0.0F, true, true, true);
    }
}
