/*
 * A page that hides the base title bar and shows its own settings icon. Tapping the icon logs a
 * statistics event before opening JJCYSettingActivity. Its body comes from the fragment factory in
 * GlobalInfoHelper.sHomeFragment, embedded into layHomeContainer when the page is first created.
 */
package com.quatatec.earnsdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppFragment;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.ui.activity.JJCYSettingActivity;

/**
 * 成语闯关页：放首页内容（GlobalInfoHelper.sHomeFragment，即成语题目），右上角“设置”进入设置页。
 * location 由成语题目页写入“猜成语”区域在屏幕上的位置。
 */
public class ChengYuMainFragment extends BaseAppFragment {
    /**
     * Static, so one pair is shared by every instance and outlives any single fragment. Readers
     * get whatever was last written, or zeros before any write.
     */
    public static int[] location = new int[2];

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chengyu_main;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        hideTitleBar();
        rootView.findViewById(R.id.ivSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_set_click);
                startActivity(JJCYSettingActivity.class);
            }
        });
        // After a state restore the framework re-attaches the saved child fragment on its own, so
        // adding a new one here would stack a second copy in the container.
        if (savedInstanceState == null) {
            // If the factory field is null or newInstance throws, the error is only printed and
            // the container stays empty instead of crashing the page.
            try {
                addFragment(GlobalInfoHelper.sHomeFragment.newInstance(), R.id.layHomeContainer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void loadData() {
    }
}
