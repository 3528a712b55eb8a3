/*
 * Handles the splash screen's configuration reply. A reply counts as valid when its status is true
 * and its secret key, app secret and name match, ignoring letter case, the values taken from the
 * splash activity. A valid reply starts a runtime permission request through Dexter. A mismatch,
 * or a reply missing any field, shows an error dialog instead. The permission listener is given
 * this handler, so startup moves on in StartupPermissionListener once the request ends.
 */
package app.ids;

import com.android.volley.Response;
import com.brisavio.topup.SplashActivity;
import com.karumi.dexter.Dexter;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigResponseHandler implements Response.Listener {
    /**
     * The field is public and final, so the listener chain can reach the splash activity through
     * this handler.
     */
    public final SplashActivity activity;

    public ConfigResponseHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        // The reply arrives typed as Object. A value that is not a JSONObject throws
        // ClassCastException here, before the null check below runs.
        JSONObject object = (JSONObject) response;
        SplashActivity activity = this.activity;
        if (object == null) {
            return;
        }
        try {
            // All five reads run before status is tested. A reply whose status is false but which
            // has no data object still throws, and its exception text is shown in the dialog.
            boolean isOk = object.getBoolean("status");
            JSONObject data = object.getJSONObject("data");
            String secretKey = data.getString("secret_key");
            String name = data.getString("name");
            String appSecret = data.getString("app_secret");
            // If status is false and every field is present, the method returns without a dialog
            // or any further step.
            if (isOk) {
                // Continue only when the server's configuration matches this app.
                if (secretKey.equalsIgnoreCase(SplashActivity.getSecretKey(activity)) && appSecret.equalsIgnoreCase(SplashActivity.getAppSecret(activity))
                        && name.equalsIgnoreCase(activity.getPackageName())) {
                    // The five permissions are requested as one batch. The listener gets this
                    // handler, and the return below skips the error dialog.
                    Dexter.withContext(activity)
                        .withPermissions(
                            "android.permission.READ_MEDIA_IMAGES",
                            "android.permission.POST_NOTIFICATIONS",
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.CAMERA"
                        )
                        .withListener(new StartupPermissionListener(this))
                        .check();
                    return;
                }
                // Reached when status is true but any of the three comparisons fails. For example,
                // a name that differs from the package name only in letter case still passes.
                SplashActivity.getDialog(activity).show();
                SplashActivity.getDialog(activity).showTitleAndMessage("Error", "Configuration Problem");
                SplashActivity.getDialog(activity).bindCloseAction();
            }
        } catch (JSONException e) {
            // The JSONException message names the key that failed, and that message becomes the
            // dialog text.
            SplashActivity.getDialog(activity).show();
            SplashActivity.getDialog(activity).showTitleAndMessage("Error", e.getMessage());
            SplashActivity.getDialog(activity).bindCloseAction();
        }
    }
}
