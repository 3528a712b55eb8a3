/*
 * Shows a single notification full screen, using data from the Intent that started the activity.
 * The "title" and "body" extras fill two text views. The "image" extra, when it holds a usable
 * URL, is loaded by Glide into an image view; otherwise that view is hidden. Edge-to-edge drawing,
 * the root insets listener and the back button listener are set up in onCreate before the extras
 * are read, and no state is kept beyond the views.
 */
package com.brisavio.topup.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.bumptech.glide.Glide;

import listeners.InsetsPaddingListener;

public class FullScreenNotificationActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge is enabled before setContentView so the window draws behind the system
        // bars; the insets listener attached to the root view below provides the padding that
        // keeps content clear of them.
        EdgeToEdge.enable(this);

        setContentView(LayoutRes.activity_full_screen_notification);

        View main;
        main = findViewById(ViewIds.main);

        InsetsPaddingListener insetsListener;
        insetsListener = new InsetsPaddingListener(28);

        ViewCompat.setOnApplyWindowInsetsListener(main, insetsListener);

        View backBtn;
        backBtn = findViewById(ViewIds.backBtn);

        FinishClickListener finishClickListener;
        finishClickListener = new FinishClickListener(6, this);

        backBtn.setOnClickListener(finishClickListener);

        TextView title, description;
        title = findViewById(ViewIds.titleTv);
        description = findViewById(ViewIds.descTv);

        ImageView imageView;
        imageView = findViewById(ViewIds.imageTv);

        Intent intent;
        intent = getIntent();

        String notificationTitle, notificationBody, notificationImageUrl;
        // getStringExtra returns null for any extra the sender left out, so each of these three
        // values may be null.
        notificationTitle = intent.getStringExtra("title");
        notificationBody = intent.getStringExtra("body");
        notificationImageUrl = intent.getStringExtra("image");

        title.setText(notificationTitle);

        description.setText(notificationBody);

        // The literal text "null" is treated the same as a missing or empty URL, so a sender that
        // stringifies a null image hides the view instead of having Glide load "null".
        if (notificationImageUrl != null &&
                !notificationImageUrl.isEmpty() &&
                !notificationImageUrl.equals("null")) {

            imageView.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(notificationImageUrl)
                    .into(imageView);


        } else {
            // GONE rather than INVISIBLE, so the image view also gives up its space in the layout.
            imageView.setVisibility(View.GONE);
        }
    }
}
