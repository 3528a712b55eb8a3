package com.brisavio.topup.utils;

import A.i;

import K2.d_2;

import com.brisavio.topup.auth.RegisterActivity;

public class LocationCountryHelper {

    public interface Callback {}

    public final Callback callback;

    /**
     * Keeps the callback and builds an X2.a_2 bound to the activity. The built instance is not
     * stored.
     */
    public LocationCountryHelper(RegisterActivity activity, Callback callback) {
        this.callback = callback;
        int servicesVersion = a3.a_2.a;
        Object clientApi = X2.a_2.i;
        K2.a_2 noOptions = K2.b_2.a;
        d_2 defaultSettings = d_2.b;
        i api = X2.a_2.i;
        new X2.a_2(activity, activity, api, noOptions, defaultSettings);
    }
}
