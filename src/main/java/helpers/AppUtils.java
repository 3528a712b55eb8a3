/*
 * Static helpers with no state of their own; callers pass in the preferences, views and maps they
 * work on.
 */
package helpers;

import android.widget.TextView;

import com.brisavio.topup.extras.SharedPreferenceManager;

import java.util.Map;

/**
 * Small helpers the screens share: the Bearer header, the trimmed text of a field, and joining two
 * strings.
 */
public final class AppUtils {

    /**
     * Appends the stored token to the builder (which already holds "Bearer ") and puts the result
     * under the key.
     */
    public static void putBearerHeader(SharedPreferenceManager prefs, StringBuilder builder, Map<String, String> headers, String key) {
        // The builder itself is changed, so passing the same builder twice would append the token
        // a second time.
        headers.put(key, builder.append(prefs.getAuthToken()).toString());
    }

    public static String textOf(TextView view) {
        // Trimming means a field holding only spaces gives an empty string.
        return view.getText().toString().trim();
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
