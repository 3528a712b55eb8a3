package com.brisavio.topup.addmoney;

import compat.Api26WindowInsetsController;
import compat.Api30WindowInsetsController;
import compat.LegacyWindowInsetsController;
import compat.ViewCompatHelper;
import compat.WindowTagsHolder;

import decor.DecorViewWrapper;
import app.ids.LayoutRes;
import app.ids.ViewIds;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;

import base.BaseActivity;

import network.RequestQueueFactory;

import insets.InsetsListener;

import java.util.WeakHashMap;

/**
 * Card-type picker. It keeps the intent's "amount" in a public field for the row listeners.
 */
public class CardToAddMoneyActivity extends BaseActivity {

    public static final int DEFAULT_STATE;

    public String amount;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // Status bar icon appearance through the controller for the running API level
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        DecorViewWrapper decorWrapper = new DecorViewWrapper(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        RequestQueueFactory barsController;
        // API 30 and up use the window's insets controller. API 26–29 and older devices each get
        // their own fallback controller.
        if (sdkInt >= 30) {
            Api30WindowInsetsController api30Controller = new Api30WindowInsetsController(window.getInsetsController(), decorWrapper);
            barsController = api30Controller;
            api30Controller.window = window;
        } else {
            barsController = sdkInt >= 26 ? new Api26WindowInsetsController(window, decorWrapper) : new LegacyWindowInsetsController(window, decorWrapper);
        }
        // false, matching the card entry screen.
        barsController.setLightStatusBars(false);
        setContentView(LayoutRes.activity_card_to_add_money);

        View mainView = findViewById(ViewIds.main);
        // Each screen passes its own insets listener variant: 5, 6 and 7 across these activities.
        InsetsListener insetsListener = new InsetsListener(6);
        WeakHashMap viewTags = WindowTagsHolder.tags;
        ViewCompatHelper.setOnApplyWindowInsetsListener(mainView, insetsListener);

        amount = getIntent().getStringExtra("amount");

        // Listener variants 0, 1 and 2 belong to the Visa, Master Card and American Express rows.
        // Changing a number changes which card row triggers it.
        findViewById(ViewIds.visaLay).setOnClickListener(new CardTypeClickListener(this, 0));
        findViewById(ViewIds.masterLay).setOnClickListener(new CardTypeClickListener(this, 1));
        findViewById(ViewIds.americanLay).setOnClickListener(new CardTypeClickListener(this, 2));
    }

}
