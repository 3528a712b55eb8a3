/*
 * Shows the card-entry form for a top-up: it reads the card type and amount from the launching
 * Intent, shows the amount read-only, labels the form with the card brand and its icon, and keeps
 * the expiry field in MM/YY form as the user types. A value from native code, decoded through
 * Base, is kept in cardSubmitValue. That value, the input fields and the helpers are public
 * fields, reachable by the CardProcessingClickListener instances built here, which receive this
 * activity. onCreate has to finish before those listeners run, because it is what fills the
 * fields.
 */
package com.brisavio.topup.addmoney;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ViewIds;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import androidx.appcompat.app.AppCompatActivity;

import listeners.InsetsPaddingListener;

import java.util.Objects;
import java.util.WeakHashMap;

public class CardProcessingActivity extends AppCompatActivity {

    public static final int DEFAULT_STATE;

    public TextView cardTextView;
    public ImageView cardIcon;
    public TextInputEditText cardNumberField, expiryField, cvvField, cardHolderField, cardPinField, amountField;
    public AppCompatButton submitButton;
    public String cardSubmitValue, cardType, amount;

    public Loading loader;
    public ResponseMsg responseMsg;
    public SharedPreferenceManager preferenceManager;

    static {
        DEFAULT_STATE = 0;
        // Loading the library in the static initializer means it is in place when the class
        // initializes, before onCreate calls cardsubmit or card_details.
        System.loadLibrary("native-lib");
    }

    private native String cardsubmit();

    private native String card_details();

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
        // false here and on the card-type screen, while the gateway list passes true.
        barsController.setAppearanceLightStatusBars(false);
        setContentView(LayoutRes.activity_card_processing);

        View mainView = findViewById(ViewIds.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsPaddingListener(5));

        // Native values: two parts to decode followed by a plain suffix
        String[] dd = card_details().split(":");
        if (dd.length == 3) {
            Base.decode(dd[0], dd[1]);
            String ead = dd[2];
        }

        String[] cs = cardsubmit().split(":");
        // split drops trailing empty strings, so a value such as "a:b:" gives two parts and, like
        // any count other than three, leaves cardSubmitValue null.
        if (cs.length == 3) cardSubmitValue = Base.decode(cs[0], cs[1]) + cs[2];

        cardType = getIntent().getStringExtra("type");
        amount = getIntent().getStringExtra("amount");

        cardTextView = findViewById(ViewIds.cardTextTv);
        cardIcon = findViewById(ViewIds.cardIconView);
        cardNumberField = findViewById(ViewIds.cardNumberEt);
        expiryField = findViewById(ViewIds.expireEt);
        cvvField = findViewById(ViewIds.cvvEt);
        cardHolderField = findViewById(ViewIds.cardHolderEt);
        cardPinField = findViewById(ViewIds.cardPinEt);
        amountField = findViewById(ViewIds.amountEt);
        submitButton = findViewById(ViewIds.submitBtn);

        loader = new Loading(this);
        responseMsg = new ResponseMsg(this);
        preferenceManager = new SharedPreferenceManager(this);

        // The amount comes only from the Intent, and disabling the field stops the user from
        // changing it here.
        amountField.setText(amount);
        amountField.setEnabled(false);

        // Objects.equals copes with a missing "type" extra; null or any other value leaves the
        // label and icon as the layout defines them.
        if (Objects.equals(cardType, "visa")){
            cardTextView.setText("Visa");
            com.bumptech.glide.Glide.with(this).load(DrawableRes.visa).into(cardIcon);
        } else if (Objects.equals(cardType, "master_card")) {
            cardTextView.setText("Master Card");
            com.bumptech.glide.Glide.with(this).load(DrawableRes.master_card).into(cardIcon);
        } else if (Objects.equals(cardType, "american_express")) {
            cardTextView.setText("American Express");
            com.bumptech.glide.Glide.with(this).load(DrawableRes.american_express).into(cardIcon);
        }

        // One listener class serves both the back button and the submit button, constructed with 1
        // here and 0 for submit.
        findViewById(ViewIds.backBtn).setOnClickListener(new CardProcessingClickListener(this, 1));

        expiryField.addTextChangedListener(new TextWatcher() {
            // setText below fires this watcher again, and the flag makes that nested call return
            // at once instead of reformatting in a loop.
            private boolean isFormatting = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String input = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (isFormatting) return;
                isFormatting = true;

                // Slashes are stripped so the digits are reformatted from scratch on every change;
                // for example "12/345" becomes "1234" after the cut to four digits and ends as
                // "12/34".
                String input = s.toString().replace("/", "");

                if (input.length() > 4) {
                    input = input.substring(0, 4);
                }

                if (input.length() == 1) {
                    // A single first digit above 1 cannot start a valid month, so it is padded:
                    // typing 3 gives "03".
                    int first = Character.getNumericValue(input.charAt(0));
                    if (first > 1) input = "0" + input;
                }

                if (input.length() >= 2) {
                    try {
                        int month = Integer.parseInt(input.substring(0, 2));
                        // Out-of-range months are clamped and the year digits kept: "00" becomes
                        // "01", and "135" becomes "125", shown as "12/5". A pair that is not
                        // numeric throws and leaves the input unchanged.
                        if (month < 1) {
                            input = "01" + (input.length() > 2 ? input.substring(2) : "");
                        } else if (month > 12) {
                            input = "12" + (input.length() > 2 ? input.substring(2) : "");
                        }
                    } catch (NumberFormatException ignored) {}
                }

                StringBuilder formatted = new StringBuilder();
                // The slash appears only once a third digit exists, so "03" stays as it is, and
                // backspacing from "03/4" drops the 4 and the slash together.
                if (input.length() > 2) {
                    formatted.append(input.substring(0, 2)).append("/").append(input.substring(2));
                } else {
                    formatted.append(input);
                }

                // The caret is put at the end of the rewritten text, wherever the edit was made.
                int cursor = formatted.length();
                expiryField.setText(formatted.toString());
                expiryField.setSelection(cursor);
                isFormatting = false;
            }
        });

        submitButton.setOnClickListener(new CardProcessingClickListener(this, 0));
    }
}
