/*
 * Reuses the whole group chat screen but swaps in SameCityMsgRecord rows from the local store, a
 * single unread counter, and event codes 10010 in and 10011 out. mGroupId is still read by the
 * parent, but these overrides do not use it.
 */
package com.quatatec.earnsdk.ui.activity;

import android.widget.TextView;

import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.earnsdk.entity.SameCityMsgRecord;
import com.quatatec.earnsdk.greendao.MsgDaoManager;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;

import java.util.List;

/**
 * 同城群：消息来自 socket（同城群共用一个未读数）
 */
public class SameCityActivity extends CommonGroupActivity {

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.citygro_page;
    }

    @Override
    protected void bindMsg(Object msg, TextView tvNick, TextView tvMsg) {
        SameCityMsgRecord record = (SameCityMsgRecord) msg;
        tvNick.setText(record.userNick);
        tvMsg.setText(record.msgType == 3 ? "[红包] " + record.msgContent : record.msgContent);
    }

    @Override
    protected List<?> queryRecords() {
        return MsgDaoManager.querySameCityRecords();
    }

    /**
     * The key has no group id, so all same-city messages share one count; event 10011 carries no
     * data.
     */
    @Override
    protected void clearUnread() {
        SPUtils.put("sp_unread_msg_count", 0);
        EventBusUtils.post(new EventMessage(10011));
    }

    @Override
    protected boolean isGroupMsg(EventMessage message) {
        // Any SameCityMsgRecord sent on 10010 is accepted, with no group check.
        return message.getCode() == 10010 && message.getData() instanceof SameCityMsgRecord;
    }
}
