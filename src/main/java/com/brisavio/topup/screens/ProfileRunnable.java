/*
 * Runs a deferred step for the Profile screen, chosen by action. Mode 0 sends an uncached GET to
 * profile.safeLogoutUrl, with replies going to ProfileRequestListener codes 6 and 7. Modes 1 to 4
 * only close the loading dialog, and any other value opens LoginActivity in a fresh task and
 * finishes the profile screen. ProfileClickListener posts mode 0 one second after its default
 * click.
 */
package com.brisavio.topup.screens;

import android.content.Intent;

import com.brisavio.topup.auth.LoginActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class ProfileRunnable implements Runnable {
    public final int action;
    public final Profile profile;

    @Override
    public final void run() {
        Profile profile = this.profile;
        switch (this.action) {
            case 0:
                ProfileGetRequest request = new ProfileGetRequest(profile, profile.safeLogoutUrl, new ProfileRequestListener(profile, 6), new ProfileRequestListener(profile, 7));
                request.setShouldCache(false);
                RequestQueue queue = Volley.newRequestQueue(profile);
                queue.add(request);
                // With setShouldCache(false), this keeps the logout call from being answered from
                // cache.
                queue.getCache().clear();
                break;
            case 1:
                profile.loading.dismiss();
                break;
            case 2:
                profile.loading.dismiss();
                break;
            case 3:
                profile.loading.dismiss();
                break;
            case 4:
                profile.loading.dismiss();
                break;
            default:
                int i = Profile.DEFAULT_MODE;
                profile.getClass();
                Intent intent = new Intent(profile, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes the existing back stack, so Back cannot return
                // to the profile screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                profile.startActivity(intent);
                profile.finish();
                break;
        }
    }

    public ProfileRunnable(Profile profile, int n) {
        this.action = n;
        this.profile = profile;
    }
}
