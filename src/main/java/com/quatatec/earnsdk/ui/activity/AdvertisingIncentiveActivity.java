/*
 * Claims a red packet whose details arrive through the sticky "redPushId" bus channel, not through
 * the intent. loadData subscribes, and receiveRed shows the sender, asks the server for the reward
 * and shows the coins. On success the packet id is posted on "et_hongbao_task_finish" so other
 * screens can mark the task done. The intent extra "type" only picks which statistics events are
 * recorded.
 */
package com.quatatec.earnsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppActivity;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.entity.SendRedInfo;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;

/**
 * 红包激励页：领取 OpenRedDialog 打开的红包（LiveEventBus "redPushId"），显示到账金币。
 * 类型定义:1-亲友团，2-同城群，3-视频红包，4-游戏群
 */
public class AdvertisingIncentiveActivity extends BaseAppActivity {

    /**
     * Intent extra "type", default 1. Only 1 counts as the family group; any other value is logged
     * as the city group.
     */
    private int mType;
    private TextView tvRedOwner;
    private TextView tvPrize;

    @Override
    public PageStatisticsEvent getPageEvent() {
        return getIntent().getIntExtra("type", 1) == 1 ? PageStatisticsEvent.familygro_page_redbones
                : PageStatisticsEvent.citygro_page_redbones;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_advertising_incentive;
    }

    @Override
    protected void initVariable(Intent intent) {
        mType = intent.getIntExtra("type", 1);
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        hideTitleBar();
        tvRedOwner = rootView.findViewById(R.id.tvRedOwner);
        tvPrize = rootView.findViewById(R.id.tvPrize);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStatisticsUtils.onEvent(mType == 1 ? NormalStatisticsEvent.familygro_redbonesback_click
                        : NormalStatisticsEvent.citygro_redbonesback_click);
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        // Sticky observation delivers the last packet posted before this screen opened, and it is
        // bound to this activity's lifecycle. A later post while the screen is open triggers
        // another claim.
        LiveEventBus.get("redPushId", SendRedInfo.class).observeSticky(this, this::receiveRed);
    }

    private void receiveRed(SendRedInfo sendRedInfo) {
        tvRedOwner.setText(sendRedInfo.userNick + "的红包");
        // The packet id is the only request key. On failure the message is toasted and the screen
        // stays open with no prize shown.
        HttpApi.rewardRedGold(sendRedInfo.redPushId, new ApiCallback<RewardInfo>() {
            @Override
            public void onSuccess(RewardInfo rewardInfo) {
                tvPrize.setText("+" + rewardInfo.prizeNum + "金币");
                // 红包领取之后,修改任务完成
                LiveEventBus.get("et_hongbao_task_finish", String.class).post(sendRedInfo.redPushId);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
