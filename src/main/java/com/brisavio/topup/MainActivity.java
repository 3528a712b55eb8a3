package com.brisavio.topup;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.brisavio.topup.fragments.HistoryFragment;
import com.brisavio.topup.fragments.NCCFragment;
import com.brisavio.topup.fragments.ProfileFragment;
import com.brisavio.topup.fragments.PromoFragment;
import com.brisavio.topup.fragments.SendFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import listeners.InsetsPaddingListener;

/**
 * The main screen after log-in: the home, services, history, promo and profile tabs, chosen in the
 * bottom navigation. Started without extras.
 */
public class MainActivity extends AppCompatActivity {
    public BottomNavigationView bottomNav;

    public static WindowInsetsCompat applyInsets(View view, WindowInsetsCompat insets) {
        return new InsetsPaddingListener(28).onApplyWindowInsets(view, insets);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), MainActivity::applyInsets);

        bottomNav = findViewById(R.id.customBottomNav);
        bottomNav.setOnItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        // A recreated activity keeps the tab its fragment manager restored.
        if (savedInstanceState == null) {
            showTab(R.id.nav_home);
        }
    }

    public void showTab(int itemId) {
        Fragment tab;
        if (itemId == R.id.nav_services) {
            tab = new SendFragment();
        } else if (itemId == R.id.nav_history) {
            tab = new HistoryFragment();
        } else if (itemId == R.id.nav_promo) {
            tab = new PromoFragment();
        } else if (itemId == R.id.nav_profile) {
            tab = new ProfileFragment();
        } else {
            tab = new NCCFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.mainFragmentContainer, tab).commit();
    }
}
