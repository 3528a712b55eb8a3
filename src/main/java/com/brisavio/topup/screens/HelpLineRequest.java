/*
 * Builds the help line contacts request for HelpLineActivity. The header map is made fresh on each
 * getHeaders call and filled by AppUtils.putBearerHeader, using the activity's prefs and a builder
 * that already holds "Bearer ".
 */
package com.brisavio.topup.screens;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import helpers.AppUtils;

/**
 * Help line request that adds an Authorization header.
 */
class HelpLineRequest extends JsonObjectRequest {
    public final HelpLineActivity activity;

    public HelpLineRequest(
            HelpLineActivity activity,
            String url,
            Response.Listener listener,
            ErrorResponseHandler errorHandler
    ) {
        // Method 0 is Volley's GET, and the null body means nothing is sent. Replies go to the
        // given listener and to ErrorResponseHandler.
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
    public final Map getHeaders() {
        HashMap headers;
        headers = new HashMap();
        StringBuilder bearer;
        bearer = new StringBuilder("Bearer ");
        // The helper receives the prefs, the prepared prefix, the target map and the header name,
        // so no header is put into the map directly here.
        AppUtils.putBearerHeader(
                activity.prefs,
                bearer,
                headers,
                "Authorization"
        );
        return headers;
    }
}
