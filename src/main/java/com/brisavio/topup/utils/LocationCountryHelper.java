package com.brisavio.topup.utils;

import com.brisavio.topup.auth.RegisterActivity;

public class LocationCountryHelper {

    public interface Callback {}

    public final Callback callback;

    /**
     * Keeps the callback. (The Play-services location client it built was never stored or used.)
     */
    public LocationCountryHelper(RegisterActivity activity, Callback callback) {
        this.callback = callback;
    }
}
