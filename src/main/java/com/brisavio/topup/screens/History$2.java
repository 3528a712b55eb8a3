package com.brisavio.topup.screens;

import java.util.HashMap;
import java.util.Map;

import common.AppUtils;

/**
 * History request that adds an Authorization header.
 */
class History$2 extends z0.e_2 {
    public final History activity;

    public History$2(
            History activity,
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
        StringBuilder strBuilder;
        strBuilder = new StringBuilder("Bearer ");

        AppUtils.putTokenHeader(
                activity.prefs,
                strBuilder,
                headers,
                "Authorization"
        );
        return headers;
    }
}
