/*
 * Builds the personal screen: a user header, a grid menu and a list menu, both menus loaded from
 * JSON asset files. initView fills the menus and shows the stored user. Each onResume fetches user
 * info and, on success, the exam price, whose result adds or removes the 补考缴费 list entry. Menu
 * taps route by title to other screens, to a payment flow, or to real-person verification through
 * RPSDK, whose pass or fail result is reported back through callbackRPInfo. The fragment stays
 * registered on the default EventBus from onCreate to onDestroy and handles PayUpdateEvent for
 * door 3.
 */
package com.zentenia.ist.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennetro.core.dialog.DialogManager;
import com.fennetro.core.util.BarUtil;
import com.fennetro.core.util.LogUtil;
import com.fennetro.core.util.StringUtil;
import com.fennetro.core.util.ToastUtil;
import com.fennetro.core.widget.NetworkImageView;
import com.fennetro.core.widget.auto.AutoGridView;
import com.fennetro.core.widget.auto.AutoListView;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.auth.AuthsActivity;
import com.zentenia.ist.activity.cer.CersActivity;
import com.zentenia.ist.activity.course.CourseBuyActivity;
import com.zentenia.ist.activity.exam.ExamRecordActivity;
import com.zentenia.ist.activity.expense.ExpenseHistoryActivity;
import com.zentenia.ist.activity.notice.NoticeActivity;
import com.zentenia.ist.activity.question.QuestionCollectActivity;
import com.zentenia.ist.activity.question.QuestionErrorActivity;
import com.zentenia.ist.activity.recharge.RechargeActivity;
import com.zentenia.ist.activity.recharge.RechargeHistoryActivity;
import com.zentenia.ist.activity.set.SettingActivity;
import com.zentenia.ist.activity.set.UserInfoActivity;
import com.zentenia.ist.adapter.MyMenuAdapter;
import com.zentenia.ist.app.XAppData;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XFragment;
import com.zentenia.ist.event.AuthsUpdateEvent;
import com.zentenia.ist.event.PayUpdateEvent;
import com.zentenia.ist.global.GlobalUtil;
import com.zentenia.ist.model.MenuModel;
import com.zentenia.ist.model.OrgJobModel;
import com.zentenia.ist.model.UserModel;
import com.zentenia.ist.net.api.ExamApi;
import com.zentenia.ist.net.api.UserApi;
import com.zentenia.ist.net.response.TokenResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */

public class MyFrag extends XFragment {

    @BindView(R.id.rootLl)
    LinearLayout rootLl;
    @BindView(R.id.avatarIv)
    NetworkImageView avatarIv;
    @BindView(R.id.nicknameTv)
    TextView nicknameTv;
    @BindView(R.id.mobileTv)
    TextView mobileTv;
    @BindView(R.id.menuGv)
    AutoGridView menuGv;
    @BindView(R.id.menuLv)
    AutoListView menuLv;

    /**
     * getExamPrice edits menuList in place and then notifies this adapter, so it depends on
     * initListMenu having set both of them.
     */
    private MyMenuAdapter menuListAdapter;
    /**
     * This holds the latest exam price result. It stays null until getExamPrice succeeds, a null
     * response is stored as well, and while it is null a tap on 补考缴费 does nothing.
     */
    private OrgJobModel orgJobModel;
    private List<MenuModel> menuList;

    @Override
    public int create() {
        return R.layout.my_frag;
    }

    @Override
    public void initView() {
        super.initView();
        BarUtil.fitStatusBar(self(), rootLl);
        initGridMenu();
        initListMenu();
        updateView();
    }

