/*
 * Wraps the app's private shared preferences file, named by the app_name string resource, and
 * reads the stored auth token and currency.
 */
package com.brisavio.topup.extras;

import android.content.Context;
import android.content.SharedPreferences;

import app.ids.StringRes;

public class SharedPreferenceManager {

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;
    public SharedPreferenceManager(Context context) {
        prefs = context.getSharedPreferences(
                context.getString(StringRes.app_name),
                Context.MODE_PRIVATE
        );
       editor = prefs.edit();
    }
    /**
     * An empty string means no token has been saved; a missing currency defaults to "BDT".
     */
    public String getAuthToken(){
        return prefs.getString("auth_token","");
    }

    public String getCurrency() {
        return prefs.getString("user_currency","BDT");
    }
}
