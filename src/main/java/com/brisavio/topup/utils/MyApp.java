package com.brisavio.topup.utils;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GeneratedAppGlideModule;
import com.bumptech.glide.GlideBuilder;

public class MyApp extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // (re)build the Glide singleton with the generated module
        GlideBuilder builder = new GlideBuilder();
        GeneratedAppGlideModule module = Glide.b(this);
        // Held on the Glide class lock so the check of Glide.k and the rebuild happen as one step.
        synchronized (Glide.class) {
            if (Glide.k != null) {
                Glide.e();
            }
            Glide.d(this, builder, module);
        }
    }
}
