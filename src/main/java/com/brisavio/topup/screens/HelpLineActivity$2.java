package com.brisavio.topup.screens;

import java.util.HashMap;
import java.util.Map;

import common.AppUtils;

/**
 * Help line request that adds an Authorization header.
 */
class HelpLineActivity$2 extends z0.e_2 {
    public final HelpLineActivity activity;

    public HelpLineActivity$2(
            HelpLineActivity activity,
            String url,
            y0.m_2 listener,
            ErrorResponseHandler errorHandler
    ) {
        super(
                0,
                url,
                null,
                listener,
                errorHandler
        );
        this.activity = activity;
    }

    @Override
    public final Map i() {
        HashMap headers;
        headers = new HashMap();
        StringBuilder bearer;
        bearer = new StringBuilder("Bearer ");
        AppUtils.putTokenHeader(
                activity.prefs,
                bearer,
                headers,
                "Authorization"
        );
        return headers;
    }
}
