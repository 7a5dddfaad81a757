/*
 * Reuses the group chat screen for server notices. loadData is replaced by a network fetch, so no
 * stored records are read and clearUnread is never called. isGroupMsg returns false, so only the
 * 10003 balance event still acts. NotifyInfo rows never match the red-packet check, so taps do
 * nothing.
 */
package com.quatatec.earnsdk.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.earnsdk.entity.NotifyInfo;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;

import java.util.List;

/**
 * 系统消息：后台通知列表
 */
public class SysMsgActivity extends CommonGroupActivity {

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.xiaoxituisongtanchuang_view_page;
    }

    /**
     * Skips the parent's intent extras, so mGroupId stays 0 and the title is fixed.
     */
    @Override
    protected void initVariable(Intent intent) {
        mGroupName = "系统消息";
    }

    @Override
    protected void bindMsg(Object msg, TextView tvNick, TextView tvMsg) {
        tvNick.setText("系统通知");
        tvMsg.setText(((NotifyInfo) msg).noticeContent);
    }

    @Override
    protected void loadData() {
        HttpApi.getNotifyInfo(new ApiCallback<List<NotifyInfo>>() {
            @Override
            public void onSuccess(List<NotifyInfo> list) {
                for (NotifyInfo notifyInfo : list) {
                    // Each notice is inserted and scrolled to one by one. A failed request leaves
                    // the list empty with no message.
                    addMsg(notifyInfo);
                }
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
            }
        });
    }

    @Override
    protected boolean isGroupMsg(EventMessage message) {
        return false;
    }
}
