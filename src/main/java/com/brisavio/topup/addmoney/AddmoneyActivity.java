/*
 * Shows the payment screen for one mobile gateway chosen earlier. onCreate reads the gateway and
 * amount values from the launching Intent and builds the add-money URL from a native string. It
 * then fills the logo, number, amount and instruction views and wires the buttons. Each click goes
 * to an AddMoneyClickListener that holds this activity and an action code, so that listener works
 * with the public fields and views set here. AddMoneyRequest reads preferences from this activity
 * to add the token header.
 */
package com.brisavio.topup.addmoney;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import listeners.InsetsPaddingListener;

import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import com.brisavio.topup.R;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import java.util.HashMap;

public class AddmoneyActivity extends AppCompatActivity {

    public ImageView logoView;
    public TextView methodNumberView, copyButton, amountDisplay, instructionView, receivedView;
    public EditText amountEdit, senderNumberEdit, trxIdEdit, pinEdit, trxEdit;
    public Button submitButton;

    /**
     * addBalance is shown after the selected currency, and showBalance after a fixed BDT prefix.
     * Both become empty strings when the Intent lacks them.
     */
    public String addBalance, showBalance, selectedCurrency, bankAddMoneyUrl, sendingType, logo, number;
    /**
     * Gateway id taken from the Intent, or 0 when the extra is absent.
     */
    public int id;

    public Loading loading;
    public SharedPreferenceManager preferences;
    public ResponseMsg responseMsg;

    static {
        System.loadLibrary("native-lib");
    }
    private native String mBankAddMoneyRequest();
    private native String currency();

    public AddmoneyActivity() {
        new HashMap<>();
        new HashMap<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Find current activity's window and view
        EdgeToEdge.enable(this);

        Window window = getWindow();
        View view = getWindow().getDecorView();
        WindowInsetsControllerCompat insetsController;
        // From API 30 the compat controller wraps the platform controller. Older versions build
        // one from the window and the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsControllerCompat api30Controller = WindowInsetsControllerCompat.toWindowInsetsControllerCompat(window.getInsetsController());
            insetsController = api30Controller;
        } else {
            insetsController = new WindowInsetsControllerCompat(window, view);
        }

        // Inflate activity
        insetsController.setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_addmoney);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsPaddingListener(1));

        // Assigning Variables
        id = getIntent().getIntExtra("id", 0);
        String name = getIntent().getStringExtra("name");
        logo = getIntent().getStringExtra("logo");
        number = getIntent().getStringExtra("number");
        addBalance = getIntent().getStringExtra("add_balance");
        showBalance = getIntent().getStringExtra("show_balance");
        // Defaulting to an empty string makes the amount texts below read "BDT " rather than "BDT
        // null".
        if (addBalance == null) addBalance = "";
        if (showBalance == null) showBalance = "";
        selectedCurrency = getIntent().getStringExtra("selected_currency");
        if (selectedCurrency == null) selectedCurrency = "";

        // May be null or blank. In that case the instruction falls back to "Send Money".
        sendingType = getIntent().getStringExtra("sending_type");
        Log.i("@@@", "Selected Currency: " + selectedCurrency + " | Show Balance: " + showBalance + " Add Balance: " + addBalance);

        // Parts 0 and 1 are decoded and part 2 is appended. Any other part count leaves
        // bankAddMoneyUrl null.
        String[] parts = mBankAddMoneyRequest().split(":");
        if (parts.length == 3) {
            String B = Base.decode(parts[0], parts[1]);
            this.bankAddMoneyUrl = B + parts[2];
        }

        String[] parts2 = currency().split(":");
        if (parts2.length == 3) {
            String B = Base.decode(parts2[0], parts2[1]);
            String T = parts2[2];
        }

        // Initializing Views
        logoView = findViewById(R.id.mBankLogo);
        methodNumberView = findViewById(R.id.methodNumberTv);
        copyButton = findViewById(R.id.copyBtn);
        amountDisplay = findViewById(R.id.amountDisplayTv);
        instructionView = findViewById(R.id.sendMoneyInstructionTv);
        amountEdit = findViewById(R.id.amountEt);
        senderNumberEdit = findViewById(R.id.senderNumberEt);
        trxIdEdit = findViewById(R.id.trxIdEt);
        pinEdit = findViewById(R.id.pinEt);
        submitButton = findViewById(R.id.submitBtn);
        trxEdit = findViewById(R.id.trxEt);
        receivedView = findViewById(R.id.receivedEt);
        Spinner spinner = findViewById(R.id.fromSpinner);

        loading = new Loading(this);
        // preferences must be set here, because requests built on this activity read the token
        // through this field.
        preferences = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(this);

        // Loading Data
        com.bumptech.glide.Glide.with(this)
                .load(logo)
                .into(logoView);

        methodNumberView.setText(number);

        // Set amount
        amountDisplay.setText((selectedCurrency != null && !selectedCurrency.isEmpty() ? selectedCurrency : "BDT") + " " + addBalance);
        // Always uses the BDT prefix, whatever the selected currency is.
        receivedView.setText("BDT " + showBalance);

        // Instruction
        // Build instruction with quoted, colored sending method
        String method = (sendingType != null && !sendingType.trim().isEmpty()) ? sendingType.trim() : "Send Money";

        method = method != null ? method.trim() : "Send Money";
        String plain = "• \"" + method + "\" অপশন নির্বাচন করুন।";

        int methodColor = ContextCompat.getColor(this, R.color.yellow);

        SpannableString spannable = new SpannableString(plain);

        // With "Send Money", the opening quote sits at index 2 and the closing quote at 13. The
        // span therefore runs from 2 to 14, colouring both quotes. A quote character inside the
        // method name would end the span early.
        int startQuote = plain.indexOf('"');
        int endQuote = plain.indexOf('"', startQuote + 1);

        if (startQuote >= 0 && endQuote > startQuote) {
            spannable.setSpan(
                new ForegroundColorSpan(methodColor),
                startQuote,
                endQuote + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        instructionView.setText(spannable);

        // Set Listeners
        findViewById(R.id.backBtn).setOnClickListener(new AddMoneyClickListener(this, 1));
        copyButton.setOnClickListener(new AddMoneyClickListener(this, 2));

        // The close button is optional in the layout and is null-checked, while the back button is
        // assumed to exist.
        View closeBtn = findViewById(R.id.closeBtn);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new AddMoneyClickListener(this, 3));
        }
        submitButton.setOnClickListener(new AddMoneyClickListener(this, 0));
    }

}
