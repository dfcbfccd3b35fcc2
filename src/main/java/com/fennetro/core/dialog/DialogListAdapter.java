package com.fennetro.core.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * One text row per cell of the list dialog.
 */
public class DialogListAdapter extends ArrayAdapter<String> {

    public DialogListAdapter(Context context, String[] cells) {
        super(context, android.R.layout.simple_list_item_1, cells);
    }
}
