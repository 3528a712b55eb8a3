/*
 * Holds the delayed steps that the profile callbacks post through a Handler. Kind 0 sends the
 * logout request. Kinds 1 to 3 dismiss the loading indicator after a response. Any other kind,
 * posted as 4 after a successful logout, opens the login screen and finishes the host activity.
 */
package com.brisavio.topup.fragments;

import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brisavio.topup.auth.LoginActivity;

public final class ProfileDelayedTask implements Runnable {
    public final int kind;
    public final ProfileFragment fragment;

    public ProfileDelayedTask(ProfileFragment profileFragment, int i) {
        this.kind = i;
        this.fragment = profileFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProfileFragment profileFragment = this.fragment;
        switch (this.kind) {
            case 0:
                String str = profileFragment.logoutUrl;
                // A null or empty URL stops before any request is built; loading is dismissed and
                // a toast is shown instead.
                if (str == null || str.isEmpty()) {
                    profileFragment.loading.dismiss();
                    profileFragment.showToast("Logout URL is invalid");
                    return;
                }
                // Success goes to ProfileResponseHandler kind 1; errors go to kind 2, which
                // reaches that class's default error branch.
                Request apiRequest = new ProfileLogoutRequest(profileFragment, profileFragment.logoutUrl, new ProfileResponseHandler(profileFragment, 1),  new ProfileResponseHandler(profileFragment, 2));
                apiRequest.setShouldCache(false);
                // A new RequestQueue is built for each logout; caching is off for this request and
                // the queue's cache is cleared after adding it.
                RequestQueue requestQueue = Volley.newRequestQueue(profileFragment.getContext());
                requestQueue.add(apiRequest);
                requestQueue.getCache().clear();
                return;
            // Kinds 1, 2 and 3 differ only in which callback posts them: the error path, the
            // profile success path or the profile parse-failure path.
            case 1:
                profileFragment.loading.dismiss();
                return;
            case 2:
                profileFragment.loading.dismiss();
                return;
            case 3:
                profileFragment.loading.dismiss();
                return;
            default:
                int i = ProfileFragment.defaultFlag;
                // Navigation happens only when isAdded(). Otherwise the token is already removed
                // but the screen stays.
                if (profileFragment.isAdded()) {
                    Intent intent = new Intent(profileFragment.getContext(), LoginActivity.class);
                    intent.addFlags(268468224);
                    profileFragment.startActivity(intent);
                    // The host activity, when there is one, is finished after login starts.
                    if (profileFragment.getActivity() != null) {
                        profileFragment.getActivity().finish();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
