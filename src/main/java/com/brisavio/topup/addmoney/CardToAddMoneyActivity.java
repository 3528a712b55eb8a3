package com.brisavio.topup.addmoney;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;

import androidx.appcompat.app.AppCompatActivity;

import listeners.InsetsPaddingListener;

import java.util.WeakHashMap;

/**
 * Card-type picker. It keeps the intent's "amount" in a public field for the row listeners.
 */
public class CardToAddMoneyActivity extends AppCompatActivity {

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
        int sdkInt = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompat barsController = WindowCompat.getInsetsController(window, decorView);
        // API 30 and up use the window's insets controller. API 26–29 and older devices each get
        // their own fallback controller.
        // false, matching the card entry screen.
        barsController.setAppearanceLightStatusBars(false);
        setContentView(LayoutRes.activity_card_to_add_money);

        View mainView = findViewById(ViewIds.main);
        // Each screen passes its own insets listener variant: 5, 6 and 7 across these activities.
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsPaddingListener(6));

        amount = getIntent().getStringExtra("amount");

        // Listener variants 0, 1 and 2 belong to the Visa, Master Card and American Express rows.
        // Changing a number changes which card row triggers it.
        findViewById(ViewIds.visaLay).setOnClickListener(new CardTypeClickListener(this, 0));
        findViewById(ViewIds.masterLay).setOnClickListener(new CardTypeClickListener(this, 1));
        findViewById(ViewIds.americanLay).setOnClickListener(new CardTypeClickListener(this, 2));
    }

}
