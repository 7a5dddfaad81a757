/*
 * Hosts ChengYuMainFragment and ties background music to this activity's life: it starts in
 * loadData when the switch allows and stops in onDestroy.
 */
package com.quatatec.earnsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppActivity;
import com.quatatec.earnsdk.helper.AudioManager;
import com.quatatec.earnsdk.ui.fragment.ChengYuMainFragment;

/**
 * 成语版（sAppName 1 等）的首页：放 ChengYuMainFragment，背景音乐开关打开时播放背景音乐。
 */
public class MainActivity extends BaseAppActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initVariable(Intent intent) {
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        hideTitleBar();
        // The fragment is added only on a fresh start; after recreation the FragmentManager
        // restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layContainer, new ChengYuMainFragment()).commit();
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void loadData() {
        // A missing preference counts as on, so music plays by default.
        if (SPUtils.get("sp_switch_music", true)) {
            AudioManager.playBgMusic();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopped on every destroy, even if music never started.
        AudioManager.stopBgMusic();
    }
}
