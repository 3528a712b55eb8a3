/*
 * Runs a transfer screen for one mobile banking method, with its label and icon taken from the
 * "sName" and "sIcon" intent extras. onCreate builds transferUrl from a native string, binds the
 * views, shows the balance held in NCCFragment.balance and sends every button click to
 * MobileBankingClickListener, each with its own mode number (0 for confirm, 1 to 7 for the
 * others). selectAmount highlights one of the four preset amount buttons, resets the other three
 * and copies the preset amount into the amount field.
 */
package com.brisavio.topup.screens;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import com.bumptech.glide.Glide;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.R;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.fragments.NCCFragment;
import com.brisavio.topup.utils.Base;

public class MobileBanking extends AppCompatActivity {

    // Implemented in native-lib
    private native String mBankTransfer();
    static {
        System.loadLibrary("native-lib");
    }

    public static final int DEFAULT_STATE = 0;
    public EditText numberInput;
    public EditText amountInput;
    public AppCompatButton sendMoneyButton;
    public AppCompatButton cashOutButton;
    public AppCompatButton amountOneButton;
    public AppCompatButton amountTwoButton;
    public AppCompatButton amountThreeButton;
    public AppCompatButton amountFourButton;
    public AppCompatButton confirmButton;
    public ImageView methodIcon;
    public String senderName;

    public TextView balanceText;
    public TextView methodNameText;

    /**
     * Stays null when the native string does not split into three parts.
     */
    public String transferUrl;
    public Loading loadingDialog;
    public SharedPreferenceManager prefs;
    public ResponseMsg responseMessage;
    public boolean initialized = false;
    public String methodName;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        // false asks for light status bar icons, which suit a dark top area.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_mobile_banking);
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.main),
                new MultiCallbackDispatcher(6)
        );

        // Null when the extra is missing.
        senderName = getIntent().getStringExtra("sName");

        String[] parts = mBankTransfer().split(":");
        if (parts.length == 3) {
            // For parts "a:b:c" the URL is Base.combine(a, b) followed by c.
            transferUrl = Base.combine(parts[0], parts[1]) + parts[2];
        }

        numberInput = findViewById(R.id.numberEt);
        amountInput = findViewById(R.id.amountEt);
        RecyclerView shortcutRecycler = findViewById(R.id.itemRecycler);
        balanceText = findViewById(R.id.balanceTv);
        sendMoneyButton = findViewById(R.id.sendMoneyBtn);
        cashOutButton = findViewById(R.id.cashOutBtn);
        amountOneButton = findViewById(R.id.amountOneBtn);
        amountTwoButton = findViewById(R.id.amountTwoBtn);
        amountFourButton = findViewById(R.id.amountFourBtn);
        amountThreeButton = findViewById(R.id.amountThreeBtn);
        confirmButton = findViewById(R.id.confirmationBtn);
        methodNameText = findViewById(R.id.methodNameTv);
        methodIcon = findViewById(R.id.methodIcon);

        loadingDialog = new Loading(this);
        prefs = new SharedPreferenceManager(this);
        responseMessage = new ResponseMsg(this);

        // The static balance is read once here, so later changes do not show until the screen is
        // created again.
        balanceText.setText("Usable Balance: " + NCCFragment.balance + " ৳");
        methodNameText.setText(senderName);
        // Glide shows the launcher icon while the "sIcon" URL loads.
        Glide.with(this).load(getIntent().getStringExtra("sIcon")).placeholder(R.mipmap.ic_launcher).into(methodIcon);


        // Mode 1 handles back, 2 send money, 3 cash out, 4 to 7 the four preset amounts and 0 the
        // confirm button.
        findViewById(R.id.backBtn).setOnClickListener(new MobileBankingClickListener(this, 1));

        sendMoneyButton.setOnClickListener(new MobileBankingClickListener(this, 2));

        cashOutButton.setOnClickListener(new MobileBankingClickListener(this, 3));

        amountOneButton.setOnClickListener(new MobileBankingClickListener(this, 4));

        amountTwoButton.setOnClickListener(new MobileBankingClickListener(this, 5));

        amountThreeButton.setOnClickListener(new MobileBankingClickListener(this, 6));

        amountFourButton.setOnClickListener(new MobileBankingClickListener(this, 7));

        confirmButton.setOnClickListener(new MobileBankingClickListener(this, 0));
    }

    /**
     * The caller passes the chosen button first and the other three after it; only the first gets
     * the selected background, and amountInput takes the preset text, replacing anything typed.
     */
    public final void selectAmount(AppCompatButton selected, AppCompatButton other1, AppCompatButton other2, AppCompatButton other3, String amount) {
        selected.setBackgroundResource(R.drawable.button_graphics_two);
        other1.setBackgroundResource(R.drawable.button_graphics_one);
        other2.setBackgroundResource(R.drawable.button_graphics_one);
        other3.setBackgroundResource(R.drawable.button_graphics_one);
        amountInput.setText(amount);
    }
}
