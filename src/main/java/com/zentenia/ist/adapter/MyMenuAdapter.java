package com.zentenia.ist.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentenia.ist.R;
import com.zentenia.ist.model.MenuModel;

import java.util.List;

/**
 * Menu entries of the My tab (icon and title) in the grid or list item layout given.
 */
public class MyMenuAdapter extends ArrayAdapter<MenuModel> {

    private int layoutId;
    /**
     * List style: rows are separated by a divider line, none under the last row.
     */
    private boolean showDivider;

    public MyMenuAdapter(Context context, int resource, List<MenuModel> data) {
        super(context, resource, data);
        this.layoutId = resource;
    }

    public MyMenuAdapter(Context context, int resource, boolean showDivider, List<MenuModel> data) {
        this(context, resource, data);
        this.showDivider = showDivider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MenuModel model = getItem(position);
        // Entries added in code carry iconId; entries from the asset JSON name a mipmap in icon.
        int iconId = model.getIconId();
        if (iconId == 0 && model.getIcon() != null) {
            iconId = getContext().getResources().getIdentifier(model.getIcon(), "mipmap", getContext().getPackageName());
        }
        viewHolder.iconIv.setImageResource(iconId);
        viewHolder.titleTv.setText(model.getTitle());
        if (viewHolder.dividerLine != null) {
            viewHolder.dividerLine.setVisibility(showDivider && position < getCount() - 1 ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.iconIv)
        ImageView iconIv;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @Nullable
        @BindView(R.id.dividerLine)
        View dividerLine;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
