/*
 * Builds the history list request for the History screen. The header map is made fresh on each
 * call and filled by AppUtils.putBearerHeader, using the activity's prefs and a "Bearer " prefix.
 */
package com.brisavio.topup.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import helpers.AppUtils;

/**
 * History request that adds an Authorization header.
 */
class HistoryListRequest extends JsonObjectRequest {
    public final History activity;

    public HistoryListRequest(
            History activity,
            String url,
            Response.Listener<JSONObject> listener,
            ErrorResponseHandler errorHandler
    ) {
        // Method 0 is Volley's GET with no body. The JSONObject reply goes to the given listener,
        // and failures go to ErrorResponseHandler.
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
        StringBuilder strBuilder;
        strBuilder = new StringBuilder("Bearer ");

        // The target map, the header name and the prepared prefix are all passed in, so the helper
        // decides the final header value.
        AppUtils.putBearerHeader(
                activity.prefs,
                strBuilder,
                headers,
                "Authorization"
        );
        return headers;
    }
}
