/*
 * Opens the message screen for one row of the admin list, passing the row's display name and the
 * id of the user at the stored index.
 */
package com.brisavio.topup.adapters;

import android.content.Intent;
import android.view.View;

import com.brisavio.topup.model.Users;
import com.brisavio.topup.screens.MessageActivity;

public final class AdminMessageClickListener implements View.OnClickListener {

    public final String name;
    public final int userIndex;

    public final AdminAdapter adminAdapter;

    public AdminMessageClickListener(AdminAdapter adminAdapter, String name, int userIndex) {
        this.adminAdapter =adminAdapter;
        this.name=name;
        this.userIndex=userIndex;
    }

    @Override
    public void onClick(View v) {
        // The user is looked up by index when the tap happens, not when the listener is built, so
        // the adapter's users list must still hold a Users object at that index.
        adminAdapter.activity.startActivity(new Intent(adminAdapter.activity, MessageActivity.class)
                .putExtra("name", name).putExtra("id", ((Users) adminAdapter.users.get(userIndex)).id)
        );
    }
}
