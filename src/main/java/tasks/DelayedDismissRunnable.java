/*
 * Ends the session: it closes the loading dialog, deletes the stored token and replaces the whole
 * task with the login screen.
 */
package tasks;

import android.app.Activity;
import android.content.Intent;

import com.brisavio.topup.auth.LoginActivity;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;

/**
 * Runs after the session dialog's OK: the session is over, so the token is removed and the login
 * screen opens in a fresh task.
 */
public final class DelayedDismissRunnable implements Runnable {
    public final ResponseMsg response;
    public final Activity activity;
    public final Loading loading;
    public final int mode;

    public DelayedDismissRunnable(ResponseMsg response, Activity activity, Loading loading, int mode) {
        this.response = response;
        this.activity = activity;
        this.loading = loading;
        this.mode = mode;
    }

    @Override
    public final void run() {
        loading.dismiss();
        // apply() writes to disk later, but the in-memory preferences lose the token at once, so
        // the login screen started next already sees none.
        response.prefs.editor.remove("auth_token").apply();
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back cannot return to a
        // screen that needed the session.
        activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
