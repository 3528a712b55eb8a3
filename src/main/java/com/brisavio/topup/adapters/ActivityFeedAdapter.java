/*
 * Supplies rows for a list view under the Android BaseAdapter contract. Each entry in items is
 * read as a map with string keys, and getView turns its "message" and "time" values into text on
 * an inflated row. Rows are recycled through a holder kept in the view's tag, so the id lookups
 * run once for each inflated row. Both items and inflater are public fields, and they must be set
 * before the list asks for a count or a view.
 */
package com.brisavio.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import java.util.ArrayList;
import java.util.Map;

public class ActivityFeedAdapter extends BaseAdapter {

    /**
     * Raw list; each element is cast to a map with "message" and "time" entries when its row is
     * shown.
     */
    public ArrayList items;
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id matches the same entry only while the list order
        // stays the same.
        return position;
    }

    /**
     * Keeps the looked-up text views so that a recycled row skips findViewById.
     */
    private static class ViewHolder {
        TextView messageView;
        TextView timeView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.item_activity_feed, parent, false);
            holder = new ViewHolder();
            holder.messageView = convertView.findViewById(ViewIds.tvActivityMessage);
            holder.timeView = convertView.findViewById(ViewIds.tvActivityTime);
            ImageView iconView = convertView.findViewById(ViewIds.ivActivityIcon);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in its tag, placed there when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> activity = (Map<String, Object>) items.get(position);
        
        // Set activity message
        String message = (String) activity.get("message");
        holder.messageView.setText(message);
        
        // Set activity time
        Object timeObj = activity.get("time");
        // Any value that is not a string, including null when the key is absent, shows as
        // "Recently".
        if (timeObj instanceof String) {
            String time = (String) timeObj;
            // substring throws for strings shorter than ten characters, and the catch turns that
            // into "Recently": a 7-character value shows "Recently", while a 19-character value
            // shows its first 10 characters.
            try {
                // Simple formatting - just display the date part
                String displayTime = time.substring(0, 10);
                holder.timeView.setText(displayTime);
            } catch (Exception e) {
                holder.timeView.setText("Recently");
            }
        } else {
            holder.timeView.setText("Recently");
        }

        return convertView;
    }
}
