/*
 * Spinner adapter built on BaseAdapter, serving both the closed spinner view and its drop-down
 * list.
 */
package com.brisavio.topup.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

public class LanguageAdapter extends BaseAdapter implements SpinnerAdapter {

    @Override
    public int getCount() {
        throw null;
    }

    @Override
    public Object getItem(int position) {
        throw null;

    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, so ids stay the same only while the order of the rows
        // does.
        return position;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        throw null;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        throw null;
    }
}
