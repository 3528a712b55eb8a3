/*
 * Receives Dexter's callbacks for the startup permission batch. It answers rationale prompts by
 * continuing the request. Once the check ends, it posts a DelayedAction built with this listener
 * to run one second later on the Looper of the calling thread.
 */
package app.ids;

import android.os.Handler;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class StartupPermissionListener implements MultiplePermissionsListener {
    public final ConfigResponseHandler callback;

    public StartupPermissionListener(ConfigResponseHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        // The report is never read, so denied permissions lead to the same delayed action as
        // granted ones.
        new Handler().postDelayed(new com.brisavio.topup.auth.DelayedAction(20, this), 1000L);
    }
}
