/*
 * Shows a card summary and an OTP field before a card top-up is submitted. onCreate assembles
 * cardRequestUrl from a native string, copies the card, amount, country and order details from the
 * launching intent into public fields, and fills the views from them. The submit and back buttons
 * get CardOtpClickListener instances, numbered 0 and 1, which receive this activity and so can
 * read those fields.
 */
package com.brisavio.topup.addmoney;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.bumptech.glide.Glide;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import java.util.Objects;

public class CardOtpActivity extends AppCompatActivity {

    public int orderId = 0;
    public String methodName;
    public String cardPin;
    public String accountNumber;
    public String holderName;
    public String selectedCountry;
    public String serverOtp = null;
    public String expiry;
    public String cvv;
    public String amount;
    public boolean otpRequired;

    public EditText otpEditText;
    public TextView cardTypeView;
    public ImageView cardBrandIcon;
    public TextView cardNumberView;
    public TextView cardNameView;
    public TextView cardExpiryView;
    public SharedPreferenceManager preferenceManager;
    public Loading loading;
    public ResponseMsg responseMsg;
    public static final int DEFAULT_INDEX = 0;
    public String cardRequestUrl;

    static {
        // Loaded when the class is first initialized, before onCreate calls the native method.
        System.loadLibrary("native-lib");
    }

    private native String cardToAddMoneyRequest();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutRes.activity_card_otp);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ViewIds.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Parts 0 and 1 are passed to Base.a and its result is prefixed to part 2; any other count
        // of colon-separated parts leaves cardRequestUrl null.
        String encryptedUrl = cardToAddMoneyRequest();
        String[] parts = encryptedUrl.split(":");
        if (parts.length == 3) {
            String salt = parts[0];
            String key = parts[1];
            String cipherText = parts[2];
            cardRequestUrl = Base.a(salt,key) + cipherText;
        }

        cardTypeView = findViewById(ViewIds.cardTypeTv);
        cardBrandIcon = findViewById(ViewIds.cardBrandIcon);
        cardNumberView = findViewById(ViewIds.cardNumberTv);
        cardNameView = findViewById(ViewIds.cardNameTv);
        cardExpiryView = findViewById(ViewIds.cardExpiryTv);
        otpEditText = findViewById(ViewIds.otpEt);


        loading = new Loading(this);
        preferenceManager = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(this);

        // Missing extras leave the strings null, orderId 0 and otpRequired false.
        otpRequired = getIntent().getBooleanExtra("otp",false);
        methodName = getIntent().getStringExtra("method_name");
        accountNumber = getIntent().getStringExtra("account_number");
        holderName = getIntent().getStringExtra("holder_name");
        amount = getIntent().getStringExtra("amount");
        expiry = getIntent().getStringExtra("expire");
        cvv = getIntent().getStringExtra("cvv");
        cardPin = getIntent().getStringExtra("card_pin");
        selectedCountry = getIntent().getStringExtra("selected_country");
        orderId = getIntent().getIntExtra("order_id", 0);
        serverOtp = getIntent().getStringExtra("server_otp");


        // Only the three known method names get a brand label and icon; any other non-null name is
        // shown as it is, and a null name shows Card, with no icon loaded in either case.
        if (Objects.equals(methodName, "visa")) {
            cardTypeView.setText("Visa");
            Glide.with(this).load(DrawableRes.visa).into(cardBrandIcon);
        } else if (Objects.equals(methodName, "master_card")) {
            cardTypeView.setText("Master Card");
            Glide.with(this).load(DrawableRes.master_card).into(cardBrandIcon);
        } else if (Objects.equals(methodName, "american_express")) {
            cardTypeView.setText("American Express");
            Glide.with(this).load(DrawableRes.american_express).into(cardBrandIcon);
        } else {
            cardTypeView.setText(methodName != null ? methodName : "Card");

        }

        if (accountNumber != null && !accountNumber.isEmpty()) {
            // Puts a space after every four characters, then trims the trailing one:
            // 1234567812345678 becomes 1234 5678 1234 5678, and a 15-character number ends with a
            // group of three.
            String formatted = accountNumber.replaceAll("(.{4})", "$1 ").trim();
            cardNumberView.setText(formatted);
        }
        if (holderName != null && !holderName.isEmpty()) {
            cardNameView.setText(holderName);
        } else cardNameView.setText("-");
        if (expiry != null && !expiry.isEmpty()) {
            cardExpiryView.setText(expiry);
        } else cardExpiryView.setText("-");

        // A code passed in as server_otp is filled into the OTP field; without one the field
        // starts empty.
        if (serverOtp != null && !serverOtp.isEmpty()) otpEditText.setText(serverOtp);


        findViewById(ViewIds.backBtn).setOnClickListener(new CardOtpClickListener(this, 1));

        findViewById(ViewIds.submitBtn).setOnClickListener(new CardOtpClickListener(this, 0));


    }

}
