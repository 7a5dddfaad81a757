package com.quatatec.earnsdk.install;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppActivity;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;

/**
 * 安装任务列表：显示当前可做的安装任务数。
 */
public class InstallTaskListActivity extends BaseAppActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_install_task_list;
    }

    @Override
    protected void initVariable(Intent intent) {
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        int count = GlobalInfoHelper.sInstallList == null ? 0 : GlobalInfoHelper.sInstallList.size();
        ((TextView) rootView.findViewById(R.id.tvContent)).setText(count > 0 ? "共" + count + "个安装任务" : "暂无安装任务");
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void loadData() {
    }
}
