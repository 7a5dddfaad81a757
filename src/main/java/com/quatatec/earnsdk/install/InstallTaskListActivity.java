/*
 * Shows GlobalInfoHelper.sInstallList one row per task. A click remembers the task in mDownloading
 * and the device's received-byte count, opens the download URL and reports state 1. Each onResume
 * checks whether the remembered app is now installed; if so it forgets the task, launches the app,
 * reports state 2 with the same byte count, shows any reward and posts 10008, then rebuilds the
 * list from InstallTaskManager so the installed app drops out. Only one task is pending at a time.
 */
package com.quatatec.earnsdk.install;

import android.content.Intent;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.AppUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppActivity;
import com.quatatec.earnsdk.entity.InstallDetailInfo;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.ui.hongbao.RewardSuccessDialog;

import java.util.ArrayList;

/**
 * 安装任务列表：每个安装任务一行（应用名和奖励）。点一行打开应用的下载地址并记录开始下载（state 1）；
 * 回到列表时该应用已装好，就打开它、记录安装（state 2）、显示后台发的奖励，并发出 10008 让入口重新检查。
 */
public class InstallTaskListActivity extends BaseAppActivity {

    private TextView mTvContent;
    private XRecyclerView mRecyclerView;
    private SingleRecyclerAdapter<InstallDetailInfo> mAdapter;
    /**
     * The single pending task; clicking another row before returning replaces it, so only the last
     * clicked task is reported with state 2.
     */
    private InstallDetailInfo mDownloading;
    /**
     * Total bytes received by the device at the click, sent with both reports; TrafficStats
     * returns UNSUPPORTED (-1) on devices that lack the counters.
     */
    private long mStartTraffic;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_install_task_list;
    }

    @Override
    protected void initVariable(Intent intent) {
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        mTvContent = rootView.findViewById(R.id.tvContent);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        // Reuses item_qun_list: the name row shows the app, the message row the reward (a prizeNum
        // of 500 reads "安装并打开，奖励500金币"), and the unread badge is hidden.
        mAdapter = new SingleRecyclerAdapter<InstallDetailInfo>(this, R.layout.item_qun_list, null) {
            @Override
            public void convert(CommonViewHolder holder, InstallDetailInfo item, int position) {
                holder.getTextView(R.id.tvName).setText(item.appName);
                holder.getTextView(R.id.tvLastMsg).setText("安装并打开，奖励" + item.prizeNum + "金币");
                holder.getView(R.id.tvUnread).setVisibility(View.GONE);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mDownloading = mAdapter.getItemData(position);
                mStartTraffic = TrafficStats.getTotalRxBytes();
                // The URL opens in whatever app handles ACTION_VIEW; the state-1 report passes no
                // callback, so its result is ignored.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloading.downloadUrl)));
                HttpApi.doInstallTask(mDownloading.packageId, mDownloading.packageName, 1, mStartTraffic, null);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // A null or empty list shows "暂无安装任务" and clears the adapter; three tasks show "共3个安装任务".
        // The adapter gets a copy, so later changes to the global list don't alter the rows shown.
        int count = GlobalInfoHelper.sInstallList == null ? 0 : GlobalInfoHelper.sInstallList.size();
        mTvContent.setText(count > 0 ? "共" + count + "个安装任务" : "暂无安装任务");
        mAdapter.setData(count > 0 ? new ArrayList<>(GlobalInfoHelper.sInstallList) : null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns when nothing is pending or the app isn't installed yet; mDownloading is kept, so
        // the next resume checks again.
        if (mDownloading == null || !AppUtils.isAppInstalled(mDownloading.packageName)) {
            return;
        }
        InstallDetailInfo info = mDownloading;
        // Cleared before reporting so a further resume can't report the same install twice.
        mDownloading = null;
        Intent launch = getPackageManager().getLaunchIntentForPackage(info.packageName);
        // Apps without a launcher activity give null; the install is still reported.
        if (launch != null) {
            startActivity(launch);
        }
        HttpApi.doInstallTask(info.packageId, info.packageName, 2, mStartTraffic, new ApiCallback<RewardInfo>() {
            @Override
            public void onSuccess(RewardInfo rewardInfo) {
                // A missing or zero prize shows no dialog.
                if (rewardInfo.prizeNum != null && rewardInfo.prizeNum > 0) {
                    new RewardSuccessDialog(InstallTaskListActivity.this, rewardInfo.prizeNum).show();
                }
                // Posted after every successful report, with or without a prize.
                EventBusUtils.post(new EventMessage(10008));
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                // Shows the server's msg or the exception text that HttpHelper put in the failure.
                ToastUtils.showShort(message);
            }
        });
        // Recomputed from the last fetched tasks without a network call, so the just-installed app
        // is left out.
        GlobalInfoHelper.sInstallList = InstallTaskManager.getTaskPkgList();
        loadData();
    }
}
