/*
 * Shows notifications as a vertical list. onCreate derives the endpoint from the string returned
 * by the native notifications() call, then wires the RecyclerView to a TimelineNotificationAdapter
 * that shares notificationList. Every onResume shows the loading dialog and sends a fresh,
 * uncached GET with a bearer header, and a successful response replaces the list contents in place
 * and refreshes the adapter. Android runs onCreate before onResume, which guarantees that loading,
 * prefs and the list exist when the request is built.
 */
package com.brisavio.topup.screens;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.adapters.TimelineNotificationAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.model.Notifications;
import com.brisavio.topup.utils.Base;

import helpers.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import app.ids.LayoutRes;
import app.ids.ViewIds;
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class NotificationActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;
    public SharedPreferenceManager prefs;

    static {
        // Loads the native library when the class is initialised, before the native
        // notifications() method can be called; without it that call would fail with
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * Remains null when the native string does not split into exactly three parts.
     */
    public String apiUrl;
    public Loading loading;
    public ResponseMsg responseMsg;
    public RecyclerView notificationsRecycler;
    public TimelineNotificationAdapter notificationAdapter;
    /**
     * The same list object is given to the adapter and is later cleared and refilled in place,
     * rather than replaced.
     */
    public ArrayList notificationList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();

        View root_view = getWindow().getDecorView();

        // false requests light-coloured status-bar icons over the edge-to-edge layout.
        WindowCompat.getInsetsController(window, root_view).setAppearanceLightStatusBars(false);
        setContentView(LayoutRes.activity_notification);

        View v = findViewById(ViewIds.main);
        MultiCallbackDispatcher lambda = new MultiCallbackDispatcher(8);

        ViewCompat.setOnApplyWindowInsetsListener(v, lambda);
        String getData = notifications();
        // Java's split drops trailing empty strings: "a:b:c" gives three parts and apiUrl =
        // Base.join("a", "b") + "c", while "a:b:" gives only two and leaves apiUrl unset.
        String[] parts = getData.split(":");
        if (parts.length == 3) {
            String dd = Base.join(parts[0], parts[1]) + parts[2];
            apiUrl = dd;
        }

        findViewById(ViewIds.backBtn).setOnClickListener(new FinishClickListener(11,this));

        notificationsRecycler = findViewById(ViewIds.recyclerNotifications);

        responseMsg = new ResponseMsg(this);
        loading = new Loading(this);
        prefs = new SharedPreferenceManager(this);

        notificationList = new ArrayList<>();
        notificationAdapter = new TimelineNotificationAdapter(notificationList,new NotificationResponseHandler(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        notificationsRecycler.setLayoutManager(layoutManager);
        notificationsRecycler.setAdapter(notificationAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // After a response is handled, the dialog is closed by the delayed runnable, or directly
        // in the catch block when parsing fails.
        loading.show();

        // 0 is the GET method
        JsonObjectRequest jObjRequest = new JsonObjectRequest(0, apiUrl, null , new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    boolean status = response.getBoolean("status");
                    if (status) {
                        JSONArray data = response.getJSONArray("data");
                        // Clearing first keeps repeated resumes from stacking duplicate entries.
                        notificationList.clear();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            String title = object.getString("title");
                            String body = object.getString("body");
                            String time = object.getString("time");
                            // Any missing key throws JSONException, which stops the loop and jumps
                            // to the catch block.
                            String image = object.getString("image");

                            Notifications activeNotification = new Notifications();
                            activeNotification.title = title;
                            activeNotification.body = body;
                            activeNotification.time = time;
                            activeNotification.image = image;

                            notificationList.add(activeNotification);
                        }

                        notificationAdapter.notifyDataSetChanged();

                    }

                    // Posted whether status is true or false, after a 100 ms delay on the calling
                    // thread's Looper.
                    new Handler().postDelayed(new DismissDialogRunnable(8, NotificationActivity.this), 100);
                } catch (JSONException e) {
                    loading.dismiss();
                    e.printStackTrace();
                }

            }
        }, new NotificationResponseHandler(this)) {
            @Override
            public Map<String, String> getHeaders()  {
                Map<String, String> headers = new HashMap<>();
                StringBuilder stringBuilder = new StringBuilder("Bearer ");
                AppUtils.putBearerHeader(prefs, stringBuilder, headers, "Authorization");
                return headers;
            }
        };
        jObjRequest.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        int socketTimeout = 10000;
        // A 10000 ms initial timeout, one retry and the default backoff multiplier of 1 give at
        // most two attempts, the second allowed 20000 ms.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        jObjRequest.setRetryPolicy(policy);

        queue.add(jObjRequest);//add request
        // Together with setShouldCache(false), this sends every resume to the network rather than
        // to a cached reply.
        queue.getCache().clear();
    }

    private native String notifications();

}