    private void initGridMenu() {
        // The items come from my_menu_grid.json in assets. Their titles must match the switch
        // cases below exactly, because taps are routed by title text.
        List<MenuModel> data = new Gson().fromJson(StringUtil.getAssetsJson(self(), "my_menu_grid.json"), new TypeToken<List<MenuModel>>() {}.getType());
        MyMenuAdapter adapter = new MyMenuAdapter(self(), R.layout.my_menu_grid_item, data);
        menuGv.setAdapter(adapter);
        menuGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuModel menu = (MenuModel) parent.getAdapter().getItem(position);
                String text = menu.getTitle();
                Intent intent = new Intent();
                // Every target screen receives the tapped title under xx_key_title.
                intent.putExtra("xx_key_title", text);
                // A title that matches no case is ignored. A switch on a String throws
                // NullPointerException if getTitle returns null.
                switch (text) {
                    case "错题本":
                        goNext(QuestionErrorActivity.class, intent);
                        break;
                    case "充值":
                        goNext(RechargeActivity.class, intent);
                        break;
                    case "消费记录":
                        goNext(ExpenseHistoryActivity.class, intent);
                        break;
                    case "证书":
                        goNext(CersActivity.class, intent);
                        break;
                    case "个人证件":
                        goNext(AuthsActivity.class, intent);
                        break;
                }
            }
        });
    }

    private void initListMenu() {
        // Unlike the grid's list, menuList is kept in a field so that getExamPrice can add or
        // remove the fee entry later.
        menuList = new Gson().fromJson(StringUtil.getAssetsJson(self(), "my_menu_list.json"), new TypeToken<List<MenuModel>>() {}.getType());
        menuListAdapter = new MyMenuAdapter(self(), R.layout.my_menu_list_item, true, menuList);
        menuLv.setAdapter(menuListAdapter);
        menuLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuModel menu = (MenuModel) parent.getAdapter().getItem(position);
                String text = menu.getTitle();
                Intent intent = new Intent();
                intent.putExtra("xx_key_title", text);
                switch (text) {
                    case "我的收藏":
                        goNext(QuestionCollectActivity.class, intent);
                        break;
                    case "模拟记录":
                        // 模拟记录 and 考试记录 open the same ExamRecordActivity and are told apart by
                        // xx_key_door, 0 for the first and 1 for the second.
                        intent.putExtra("xx_key_door", 0);
                        goNext(ExamRecordActivity.class, intent);
                        break;
                    case "考试记录":
                        intent.putExtra("xx_key_door", 1);
                        goNext(ExamRecordActivity.class, intent);
                        break;
                    case "充值记录":
                        goNext(RechargeHistoryActivity.class, intent);
                        break;
                    case "已购课程":
                        goNext(CourseBuyActivity.class, intent);
                        break;
                    case "补考缴费":
                        // orgJobModel is set only by a getExamPrice success. onPayUpdateEvent
                        // reacts only to door 3, the same value passed here.
                        if (orgJobModel != null) {
                            GlobalUtil.goPayType(self(), 3, orgJobModel.getPrice());
                        }
                        break;
                    case "实名认证":
                        getRPToken();
                        break;
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the fragment subscribed
        // across view recreation. EventBus requires at least one @Subscribe method, and
        // onPayUpdateEvent provides it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onPayUpdateEvent(PayUpdateEvent event) {
        // Only door 3 events are handled here. Events with any other door value are ignored.
        if (event.door == 3) {
            if (event.success) {
                ToastUtil.show("支付成功，请前往公众号考试");
            } else {
                DialogManager.buildTip(self()).setMessage("支付失败").show();
            }
        }
    }

    /**
     * The messageBtn, setBtn and avatarIv clicks are wired by the view binding, and each opens its
     * screen with no extras.
     */
    @OnClick(R.id.messageBtn)
    void onMessageClick() {
        goNext(NoticeActivity.class, null);
    }

    @OnClick(R.id.setBtn)
    void onSetClick() {
        goNext(SettingActivity.class, null);
    }

    @OnClick(R.id.avatarIv)
    void onAvatarClick() {
        goNext(UserInfoActivity.class, null);
    }

    @Override
    public void updateView() {
        super.updateView();
        UserModel user = XAppData.getUser();
        // When there is no stored user the header is left unchanged.
        if (user != null) {
            avatarIv.displayCircle(user.getAvatar(), R.mipmap.default_avatar);
            nicknameTv.setText(user.getNickName());
            mobileTv.setText(user.getMobile());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the header and the fee entry are refreshed whenever the
        // fragment becomes visible again.
        getUserInfo();
    }

    private void getUserInfo() {
        // The empty error and complete overrides replace whatever XCallBack does by default, so a
        // failed refresh is silent and the exam price is not requested.
        UserApi.info(self(), new XCallBack<UserModel>(self()) {
            @Override
            public void success(String code, String msg, UserModel response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                // updateView reads the user from XAppData, not from this response. The price
                // request is chained here, so it runs only after a successful user fetch.
                updateView();
                getExamPrice();
            }

            @Override
            public void error(String code, String msg) {
            }

            @Override
            public void complete() {
            }
        });
    }

    private void getExamPrice() {
        ExamApi.getExamPrice(new XCallBack<OrgJobModel>(self()) {
            @Override
            public void success(String code, String msg, OrgJobModel response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                orgJobModel = response;
                // A fresh MenuModel is built only to test membership. List.contains and remove use
                // equals, so it matches an existing entry only if MenuModel compares by content
                // such as the title.
                MenuModel menu = new MenuModel();
                menu.setTitle("补考缴费");
                menu.setIconId(R.mipmap.my_menu_fee);
                // The entry is shown only for a price above zero; a zero or negative price or a
                // null response removes it. The contains checks stop repeated resumes from adding
                // duplicates or notifying the adapter for nothing.
                if (response != null && response.getPriceValue() > 0) {
                    if (!menuList.contains(menu)) {
                        menuList.add(menu);
                        menuListAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (menuList.contains(menu)) {
                        menuList.remove(menu);
                        menuListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void error(String code, String msg) {
                // On error the entry is removed, but orgJobModel keeps its earlier value, so a
                // stale price is still used if the entry comes back.
                MenuModel menu = new MenuModel();
                menu.setTitle("补考缴费");
                menu.setIconId(R.mipmap.my_menu_fee);
                if (menuList.contains(menu)) {
                    menuList.remove(menu);
                    menuListAdapter.notifyDataSetChanged();
                }
            }

            // The empty complete override suppresses the base class's completion handling for the
            // price request.
            @Override
            public void complete() {
            }
        });
    }

    private void getRPToken() {
        UserApi.getRPToken(new XCallBack<TokenResponse>(self(), true) {
            @Override
            public void success(String code, String msg, TokenResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                // The ticket id is carried through the SDK flow so that callbackRPInfo reports on
                // the same ticket that came with the token.
                rpStart(response.getToken(), response.getTicketId());
            }
        });
    }

    private void rpStart(String token, String ticketId) {
        // An empty or null token skips verification without any message.
        if (!TextUtils.isEmpty(token)) {
            RPSDK.start(token, self(), new RPSDK.RPCompletedListener() {
                @Override
                public void onAuditResult(RPSDK.AUDIT audit, String code, String msg) {
                    LogUtil.e("实人认证:" + audit);
                    // Only pass and fail are reported through callbackRPInfo. The in-audit and
                    // not-done results do nothing, and an exception only shows a toast.
                    if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                        callbackRPInfo(ticketId);
                        ToastUtil.show("认证通过");
                    } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                        callbackRPInfo(ticketId);
                        ToastUtil.show("认证不通过");
                    } else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {

                    } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {

                    } else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) {
                        ToastUtil.show("系统异常");
                    }
                }
            });
        }
    }

    private void callbackRPInfo(String ticketId) {
        // AuthsUpdateEvent is posted only from the three-argument success overload. The typed
        // success does nothing, and an error shows its message.
        UserApi.callbackRPInfo(ticketId, new XCallBack(self()) {
            @Override
            public void success(String code, String msg, String originalResponse) {
                EventBus.getDefault().post(new AuthsUpdateEvent(true));
            }

            @Override
            public void error(String code, String msg) {
                super.error(code, msg);
            }

            @Override
            public void success(String code, String msg, Object response, String originalResponse) {
            }
        });
    }
}
