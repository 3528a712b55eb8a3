package com.brisavio.topup.screens;

import Q.E0_2;
import Q.F0_2;
import Q.H0_2;
import Q.J_2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.brisavio.topup.R;

public class PurchaseConfirmActivity extends h.k_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        androidx.activity.q_2.a(this);

        // Insets controller matching the running API level
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        a4.e_2 decorHelper = new a4.e_2(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        m5.d_2 insetsController;
        // Picks the controller class by API level: 30 and up, 26 to 29, or below 26.
        if (sdkInt >= 30) {
            H0_2 apiController = new H0_2(window.getInsetsController(), decorHelper);
            insetsController = apiController;
            apiController.j = window;
        } else {
            insetsController = sdkInt >= 26 ? new F0_2(window, decorHelper) : new E0_2(window, decorHelper);
        }
        insetsController.F(false);

        setContentView(R.layout.activity_purchase_confirm);
        J_2.u(findViewById(R.id.main), new InsetsListener(15));

        TextView amount = findViewById(R.id.amountTv);
        TextView status = findViewById(R.id.statusTv);
        TextView dateTime = findViewById(R.id.dateTv);
        TextView serviceName = findViewById(R.id.serviceNameTv);
        AppCompatButton backBtn = findViewById(R.id.backHome);

        // String concatenation turns a missing "amount" extra into "৳null". The other fields
        // simply stay empty when their extras are missing.
        amount.setText("৳" + getIntent().getStringExtra("amount"));
        status.setText(getIntent().getStringExtra("msg"));
        dateTime.setText(getIntent().getStringExtra("time"));
        serviceName.setText(getIntent().getStringExtra("service"));


        // Closes only this screen and returns to whatever activity lies beneath it.
        backBtn.setOnClickListener(v -> finish());
    }

}
