package com.brisavio.topup.utils;

import M.i;
import M.j;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import h.n_2;
import h.o_2;
import h.p_2;
import h.q_2;

import java.util.Objects;

/**
 * Stores the chosen app language in private preferences and applies it as the app-wide locale.
 */
public class LocaleUtils {

    private static final String KEY_LANG = "app_lang"; // "" = system default
    private static final String PREF = "settings";

    public static String getSavedLocale(Context ctx) {
        String saved = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(KEY_LANG, "");
        // Normalising on read as well means a stored variant such as "bn_BD" still comes back as
        // "bn".
        return normalizeLocale(saved);
    }

    /**
     * Null becomes "", which stands for the system default. "bn" and "bn_BD" in any case become
     * "bn", and "en_US" becomes "en". Anything else is only trimmed and keeps its case.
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

        i compatLangs;
        // An empty value means system default, so no tag is parsed.
        if (normalized.isEmpty()) {
            compatLangs = i.b;
        } else {
            compatLangs = i.a(normalized);
        }
        p_2 executor = q_2.a;
        Objects.requireNonNull(compatLangs);
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 33) {
            // API 33+: hand the locales to the platform locale manager
            Object localeManager = q_2.d();
            // If no locale manager is returned, nothing is applied on API 33+.
            if (localeManager != null) {
                o_2.b(localeManager, n_2.a(compatLangs.a.a.toLanguageTags()));
            }
        } else if (!compatLangs.equals(q_2.e)) {
            // The assignment and the following call share one lock so concurrent updates cannot
            // interleave.
            synchronized (q_2.j_2) {
                q_2.e = compatLangs;
                q_2.a();
            }
        }

        StringBuilder builder = new StringBuilder("setAppLocale -> ")
                .append(normalized.isEmpty() ? "(system)" : normalized)
                .append(" | applied=");
        // Reads back what is actually in effect for the log line, using i.b when nothing is set.
        i applied;
        if (sdk >= 33) {
            Object localeManager = q_2.d();
            if (localeManager != null) {
                LocaleList list = o_2.a(localeManager);
                applied = new i(new j(list));
            } else {
                applied = i.b;
            }
        } else {
            applied = q_2.e;
            if (applied == null) {
                applied = i.b;
            }
        }

        Log.d("@@@", builder.append(applied.a.a.toLanguageTags()).toString());
    }
}
