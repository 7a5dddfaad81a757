/*
 * Settings screen that shows the WeChat-logged-in user's name, id and avatar, the app version, and
 * two switches for background music and sound effects. It also links to the privacy and user
 * agreements and to a login entry. Views are bound once in initViews, and every clickable one
 * routes into the single onClick. onResume calls refreshUserInfo, so each time the screen comes to
 * the front it re-reads the login state and the two switch preferences, for example after
 * returning from WeChatActivity.
 */
package com.quatatec.earnsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.AppUtils;
import com.quatatec.commoncore.utils.BarUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppActivity;
import com.quatatec.earnsdk.base.SimpleWebActivityAgree;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.config.CommConstants;
import com.quatatec.earnsdk.helper.AudioManager;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;

/**
 * 设置页
 */
public class JJCYSettingActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * The music and sound-effects rows double as switches: their on/off state lives in
     * View.isSelected(), and the sp_switch_music and sp_switch_sound preferences mirror it.
     */
    private ConstraintLayout clUserId, clMusic, clSoundEffects, clUserAgreement, clPrivacyAgreement, clVersion; private ImageView ivUnLogin, ivHeadImg, ivBack; private TextView tvName, tvId, tvVersionValue, tvMusic, tvSoundSwitch;


    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.set_view_page;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_j_j_c_y_setting;
    }

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        // The base class's title bar is hidden; ivBack, wired below, gives this screen its back
        // action.
        hideTitleBar();
        BarUtils.setStatusBarColor(this, R.color.color_FAECD2);

        clUserId = findViewById(R.id.clUserId);
        clMusic = findViewById(R.id.clMusic);
        clSoundEffects = findViewById(R.id.clSoundEffects);
        clPrivacyAgreement = findViewById(R.id.clPrivacyAgreement);
        clUserAgreement = findViewById(R.id.clUserAgreement);
        clVersion = findViewById(R.id.clVersion);

        ivUnLogin = findViewById(R.id.ivUnLogin);
        ivHeadImg = findViewById(R.id.ivHeadImg);
        ivBack = findViewById(R.id.ivBack);

        tvName = findViewById(R.id.tvName);
        tvId = findViewById(R.id.tvId);
        tvMusic = findViewById(R.id.tvMusic);
        tvSoundSwitch = findViewById(R.id.tvSoundSwitch);
        tvVersionValue = findViewById(R.id.tvVersionValue);

        // Both each row container and its text label get this listener, so a tap on tvMusic or
        // tvSoundSwitch toggles the same switch as a tap on its row.
        ivBack.setOnClickListener(this);
        clUserId.setOnClickListener(this);
        clMusic.setOnClickListener(this);
        clSoundEffects.setOnClickListener(this);
        clPrivacyAgreement.setOnClickListener(this);
        clUserAgreement.setOnClickListener(this);
        clVersion.setOnClickListener(this);
        ivUnLogin.setOnClickListener(this);

        tvName.setOnClickListener(this);
        tvId.setOnClickListener(this);
        tvMusic.setOnClickListener(this);
        tvSoundSwitch.setOnClickListener(this);
        tvVersionValue.setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in loadData means a login made on another screen shows up as
        // soon as the user comes back.
        refreshUserInfo();
    }


    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {

        // The version name is prefixed with "V.", so a version name of 1.2.0 is shown as V.1.2.0.
        tvVersionValue.setText("V." + AppUtils.getVersionName());

        if (LoginHelper.isWXLogin()) {
            tvName.setText(LoginHelper.getUserInfo().nickname);
            tvId.setText(LoginHelper.getUserInfo().userId);
            // INVISIBLE rather than GONE keeps the login icon's space, so the layout does not
            // shift between the logged-in and logged-out states.
            ivUnLogin.setVisibility(View.INVISIBLE);
        } else {
            // The fields are cleared explicitly so that text from an earlier refresh does not
            // linger when the user is no longer logged in.
            tvId.setText("");
            tvName.setText("");
            ivUnLogin.setVisibility(View.VISIBLE);
        }

        // Both switches are read with true as the fallback, so before the user first toggles them,
        // music and sound effects both show as selected (on).
        boolean switchMusic = SPUtils.get("sp_switch_music", true);
        clMusic.setSelected(switchMusic);
        boolean switchSound = SPUtils.get("sp_switch_sound", true);
        clSoundEffects.setSelected(switchSound);

        // ic_jjcy_mine_head is passed as the fallback image for the avatar.
        ImageLoader.displayRoundImage(LoginHelper.getPhoto(), ivHeadImg, R.drawable.ic_jjcy_mine_head);
    }

    @Override
    public void onClick(View v) {
        if (v == clUserId) {
        } else if (v == clMusic || v == tvMusic) {
            // The row is toggled first and the new selected state is then persisted, so the
            // preference always matches what the row shows; for example, selected true becomes
            // false and false is saved.
            clMusic.setSelected(!clMusic.isSelected());
            SPUtils.put("sp_switch_music", clMusic.isSelected());
            //打点
            MobStatisticsUtils.onEvent(NormalStatisticsEvent.mineclosedsound_click);
            // Only when sAppName is 1 does this screen start or stop the background music
            // immediately; for any other value, only the stored preference changes.
            if (AppConfig.sAppName == 1){
                if (clMusic.isSelected()){
                    AudioManager.playBgMusic();
                }else {
                    AudioManager.stopBgMusic();
                }
            }

        } else if (v == clSoundEffects || v == tvSoundSwitch) {
            // Sound effects are only stored here; nothing on this screen plays or stops audio for
            // them.
            clSoundEffects.setSelected(!clSoundEffects.isSelected());
            SPUtils.put("sp_switch_sound", clSoundEffects.isSelected());
            //打点
            MobStatisticsUtils.onEvent(NormalStatisticsEvent.mineopensound_click);
        } else if (v == clPrivacyAgreement) {
            MobStatisticsUtils.onEvent(NormalStatisticsEvent.set_yinsi_click);
            // Opens the agreement URL in SimpleWebActivityAgree, with the Chinese text passed as
            // the page title.
            SimpleWebActivityAgree.start(this, CommConstants.PROTOCOL_URL2, "隐私协议");
        } else if (v == clUserAgreement) {
            MobStatisticsUtils.onEvent(NormalStatisticsEvent.set_yonghu_click);
            SimpleWebActivityAgree.start(this, CommConstants.PROTOCOL_URL3, "用户协议");
        } else if (v == clVersion) {
        } else if (v == ivUnLogin) {
            MobStatisticsUtils.onEvent(NormalStatisticsEvent.set_login_click);
            // Login goes through WeChatActivity; when the user returns, onResume re-reads the
            // login state and updates the row.
            ActivityUtils.startActivity(WeChatActivity.class);
        } else if (v == ivBack) {
            MobStatisticsUtils.onEvent(NormalStatisticsEvent.set_fanhui_click);
            finish();
        } else if (v == tvName) {

        } else if (v == tvId) {

        }

    }


}
