/*
 * Shows one group's chat. loadData fills mMsgList from queryRecords, then onReceiveEvent appends
 * each live message that isGroupMsg accepts and clears the unread count again. Subclasses override
 * bindMsg, queryRecords, clearUnread and isGroupMsg to change the record type, source, unread key
 * and event code, while reusing the list, adapter and click handling. Input and pull-to-refresh
 * are disabled, so the screen only reads. Tapping a red packet publishes it on the sticky bus and
 * opens OpenRedDialog.
 */
package com.quatatec.earnsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppActivity;
import com.quatatec.earnsdk.base.SimpleWebActivityAgree;
import com.quatatec.earnsdk.config.CommConstants;
import com.quatatec.earnsdk.entity.CommonMsgRecord;
import com.quatatec.earnsdk.entity.SendRedInfo;
import com.quatatec.earnsdk.greendao.MsgDaoManager;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;
import com.quatatec.earnsdk.ui.hongbao.OpenRedDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用群（视频群、游戏群等）：显示群里存下的消息，以及打开期间从 socket 收到的新消息，并清零未读数；红包消息点开领取
 */
@BindEventBus
public class CommonGroupActivity extends BaseAppActivity {

    protected int mGroupId;
    protected String mGroupName;
    /**
     * Typed as Object so subclasses can put their own record types in the same list and adapter.
     */
    protected final List<Object> mMsgList = new ArrayList<>();
    private XRecyclerView recyclerView;
    private TextView tvMoney;

    @Override
    public PageStatisticsEvent getPageEvent() {
        // Only groupType 3 logs the video page. Any other value, including a missing extra, logs
        // the game group page.
        return getIntent().getIntExtra("groupType", 0) == 3 ? PageStatisticsEvent.game_page_video
                : PageStatisticsEvent.gamegro_page;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_msg;
    }

    @Override
    protected void initVariable(Intent intent) {
        mGroupId = intent.getIntExtra("groupId", 0);
        mGroupName = intent.getStringExtra("groupName");
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        hideTitleBar();
        ((TextView) rootView.findViewById(R.id.tvTitle)).setText(mGroupName);
        ((SmartRefreshLayout) rootView.findViewById(R.id.swipe_refresh)).setEnableRefresh(false);
        rootView.findViewById(R.id.etInput).setEnabled(false);
        rootView.findViewById(R.id.ivSend).setEnabled(false);
        tvMoney = rootView.findViewById(R.id.tvMoney);
        // Refreshed again whenever event 10003 arrives.
        tvMoney.setText(GlobalInfoHelper.getAllMoney());
        recyclerView = rootView.findViewById(R.id.recycle_chat_record);
        // Inline adapter that reads mMsgList directly and hands rendering to bindMsg, so a
        // subclass changes how rows look by overriding that one method.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_chat_msg, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bindMsg(mMsgList.get(position), holder.itemView.findViewById(R.id.tvNick),
                        holder.itemView.findViewById(R.id.tvMsg));
            }

            @Override
            public int getItemCount() {
                return mMsgList.size();
            }
        });
    }

    @Override
    protected void setListener() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.layWithdraw).setOnClickListener(v -> {
            if (LoginHelper.isWXLogin()) {
                SimpleWebActivityAgree.start(this, CommConstants.WALLET_URL, "");
            } else {
                ActivityUtils.startActivity(WeChatActivity.class);
            }
        });
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Object msg = mMsgList.get(position);
                // Only CommonMsgRecord entries of type 3 react; taps on any other row do nothing.
                if (msg instanceof CommonMsgRecord && ((CommonMsgRecord) msg).msgType == 3) { // 红包
                    CommonMsgRecord record = (CommonMsgRecord) msg;
                    // Posted before the dialog opens, so the sticky value is already set when
                    // AdvertisingIncentiveActivity subscribes and claims it.
                    LiveEventBus.get("redPushId", SendRedInfo.class).post(new SendRedInfo(record.redPushId, record.userNick, record.userHead));
                    // SameCityActivity is also opened without a groupType (reward dialog, guide): it is group type 2
                    new OpenRedDialog(CommonGroupActivity.this, getIntent().getIntExtra("groupType", 2),
                            record.userNick, record.userHead, record.adType, null).show();
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // Stored records are loaded once. Then the list scrolls to the newest row and the unread
        // count is reset.
        mMsgList.addAll(queryRecords());
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scrollToPosition(mMsgList.size() - 1);
        clearUnread();
    }

    protected void bindMsg(Object msg, TextView tvNick, TextView tvMsg) {
        CommonMsgRecord record = (CommonMsgRecord) msg;
        tvNick.setText(record.userNick);
        tvMsg.setText(record.msgType == 3 ? "[红包] " + record.msgContent : record.msgContent);
    }

    protected List<?> queryRecords() {
        return MsgDaoManager.queryCommonRecords(mGroupId);
    }

    /**
     * 清零未读数，群列表随之更新
     */
    protected void clearUnread() {
        // The key is per group; for example, group 7 writes "sp_unread_msg_count7".
        SPUtils.put("sp_unread_msg_count" + mGroupId, 0);
        // Event 10016 carries the group id, so receivers can tell which group's count changed.
        EventBusUtils.post(new EventMessage(10016, mGroupId));
    }

    protected boolean isGroupMsg(EventMessage message) {
        // Accepts only code 10015 carrying a CommonMsgRecord of this group; records for other
        // groups are ignored here.
        return message.getCode() == 10015 && message.getData() instanceof CommonMsgRecord
                && ((CommonMsgRecord) message.getData()).getGroupId() == mGroupId;
    }

    protected void addMsg(Object record) {
        mMsgList.add(record);
        // Notifies only the new row, then smooth-scrolls to it.
        recyclerView.getAdapter().notifyItemInserted(mMsgList.size() - 1);
        recyclerView.smoothScrollToPosition(mMsgList.size() - 1);
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        if (isGroupMsg(message)) {
            addMsg(message.getData());
            // The message is seen while the screen is open, so the count is reset at once instead
            // of growing.
            clearUnread();
        } else if (message.getCode() == 10003) {
            tvMoney.setText(GlobalInfoHelper.getAllMoney());
        }
    }
}
