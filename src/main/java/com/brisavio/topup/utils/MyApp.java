package com.brisavio.topup.utils;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class MyApp extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // (re)build the Glide singleton with the generated module
        GlideBuilder builder = new GlideBuilder();
        Glide.init(this, builder);
    }
}
