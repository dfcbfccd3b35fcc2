/*
 * Shows the outcome of a recharge. A door value of 0 selects the failure title, text and icon, and
 * any other value selects success. RechargeActivity's Alipay handler passes 1 or 0 as its door
 * extra.
 */
package com.zentenia.ist.activity.recharge;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zentenia.ist.R;
import com.zentenia.ist.app.XActivity;

/**
 * 充值结果界面
 * <p>
 * 根据门参数，入门0则为支付失败页面，其他则为支付成功界面
 */
public class RechargeResultActivity extends XActivity {

    @BindView(R.id.iconIv)
    ImageView iconIv;
    @BindView(R.id.tipTv)
    TextView tipTv;

    @Override
    public int create() {
        return R.layout.recharge_result_activity;
    }

    @Override
    public void initView() {
        super.initView();

        // Only 0 means failure, so any other door value shows the success page.
        if (getDoor() == 0) {
            getToolbar().setTitle("充值失败");
            tipTv.setText("充值失败");
            iconIv.setImageResource(R.mipmap.recharge_fail);
        } else {
            getToolbar().setTitle("充值成功");
            tipTv.setText("充值成功");
            iconIv.setImageResource(R.mipmap.recharge_success);
        }
    }
}
