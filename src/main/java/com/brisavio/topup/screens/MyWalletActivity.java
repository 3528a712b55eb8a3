/*
 * Shows the saved wallet card, with its number, holder and expiry read from shared preferences and
 * placeholders used when none are stored. onCreate enables edge-to-edge drawing with dark status
 * bar icons, hands window insets to MultiCallbackDispatcher mode 7 and binds the views. The back
 * button goes to MyWalletClickListener mode 0 and the add-money button to mode 1.
 */
package com.brisavio.topup.screens;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.topup.R;
import com.brisavio.topup.extras.SharedPreferenceManager;

public class MyWalletActivity extends AppCompatActivity {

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
        EdgeToEdge.enable(this);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, decorView);
        // true asks for dark status bar icons, which suit a light top area.
        insetsController.setAppearanceLightStatusBars(true);
        setContentView(R.layout.activity_my_wallet);
        ViewCompat.setOnApplyWindowInsetsListener(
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
        // A missing key shows its placeholder instead; for example, with no stored number the card
        // reads "0000 0000 0000 0000".
        cardNumberText.setText(prefs.prefs.getString(
                "wallet_card_number",
                "0000 0000 0000 0000"
        ));
        cardHolderText.setText(prefs.prefs.getString(
                "wallet_card_holder",
                "CARD HOLDER"
        ));
        cardExpiryText.setText(prefs.prefs.getString(
                "wallet_card_expiry",
                "00/00"
        ));
        chipIcon.setImageResource(
                R.drawable.ic_card_chip
        );

        // Back uses DEFAULT_STATE (0); add money uses mode 1.
        findViewById(R.id.backBtn).setOnClickListener(
                new MyWalletClickListener(this, MyWalletActivity.DEFAULT_STATE)
        );

        addMoneyButton.setOnClickListener(
                new MyWalletClickListener(this, 1)
        );
    }
}
