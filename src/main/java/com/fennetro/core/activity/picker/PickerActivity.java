/*
 * Shows a bottom-docked, full-width list of PickerModel items taken from the launching intent and
 * hands the tapped one back to the caller. initData loads the list and sizes the window, then
 * initView, which BaseActivity.onCreate calls next, builds the adapter from that list. A tap sets
 * RESULT_OK with the item's value, the item itself and its position, then closes; the cancel view
 * closes with no result set.
 */
package com.fennetro.core.activity.picker;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.fennetro.core.R;
import com.fennetro.core.base.BaseActivity;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.DeviceUtil;

import java.util.ArrayList;

public class PickerActivity extends BaseActivity {
    private ArrayList<PickerModel> data;

    @Override
    public int create() {
        return R.layout.fennetro_picker_activity;
    }

    @Override
    public void initData() {
        super.initData();
        // Must come after super.initData(), because the data manager behind getParcelableList is
        // created there.
        data = getParcelableList();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = DeviceUtil.getWidthPixels(this);
        window.setAttributes(lp);
        setTitle("");
    }

    @Override
    public void initView() {
        super.initView();
        // With no list in the intent neither an adapter nor a click listener is set, so nothing
        // can be picked.
        if (data != null) {
            setAdapter(new PickerAdapter(this, data));
            setOnItemClickListener(new IClick<PickerModel>() {
                @Override
                public void onClick(View view, PickerModel data, int position) {
                    Intent intent = new Intent();
                    intent.putExtra("xx_key_title", data.getPickerValue());
                    intent.putExtra("xx_key_intent", data);
                    intent.putExtra("xx_key_position", position);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @OnClick(R.id.cancelTv)
    void onCancelClick() {
        finish();
    }
}
