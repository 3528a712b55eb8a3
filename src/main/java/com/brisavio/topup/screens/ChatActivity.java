/*
 * Loads a list of admin users from a server and shows them in a vertical list, along with two
 * contact cards. onCreate builds the request URL from the colon-separated string returned by the
 * native admins() method and attaches AdminAdapter to the items list. Every onResume shows the
 * loading dialog and sends a GET request with an Authorization header. The response listener runs
 * on the main thread: it clears and refills items, notifies the adapter, sets the card click
 * listeners and posts the dialog dismissal. The adapter and the listener share one list object, so
 * items is only assigned in onCreate and is otherwise changed in place.
 */
package com.brisavio.topup.screens;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import androidx.appcompat.app.AppCompatActivity;
import listeners.InsetsPaddingListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;
import app.ids.LayoutRes;
import app.ids.ViewIds;
import helpers.AppUtils;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.adapters.AdminAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.model.Users;
import com.brisavio.topup.utils.Base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChatActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public LinearLayout telegramCard, whatsappCard;
    /**
     * Shared with adminAdapter; the response listener clears and refills this same object, so the
     * adapter sees each change after notifyDataSetChanged.
     */
    public ArrayList<Users> items;
    public AdminAdapter adminAdapter;
    public Loading loading;
    public SharedPreferenceManager prefs;
    /**
     * Request URL for the admin list, set in onCreate only when the native string has exactly
     * three parts.
     */
    public String adminContact;
    /**
     * Passed to Toast.makeText as the duration; 0 is the value of Toast.LENGTH_SHORT.
     */
    public static final int  defaultCode =0;

    static {
        // Runs once when the class is loaded, so the native admins() method is bound before
        // onCreate calls it.
        System.loadLibrary("native-lib");
    }

    private native String admins();


    public final void showToast(String msg) {
        Toast.makeText(this, msg, defaultCode).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // Status bar icons are drawn light; the controller implementation depends on the API level
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, decorView);
        windowInsetsController.setAppearanceLightStatusBars(false);

        setContentView(LayoutRes.activity_chat);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ViewIds.main), new InsetsPaddingListener(24));

        String admins = admins();
        // String.split drops trailing empty pieces, so "a:b:c" gives three parts and a URL of
        // Base.combine("a", "b") + "c", while "a:b:" gives two parts and leaves adminContact
        // unset.
        String[] adminsL = admins.split(":");
        if (adminsL.length == 3) {
            String part1 = adminsL[0];
            String part2 = adminsL[1];
            adminContact = Base.combine(part1, part2) + adminsL[2];
        }

        findViewById(ViewIds.backBtn).setOnClickListener(new FinishClickListener(3, this));
        recyclerView = findViewById(ViewIds.recyclerView);
        telegramCard = findViewById(ViewIds.cardCall);
        whatsappCard = findViewById(ViewIds.wpCardLay);
        loading = new Loading(this);
        prefs = new SharedPreferenceManager(this);

        items = new ArrayList<>();
        // The adapter keeps a reference to items, which is still empty here; rows appear only
        // after the first response.
        adminAdapter = new AdminAdapter(this, items);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemViewCacheSize(13);
        recyclerView.setAdapter(adminAdapter);
    }


    @Override
    public final void onResume() {
        super.onResume();
        loading.show();
        // Method 0 is Volley's GET, with no request body; Volley delivers both the listener and
        // the error handler below on the main thread.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0,
                adminContact, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject object = (JSONObject) response;
                try {
                    Log.d("ADMINS_JSON", object.toString());
                    // When status is false, nothing is updated; only the dialog is dismissed.
                    if (object.getBoolean("status")) {
                        if (object.has("data")) {
                            String whatsapp = object.optString("whatsapp_other", "");
                            String telegram = object.optString("telegram", "");

                            whatsappCard.setOnClickListener(new ContactClickListener(ChatActivity.this, whatsapp, 0));
                            telegramCard.setOnClickListener(new ContactClickListener(ChatActivity.this, telegram, 1));

                            // Clearing first keeps repeated onResume calls from stacking duplicate
                            // rows.
                            items.clear();
                            JSONArray jsonArray = object.getJSONArray("data");
                            // With an empty array the list stays cleared and the adapter is still
                            // notified, so earlier rows disappear, but the RecyclerView's
                            // visibility is left as it was.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    Users users = new Users();

                                    // A missing id or name throws JSONException, which stops the
                                    // loop partway and goes to the catch block.
                                    users.id = jsonObject.getInt("id");
                                    users.name = jsonObject.getString("name");

                                    items.add(users);
                                }
                                adminAdapter.notifyDataSetChanged();
                                recyclerView.setVisibility(View.VISIBLE);
                            }else{
                                showToast("No data found error 1");
                                adminAdapter.notifyDataSetChanged();
                            }
                        } else {
                            String message = "No data found error 2";
                            showToast(message);
                            // Without a data key, items is not cleared; only the list is hidden.
                            recyclerView.setVisibility(View.GONE);
                        }
                        // Both the data and the no-data paths post the dismissal 400 ms later.
                        new Handler().postDelayed(new DismissDialogRunnable(2, ChatActivity.this), 400L);
                    } else {
                        new Handler().postDelayed(new DismissDialogRunnable(2, ChatActivity.this), 400L);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }, new ErrorResponseHandler(this, 1)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                StringBuilder headerKey = new StringBuilder("Bearer ");
                AppUtils.putBearerHeader(prefs, headerKey, params, "Authorization");
                return params;
            }
        };
        // With caching off, Volley sends the request straight to the network instead of first
        // looking in the cache.
        jsonObjectRequest.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        // The queue serves this one request, so its threads stop once it is done.
        queue.addRequestEventListener((r, event) -> { if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop(); });
        queue.add(jsonObjectRequest);
        // Empties the queue's disk cache on the calling thread after the request has been queued.
        queue.getCache().clear();
    }
}
