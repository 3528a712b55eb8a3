/*
 * Shows a purchase result built from four intent extras (amount, message, time and service name)
 * and closes when the back button is pressed. It enables edge-to-edge drawing, asks for light
 * status bar icons, inflates the layout and passes window insets on R.id.main to a
 * MultiCallbackDispatcher created with 15. No network work happens here; the caller must put the
 * four strings in the Intent.
 */
package com.brisavio.topup.screens;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.brisavio.topup.R;

public class PurchaseConfirmActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge is enabled before setContentView so the layout is drawn behind the system
        // bars from the start.
        EdgeToEdge.enable(this);

        // Insets controller matching the running API level
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        setContentView(R.layout.activity_purchase_confirm);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackDispatcher(15));

        TextView amount = findViewById(R.id.amountTv);
        TextView status = findViewById(R.id.statusTv);
        TextView dateTime = findViewById(R.id.dateTv);
        TextView serviceName = findViewById(R.id.serviceNameTv);
        AppCompatButton backBtn = findViewById(R.id.backHome);

        // The amount extra is shown after the taka sign, so "150" appears as ৳150. The other three
        // extras are shown exactly as passed.
        amount.setText("৳" + getIntent().getStringExtra("amount"));
        status.setText(getIntent().getStringExtra("msg"));
        dateTime.setText(getIntent().getStringExtra("time"));
        serviceName.setText(getIntent().getStringExtra("service"));


        // finish() closes only this screen and returns to the activity beneath it in the back
        // stack.
        backBtn.setOnClickListener(v -> finish());
    }

}
