/*
 * Shows a read-only group chat whose messages appear one at a time, moved from
 * GlobalInfoHelper.sNotShowFamilyMsgList into sHasShowFamilyMsgList by the self-reposting
 * UI-thread Runnable mShowTask. The loop runs between onResume and onPause. When the last shown
 * message is a red packet (type 3) or a game (type 4), the loop waits until that message is marked
 * finished. setTaskFinish does the marking, driven by LiveEventBus sticky events or the "nextTask"
 * intent extra. When nothing is pending, requestData asks the server and restarts the loop from
 * its callbacks. Pull-to-refresh prepends older shown records from MsgDaoManager, and each newly
 * shown record is persisted and broadcast.
 */
package com.quatatec.earnsdk.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.BarUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.base.BaseAppActivity;
import com.quatatec.earnsdk.base.SimpleWebActivityAgree;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.config.CommConstants;
import com.quatatec.earnsdk.entity.FamilyMsgRecord;
import com.quatatec.earnsdk.entity.SendRedInfo;
import com.quatatec.earnsdk.greendao.MsgDaoManager;
import com.quatatec.earnsdk.helper.AudioManager;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.listener.OnThrottleClickListener;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;
import com.quatatec.earnsdk.ui.adapter.ChatMsgAdapter;
import com.quatatec.earnsdk.ui.dialog.SingleDialog;
import com.quatatec.earnsdk.ui.hongbao.OpenRedDialog;
import com.quatatec.earnsdk.utils.LogUtils;

import java.util.List;

/**
 * 家族组队
 */
@BindEventBus
public class FamilyChatActivity extends BaseAppActivity {

    public SmartRefreshLayout refreshLayout;
    private XRecyclerView recyclerView;
    /**
     * 群id
     */
    private int mGroupId;

