/*
 * Lists the user's notices through the base class's paged list, with one list field shared with
 * the adapter. Tapping a notice of noticeType 0 opens its content as a web page or as rich text,
 * depending on its type. Any unread notice that is tapped is marked read on the server and
 * locally. A long press remembers the notice and opens a one-item picker under request code 10. A
 * result for that code deletes the remembered notice.
 */
package com.zentenia.ist.activity.notice;

import android.content.Intent;
import android.view.View;

import com.fennetro.core.activity.picker.PickerModel;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.interfaces.IClickLong;
import com.fennetro.core.util.ToastUtil;
import com.fennetro.core.util.Tool;
import com.zentenia.ist.R;
import com.zentenia.ist.adapter.NoticeAdapter;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.global.GlobalUtil;
import com.zentenia.ist.model.NoticeModel;
import com.zentenia.ist.net.api.NoticeApi;
import com.zentenia.ist.net.response.NoticeResponse;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends XActivity {

    private List<NoticeModel> data = new ArrayList<>();
    /**
     * Set by the long-press handler and read by removeNotice after the picker returns; it is the
     * only link between the two steps.
     */
    private NoticeModel currentModel;

    @Override
    public int create() {
        return R.layout.notice_activity;
    }

    @Override
    public void initView() {
        super.initView();

        getToolbar().setTitle("通知");

        setAdapter(new NoticeAdapter(self(), data));
        setOnItemClickListener(new IClick<NoticeModel>() {
            @Override
            public void onClick(View view, NoticeModel model, int position) {
                // Only notices of noticeType 0 navigate; any other type is still marked read
                // below.
                if (model.getNoticeType() == 0) {
                    if (model.getType() == 0) {
                        GlobalUtil.web(self(), model.getTitle(), model.getContent());
                    } else if (model.getType() == 1) {
                        GlobalUtil.rich(self(), model.getTitle(), model.getContent());
                    }
                }
                // The local flag is set right after the request starts, without waiting for the
                // server, so the row redraws as read at once.
                if (!model.isRead()) {
                    changeStatus(model.getId());
                    model.setHasRead(1);
                    notifyDataSetChanged();
                }
            }
        });
        setOnItemLongClickListener(new IClickLong<NoticeModel>() {
            @Override
            public void onClickLong(View view, NoticeModel model, int position) {
                currentModel = model;

                ArrayList<PickerModel> items = new ArrayList<>();
                items.add(new PickerModel("删除"));
                // Request code 10 must match the case handled in onResultOk.
                Tool.showPicker(self(), items, 10);
            }
        });
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);

        // Only code 10, the delete picker, leads to an action.
        switch (requestCode) {
            case 10:
                removeNotice();
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData(boolean isMore) {
        super.loadData(isMore);

        // Refresh and load-more use the same request; getPageNo tells the two apart.
        getNotices();
    }

    private void getNotices() {
        NoticeApi.getNotices(getPageNo(), new XCallBack<NoticeResponse>(self()) {
            @Override
            public void success(String code, String msg, NoticeResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);

                setEnableLoadmore(response.getSize());
                // Page 1 replaces the list; later pages append to it.
                if (getPageNo() == 1) {
                    data.clear();
                }
                data.addAll(response.getList());
                stopRefresh();
            }
        });
    }

    private void changeStatus(String id) {
        // All three callbacks are overridden with empty bodies that do not call super, so none of
        // the base callback's handling runs for this request.
        NoticeApi.changeStatus(id, new XCallBack(self()) {
            @Override
            public void success(String code, String msg, String originalResponse) {
            }

            @Override
            public void error(String code, String msg) {

            }

            @Override
            public void complete() {

            }
        });
    }

    private void removeNotice() {
        show();

        // The API takes a list of ids; here it holds only the long-pressed notice.
        List<String> ids = new ArrayList<>();
        ids.add(currentModel.getId());
        NoticeApi.removeNotice(ids, new XCallBack(self()) {
            @Override
            public void success(String code, String msg, String originalResponse) {
                super.success(code, msg, originalResponse);

                ToastUtil.show("删除成功");
                // Removed by object from the shared list, so the adapter drops the row on the
                // notify that follows.
                data.remove(currentModel);
                notifyDataSetChanged();
            }
        });
    }
}
