/*
 * Shows one button for each user in a RecyclerView. The button is labelled with the user's name,
 * or with the app_name string when the name is null or empty. Taps go to an
 * AdminMessageClickListener, which is given this adapter, the label shown and the row position.
 */
package com.brisavio.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.ids.LayoutRes;
import app.ids.StringRes;
import app.ids.ViewIds;

import com.brisavio.topup.model.Users;
import com.brisavio.topup.screens.ChatActivity;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public class AdminAdapter extends RecyclerView.Adapter<AdminAdapter.ViewHolder> {

    public final ArrayList<Users> users;
    public final ChatActivity activity;

    public AdminAdapter(ChatActivity activity, ArrayList<Users> users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(LayoutRes.admins_lay, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String mAdminKey = users.get(position).name;
        // The same label, fallback included, is what the click listener receives.
        final String name = (mAdminKey != null && !mAdminKey.isEmpty()) ? mAdminKey : activity.getString(StringRes.app_name);
        holder.nameButton.setText(name);
        // A new listener is attached on every bind, replacing the one left from the row's previous
        // position.
        holder.nameButton.setOnClickListener(new AdminMessageClickListener(this, name, position));

    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final Button nameButton;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view with id nameTv in admins_lay must be a Button, because the field is typed
            // as one.
            nameButton = itemView.findViewById(ViewIds.nameTv);

        }
    }
}
