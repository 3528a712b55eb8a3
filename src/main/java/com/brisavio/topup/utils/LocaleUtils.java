/*
 * Keeps the user's app language in the private "settings" preferences and applies it through
 * AppCompat's per-app locale API. Both paths pass through normalizeLocale, so stored and applied
 * values match, and an empty string means follow the system language. Saving and applying are
 * separate calls, so the caller makes both when a change should persist and take effect.
 */
package com.brisavio.topup.utils;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.util.Objects;

public class LocaleUtils {

    private static final String KEY_LANG = "app_lang"; // "" = system default
    private static final String PREF = "settings";

    public static String getSavedLocale(Context ctx) {
        // The value is normalized again on read, so a stored alias such as "bn_BD" still comes
        // back as "bn".
        String saved = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(KEY_LANG, "");
        return normalizeLocale(saved);
    }

    /**
     * Trims and maps a few aliases: " bn_BD " becomes "bn", "en_US" becomes "en" and null becomes
     * "". Any other value is returned trimmed but otherwise unchanged.
     */
    public static String normalizeLocale(String locale) {
        if (locale == null) return "";
        String l = locale.trim();
        if (l.equalsIgnoreCase("bn") || l.equalsIgnoreCase("bn_BD")) return "bn";
        if (l.equalsIgnoreCase("en_US")) return "en";
        return l;
    }

    public static void saveAppLocale(Context ctx, String locale) {
        String normalized = normalizeLocale(locale);
        ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_LANG, normalized)
                .apply();

        Log.d("@@@", "saveAppLocale -> " + (normalized.isEmpty() ? "(system)" : normalized));
    }

    public static void setAppLocale(String locale) {
        String normalized = normalizeLocale(locale);

        LocaleListCompat compatLangs;
        // An empty list clears the per-app override, so the system locale is used again.
        if (normalized.isEmpty()) {
            compatLangs = LocaleListCompat.getEmptyLocaleList();
        } else {
            compatLangs = LocaleListCompat.forLanguageTags(normalized);
        }
        Objects.requireNonNull(compatLangs);
        int sdk = Build.VERSION.SDK_INT;
        AppCompatDelegate.setApplicationLocales(compatLangs);

        StringBuilder builder = new StringBuilder("setAppLocale -> ")
                .append(normalized.isEmpty() ? "(system)" : normalized)
                .append(" | applied=");
        // Reads back what is actually in effect for the log line.
        LocaleListCompat applied = AppCompatDelegate.getApplicationLocales();

        Log.d("@@@", builder.append(applied.toLanguageTags()).toString());
    }
}