    private String mGroupName;

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.familygro_page;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_msg;
    }

    @Override
    protected void initVariable(Intent intent) {
        // A missing "groupId" extra leaves the id at 0, and that value is still sent to the server
        // by requestData.
        mGroupId = intent.getIntExtra("groupId", 0);
        mGroupName = intent.getStringExtra("groupName");
        // The adapter starts from the global shown list. When that list is null the chat starts
        // empty, and onResume then calls requestData instead of starting the loop.
        List<FamilyMsgRecord> records = GlobalInfoHelper.sHasShowFamilyMsgList;
        mChatMsgAdapter = new ChatMsgAdapter(getContext(), 1);
        if (records != null) {
            mChatMsgAdapter.setData(records);
        }
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        hideTitleBar();
        BarUtils.setStatusBarColor(this, R.color.white);
        recyclerView = findViewById(R.id.recycle_chat_record);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setEnableLoadMore(false);
        initRecycleView();
        // Input and send are disabled, so the user cannot type, and every message comes from the
        // pending list.
        rootView.findViewById(R.id.ivSend).setEnabled(false);
        rootView.findViewById(R.id.etInput).setEnabled(false);
        ((TextView) rootView.findViewById(R.id.tvTitle)).setText(mGroupName);
        layWithdraw = rootView.findViewById(R.id.layWithdraw);
        tvMoney = rootView.findViewById(R.id.tvMoney);
    }

    /**
     * 广告位
     */
    private String bottomAdPosition = "android_dbtab_xxlclick";

    public static String SP_DATI_POS = "SP_DATI_POS";
    /**
     * 提现入口
     */
    protected View layWithdraw;
    protected ChatMsgAdapter mChatMsgAdapter;

    private long mClickTaskId;

    private void initRecycleView() {
        recyclerView.setAdapter(mChatMsgAdapter);
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final FamilyMsgRecord record = mChatMsgAdapter.getItemData(position);
                // A finished task ignores taps. This keeps a red packet from being opened twice
                // and a game from being restarted.
                if (record.getTaskFinish() == 1) { // 任务已完成
                    return;
                }
                if (record.getMsgType() == 3) { // 红包
                    // The SendRedInfo is posted on "redPushId" before the dialog opens. Completion
                    // comes back on "et_hongbao_task_finish" with a redPushId that setTaskFinish
                    // matches against these records.
                    SendRedInfo sendRedInfo = new SendRedInfo(record.getRedPushId(), record.getUserNick(), record.getUserHead());
                    LiveEventBus.get("redPushId", SendRedInfo.class).post(sendRedInfo);
                    new OpenRedDialog(FamilyChatActivity.this, 1,
                            record.getUserNick(), record.getUserHead(), record.adType,
                            null).show();
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.familygrored_click);
                } else if (record.getMsgType() == 4) { // 游戏
                    // The tapped game's id is kept here because the "et_game_task_finish" event
                    // carries only a Boolean. The observer uses this id to know which record to
                    // finish.
                    mClickTaskId = record.getId();
                    // When AppConfig.sAppName equals 10, a confirmation dialog leads to
                    // HongbaoMainActivity. Otherwise AnswerGameActivity starts directly.
                    if (AppConfig.sAppName == 10) {
                        SingleDialog.Builder builder = new SingleDialog.Builder(FamilyChatActivity.this, null, PageStatisticsEvent.datiquerenkaishitc_view_page);
                        SpannableString spanText = new SpannableString("连续答对3道题即刻领取大量红包");
                        // The colour span covers characters 4 to 6, which is the "3道题" part of the
                        // text.
                        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF650E")), 4, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.setText(R.id.tv_title, "答题领红包")
                                .setText(R.id.tv_commit, "去答题")
                                .setText(R.id.tvContent, spanText)
                                .setOnClickListener(R.id.iv_close, (dialog, clickView) -> {
                                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.datiquerenkaishitc_guanbi_click);
                                    dialog.dismiss();
                                }).setOnClickListener(R.id.tv_commit, (dialog, clickView) -> {
                                    dialog.dismiss();
                                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.datiquerenkaishitc_qudati_click);
                                    // The answer position is reset to 0 before the jump, and this
                                    // chat page finishes so it does not stay under the quiz.
                                    SPUtils.put(SP_DATI_POS, 0);
                                    HongbaoMainActivity.skipPage("0");
                                    FamilyChatActivity.this.finish();
                                }).create().show();
                    } else {
                        AnswerGameActivity.start(2);
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.familygrogame_click);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        // The 50 ms delay lets the adapter's items be laid out before the list jumps to the last
        // index, which is getItemCount() - 1.
        ThreadUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                ((LinearLayoutManager) recyclerView.
                        getLayoutManager()).scrollToPositionWithOffset(mChatMsgAdapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        }, 50);

        // 红包领取之后,修改任务完成
        LiveEventBus.get("et_hongbao_task_finish", String.class).observeSticky(this, new Observer<String>() {
            @Override
            public void onChanged(String redPushId) {
                // Sticky observation also delivers the last value posted before this activity
                // registered. A red packet finished elsewhere is therefore marked here as soon as
                // the page opens.
                setTaskFinish(redPushId, 3);
            }
        });
        LiveEventBus.get("et_game_task_finish", Boolean.class).observeSticky(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFinish) {
                // The Boolean value is ignored, so any post marks the record whose id equals
                // mClickTaskId. On a fresh activity with no tap yet, mClickTaskId is 0, and a
                // replayed event only matches a record with id 0.
                setTaskFinish("" + mClickTaskId, 4);
            }
        });
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Item 0 is the oldest shown record. Its msgTimeMillis is the cut-off for loading
                // earlier shown records, which are inserted before it.
                if (mChatMsgAdapter.getItemCount() > 0) {
                    FamilyMsgRecord record = mChatMsgAdapter.getItemData(0);
                    if (record != null) {
                        List<FamilyMsgRecord> list = MsgDaoManager.queryFamilyRecordHasShow(record.getMsgTimeMillis());
                        if (list != null) {
                            mChatMsgAdapter.getData().addAll(0, list);
                            mChatMsgAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // The refresh always ends as successful, even when nothing older was found.
                refreshLayout.finishRefresh(true);
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new OnThrottleClickListener() {
            @Override
            protected void onThrottleClick(View v) {
                finish();
            }
        });
        layWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.familygrowmicon_click);
                // With a WeChat login the wallet web page opens. Without one the user is sent to
                // WeChatActivity first.
                if (LoginHelper.isWXLogin()) {
                    SimpleWebActivityAgree.start(FamilyChatActivity.this,
                            CommConstants.WALLET_URL, "");
                } else {
                    ActivityUtils.startActivity(WeChatActivity.class);
                }
            }
        });
    }

    /**
     * The 100 ms delay gives a just-added item time to be laid out before the smooth scroll
     * starts.
     */
    private void scrollToBottom() {
        ThreadUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(mChatMsgAdapter.getItemCount());
            }
        }, 100);
    }

    @Override
    protected void loadData() {
        showBottomAd(bottomAdPosition);
        tvMoney.setText(GlobalInfoHelper.getAllMoney());
        // The "nextTask" extra means the user returned after finishing the game. The newest shown
        // record is treated as a game and marked finished, so the loop can move on.
        boolean nextTask = getIntent().getBooleanExtra("nextTask", false);
        if (nextTask) {
            LogUtils.log("setTaskFinish====");
            List<FamilyMsgRecord> hasShowList = GlobalInfoHelper.sHasShowFamilyMsgList;
            if (hasShowList.size() > 0) {
                // For example, a newest shown record with id 57 leads to setTaskFinish("57", 4),
                // which matches because "" + 57 is "57".
                setTaskFinish("" + hasShowList.get(hasShowList.size() - 1).getId(), 4);  // 前一个组队任务设置完成
                // Any pending copy is removed before running the task at once. Because mShowTask
                // reposts itself, skipping the removal would leave two loops running side by side.
                ThreadUtils.removeUiThreadTask(mShowTask);
                ThreadUtils.runOnUiThread(mShowTask);  // 立即展示下一条消息
            }
        }
    }

    private TextView tvMoney;

    private void setAccountData() {
        tvMoney.setText(GlobalInfoHelper.getAllMoney());
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        if (message.getCode() == 10003) { // 影响钱的 广播
            setAccountData();
        }
    }

    /**
     * Each run shows at most one message and then reposts itself after 1 s, or hands off to
     * requestData when nothing is pending. While the newest shown record is an unfinished type 3
     * or 4, it only polls again every 1 s.
     */
    private Runnable mShowTask = new Runnable() {
        @Override
        public void run() {
            try {
                List<FamilyMsgRecord> notShowList = GlobalInfoHelper.sNotShowFamilyMsgList;
                List<FamilyMsgRecord> hasShowList = GlobalInfoHelper.sHasShowFamilyMsgList;
                if (hasShowList.size() > 0) {
                    FamilyMsgRecord record = hasShowList.get(hasShowList.size() - 1);
                    if (record.getMsgType() == 3 || record.getMsgType() == 4) { // 红包或游戏，必须任务完成才能展示下一个
                        if (record.getTaskFinish() == 1) {
                            showNextMsg(notShowList, hasShowList);
                        } else {
                            ThreadUtils.runOnUiThreadDelay(mShowTask, 1000);
                        }
                    } else {
                        showNextMsg(notShowList, hasShowList);
                    }
                } else {
                    showNextMsg(notShowList, hasShowList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLong("下一个语聊信息报错：" + e.getMessage());
                ThreadUtils.runOnUiThreadDelay(mShowTask, 1000);
            }
        }
    };

    /**
     * 展示下一条消息，没有待展示的消息时重新请求
     */
    private void showNextMsg(List<FamilyMsgRecord> notShowList, List<FamilyMsgRecord> hasShowList) {
        if (notShowList.size() > 0) { // 展示消息
            // Pending messages are shown in list order, first in first out.
            FamilyMsgRecord record = notShowList.remove(0);
            record.setHasShow(1);
            // The show time becomes the record's ordering key. The pull-to-refresh query compares
            // against this value to find older messages.
            record.setMsgTimeMillis(System.currentTimeMillis()); // 设置展示顺序
            hasShowList.add(record);

            // The record is saved with hasShow = 1 before it is broadcast on EventBus with code
            // 10013, together with the record.
            MsgDaoManager.updateFamilyMsgRecord(record);
            EventBusUtils.post(new EventMessage<>(10013, record));
            // Both branches do the same work: append, scroll, and schedule the next run after 1 s.
            if (record.getIsUser() == 1) { // 自己
                mChatMsgAdapter.addData(record);
                scrollToBottom();
                ThreadUtils.runOnUiThreadDelay(mShowTask, 1000);
            } else {
                mChatMsgAdapter.addData(record);
                scrollToBottom();
                ThreadUtils.runOnUiThreadDelay(mShowTask, 1000);
            }
            if (record.getMsgType() == 3) { // 家族红包, 播放提示音
                AudioManager.playHongbaoSound();
            }
        } else {
            // No repost happens here. The loop resumes only from requestData's success or failure
            // callback.
            requestData();
        }
    }

    /**
     * 设置此红包或游戏任务完成
     *
     * @param taskId
     * @param msgType 3 红包  4 游戏
     */
    private void setTaskFinish(String taskId, int msgType) {
        List<FamilyMsgRecord> hasShowList = GlobalInfoHelper.sHasShowFamilyMsgList;
        if (hasShowList.size() > 0) {
            // The scan runs from newest to oldest and stops at the first match. Red packets match
            // on redPushId, and games on the string form of the record id. Any other msgType
            // changes nothing.
            for (int i = hasShowList.size() - 1; i >= 0; i--) {
                FamilyMsgRecord record = hasShowList.get(i);
                if (msgType == 3) { // 红包
                    if (taskId.equals(record.getRedPushId())) {
                        record.setTaskFinish(1);
                        MsgDaoManager.updateFamilyMsgRecord(record);
                        mChatMsgAdapter.notifyDataSetChanged();
                        break;
                    }
                } else if (msgType == 4) { // 游戏
                    if (taskId.equals("" + record.getId())) {
                        record.setTaskFinish(1);
                        MsgDaoManager.updateFamilyMsgRecord(record);
                        mChatMsgAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty adapter means nothing has been shown, so the server is asked first. Otherwise
        // the loop simply restarts after 1 s.
        if (mChatMsgAdapter.getItemCount() <= 0) {
            requestData();
        } else {
            ThreadUtils.runOnUiThreadDelay(mShowTask, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the task stops the display loop while the page is not visible. onResume starts
        // it again.
        ThreadUtils.removeUiThreadTask(mShowTask);
    }

    /**
     * Both failure and an empty result retry the loop after 5 s. mShowTask rereads the global
     * lists each time it runs. An answer that comes after onPause leaves the loop to onResume.
     */
    private void requestData() {
        HttpApi.getCorpusMsgList(mGroupId, new ApiCallback<List<FamilyMsgRecord>>() {
            @Override
            public void onFailure(ApiException e, String errorCode, String errorMsg) {
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
                ThreadUtils.removeUiThreadTask(mShowTask);
                ThreadUtils.runOnUiThreadDelay(mShowTask, 5000);
            }

            @Override
            public void onSuccess(List<FamilyMsgRecord> list) {
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
                // Both branches remove any pending run before posting, so only one copy of the
                // loop stays scheduled.
                if (list.isEmpty()) { // 当前没有可展示的消息，5秒后再尝试去获取新消息
                    ThreadUtils.removeUiThreadTask(mShowTask);
                    ThreadUtils.runOnUiThreadDelay(mShowTask, 5 * 1000);
                } else {
                    ThreadUtils.removeUiThreadTask(mShowTask);
                    ThreadUtils.runOnUiThread(mShowTask);
                }
            }
        });
    }

    /**
     * 广告
     */
    private void showBottomAd(String adPosition) {
        // An empty position shows no ad. Of the listener callbacks, only onError does anything,
        // and it only logs.
        if (TextUtils.isEmpty(adPosition)) {
            return;
        }
        MidasAdUtils.showMidasAd(this, adPosition,
                findViewById(R.id.adContainer),
                new OnXNAdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdShow(AdData data) {

                    }

                    @Override
                    public void onError(String code, String msg) {
                        LogUtils.logI("onError:", msg);
                    }

                    @Override
                    public void onAdClose(AdData data) {

                    }

                    @Override
                    public void onAdClick(AdData data) {

                    }

                    @Override
                    public void onReward(AdData data, boolean isValid) {

                    }
                });
    }

}
