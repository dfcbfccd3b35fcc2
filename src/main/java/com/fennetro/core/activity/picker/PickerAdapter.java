/*
 * Feeds PickerModel rows into a list, showing each row's picker value instead of the model's
 * toString text.
 */
package com.fennetro.core.activity.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per PickerModel, showing its picker value.
 */
public class PickerAdapter extends ArrayAdapter<PickerModel> {

    public PickerAdapter(Context context, ArrayList<PickerModel> data) {
        super(context, android.R.layout.simple_list_item_1, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView reuses or inflates simple_list_item_1, whose root is a TextView; its
        // default text is then replaced.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setText(getItem(position).getPickerValue());
        return textView;
    }
}
