/*
 * The next button's state is tied to the terms checkbox through ButtonEnableListener, and back
 * simply closes the screen. Tapping next forwards the launching intent's sign-up extras to
 * PinInputActivity, then finishes, so back from the PIN screen does not return here.
 */
package com.brisavio.topup.auth;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.brisavio.topup.R;
import com.brisavio.topup.extras.ButtonEnableListener;

/**
 * Reached from SelfieActivity with the selfie ("image") and the sign-up details: a parent or
 * guardian agrees, then the PIN screen follows with the same details.
 */
public class ParentConsentActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_consent);
        Intent in = getIntent();
        Button nextButton = findViewById(R.id.nextBtn);
        ((CompoundButton) findViewById(R.id.checkTerms)).setOnCheckedChangeListener(new ButtonEnableListener(nextButton));
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
        nextButton.setOnClickListener(v -> {
            // Extras are read from the launching intent at tap time, and any missing one is passed
            // on as null. The incoming "image" extra is renamed "selfie", the same key
            // SelfieClickListener uses for PinInputActivity.
            startActivity(new Intent(this, PinInputActivity.class)
                    .putExtra("name", in.getStringExtra("name"))
                    .putExtra("email", in.getStringExtra("email"))
                    .putExtra("country", in.getStringExtra("country"))
                    .putExtra("phone", in.getStringExtra("phone"))
                    .putExtra("type", in.getStringExtra("type"))
                    .putExtra("selfie", in.getStringExtra("image")));
            finish();
        });
    }
}
