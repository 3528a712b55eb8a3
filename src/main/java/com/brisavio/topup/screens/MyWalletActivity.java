package com.brisavio.topup.screens;

import Q.E0_2;
import Q.F0_2;
import Q.H0_2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.topup.R;
import com.brisavio.topup.extras.SharedPreferenceManager;

/**
 * Shows the wallet card details stored in preferences; nothing is fetched here.
 */
public class MyWalletActivity extends h.k_2 {

    public static final int DEFAULT_STATE = 0;
    public TextView walletTypeText;
    public TextView cardNumberText;
    public TextView cardHolderText;
    public TextView cardExpiryText;
    public TextView addMoneyButton;
    public ImageView chipIcon;
    public SharedPreferenceManager prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.activity.q_2.a(this);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        a4.e_2 decorWrapper = new a4.e_2(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        m5.d_2 insetsController;
        if (sdkInt >= 30) {
            H0_2 controller = new H0_2(window.getInsetsController(), decorWrapper);
            insetsController = controller;
            controller.j = window;
        } else {
            insetsController = sdkInt >= 26 ? new F0_2(window, decorWrapper) : new E0_2(window, decorWrapper);
        }
        // MobileBanking passes false here.
        insetsController.F(true);
        setContentView(R.layout.activity_my_wallet);
        Q.J_2.u(
                findViewById(R.id.main),
                new MultiCallbackDispatcher(7)
        );

        prefs = new SharedPreferenceManager(this);
        walletTypeText = findViewById(R.id.tvWalletType);
        cardNumberText = findViewById(R.id.tvCardNumber);
        cardHolderText = findViewById(R.id.tvCardHolderName);
        cardExpiryText = findViewById(R.id.tvCardExpiry);
        addMoneyButton = findViewById(R.id.btnCardAddMoney);
        chipIcon = findViewById(R.id.ivCardChip);

        walletTypeText.setText("Active Wallet");
        // Each field falls back to a fixed placeholder when its key is absent, so the card still
        // renders before any details are saved.
        cardNumberText.setText(prefs.preferences.getString(
                "wallet_card_number",
                "0000 0000 0000 0000"
        ));
        cardHolderText.setText(prefs.preferences.getString(
                "wallet_card_holder",
                "CARD HOLDER"
        ));
        cardExpiryText.setText(prefs.preferences.getString(
                "wallet_card_expiry",
                "00/00"
        ));
        chipIcon.setImageResource(
                R.drawable.ic_card_chip
        );

        // Mode 0 is used for the back button and 1 for addMoneyButton.
        findViewById(R.id.backBtn).setOnClickListener(
                new MyWalletClickListener(this, MyWalletActivity.DEFAULT_STATE)
        );

        addMoneyButton.setOnClickListener(
                new MyWalletClickListener(this, 1)
        );
    }
}
