/*
 * Runs a bottom-tab main screen whose pages, tab labels, icons, colors and background music all
 * depend on the value of AppConfig.sAppName, plus a draggable floating widget that opens a web
 * page when tapped. initVariable reads the requested tab and preloads two ad slots. initViews
 * builds the drawable and label arrays, then the pager, the indicator, the bus observers and the
 * floating widget, in that order. The fragments list, tabNames and the two drawable arrays are all
 * indexed by tab position, so their lengths must agree. skip applies the requested tab once the
 * indicator exists, and onNewIntent repeats this for a reused instance.
 */
package com.quatatec.earnsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.app.hubert.guide.lifecycle.FragmentLifecycleAdapter;
import com.app.hubert.guide.lifecycle.V4ListenerFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valrivel.assemadbase.impl.IUnitaryListener;
import com.valrivel.assemadproxy.MidasAdSdk;
import com.mdad.sdk.mduisdk.AdManager;
import com.mides.sdk.core.utils.ScreenUtils;
import com.quatatec.XNPushSDK;
import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.BarUtils;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.smartindicator.SmartIndicator;
import com.quatatec.commoncore.widget.smartindicator.adapter.IndicatorAdapter;
import com.quatatec.commoncore.widget.smartindicator.scrollbar.IScrollBar;
import com.quatatec.commoncore.widget.smartindicator.scrollbar.LineScrollBar;
import com.quatatec.commoncore.widget.smartindicator.tabview.ITabView;
import com.quatatec.commoncore.widget.smartindicator.tabview.TextTabView;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.base.BaseAppActivity;
import com.quatatec.earnsdk.base.SimpleWebActivityAgree;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.config.CommConstants;
import com.quatatec.earnsdk.entity.LoginInfo;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.helper.AudioManager;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.listener.OnThrottleClickListener;
import com.quatatec.earnsdk.push.JPushHandler;
import com.quatatec.earnsdk.push.XNSchemeHandler;
import com.quatatec.earnsdk.scheme.SchemeSDK;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.ui.dialog.ExitAdDialog;
import com.quatatec.earnsdk.ui.fragment.CaigeReviewFragment;
import com.quatatec.earnsdk.ui.fragment.ChengYuMainFragment;
import com.quatatec.earnsdk.ui.fragment.DaTiMineFragment;
import com.quatatec.earnsdk.ui.fragment.DatiChallengeFragment;
import com.quatatec.earnsdk.ui.fragment.KuaishouFragment;
import com.quatatec.earnsdk.ui.fragment.MineFragment;
import com.quatatec.earnsdk.ui.fragment.PanWebFragment;
import com.quatatec.earnsdk.ui.fragment.QunListFragment;
import com.quatatec.earnsdk.ui.widget.NoScrollViewPager;
import com.quatatec.earnsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives EventMessage codes through onReceiveEvent and reacts only to code 10004; listens on
 * LiveEventBus keys in initObserve.
 */
@BindEventBus
public class HongbaoMainActivity extends BaseAppActivity {

    private SmartIndicator indicator;
    private NoScrollViewPager viewPager;
    private String[] tabNames;
    private int[] tabNormalDrawables;
    private int[] tabSelectedDrawables;
    /**
     * Pages in tab order: getItem returns fragments.get(position) and onSelected indexes it with
     * the same position, so the order here defines which tab shows which page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private LinearLayout flPig;
    private FrameLayout adContainer;
    private View hongbaoView;
    /**
     * Requested tab code from the "position" extra; it is reset to "" after skip applies it, and
     * it can be null when the extra is absent, which TextUtils.isEmpty treats as empty.
     */
    private String mPosition = "";

    /**
     * Last raw touch point, used for move deltas.
     */
    private float lastX;
    private float lastY;
    /**
     * Raw point of the press, compared with the last point on release to tell a tap from a drag.
     */
    private float startX;
    private float startY;
    /**
     * Original top and left of the widget, captured on the first press and used as the snap-back
     * position; 0 means not captured yet, so a widget really placed at 0 is re-read on every
     * press.
     */
    private float flPigY = 0;
    private float flPigX = 0;
    /**
     * Recomputed on each press from the heights of the ad container and the indicator, minus 80.
     */
    private float flPigBottom = 0;
    private TextView tvTodayGold;
    private TextView tvRenqi;
    private View layQianguanEntrance;
    private View layQianguanGuide;

    /**
     * Starts this screen with a "position" extra that initVariable or onNewIntent read and skip
     * turns into a tab.
     */
    public static void skipPage(String pos) {
        Bundle bundle = new Bundle();
        bundle.putString("position", pos);
        ActivityUtils.startActivity(HongbaoMainActivity.class,bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main_hongbao;
    }

    @Override
    protected void initVariable(Intent intent) {

        mPosition = intent.getStringExtra("position");

        // Preloads two ad slots so they are ready before they are shown elsewhere.
        MidasAdUtils.preLoadMidasAd("android_syjzqhb_spclick");
        MidasAdUtils.preLoadMidasAd("android_sytcqhb_spclick");


    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The activity is already built, so the new extra is applied right away instead of through
        // the posted skip in initSmartIndicator.
        mPosition = intent.getStringExtra("position");
        skip();
    }

    /**
     * Maps mPosition to a tab once. When sAppName is 10 the code is the tab index itself, so "2"
     * selects tab 2. Otherwise "10" and "1" go to tab 0 ("10" also posts event 10014), "11" and
     * "13" go to tab 1, "12" goes to tab 2, and any other code leaves the tab unchanged. A
     * non-numeric code in the first case throws NumberFormatException, which the catch absorbs.
     * mPosition is cleared only when the indicator exists, so a call before initSmartIndicator
     * keeps the request.
     */
    private void skip() {
        try{
            if(indicator != null) {
                if (!TextUtils.isEmpty(mPosition)){
                    if (AppConfig.sAppName == 10) {
                        indicator.setCurrentTab(Integer.parseInt(mPosition));
                    } else {
                        if (mPosition.equals("10")){
                            indicator.setCurrentTab(0);
                            EventBusUtils.post(new EventMessage<>(10014));
                        } else if (mPosition.equals("11")){
                            indicator.setCurrentTab(1);
                        } else if (mPosition.equals("12")){
                            indicator.setCurrentTab(2);
                        } else if (mPosition.equals("13")){
                            indicator.setCurrentTab(1);
                        } else if (mPosition.equals("1")){
                            indicator.setCurrentTab(0);
                        }
                    }
                    mPosition = "";
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews(FrameLayout flContentContainer, Bundle savedInstanceState) {

        adContainer = findViewById(R.id.adContainerBottom);
        hongbaoView = findViewById(R.id.hongbaoView);

        // Four icon pairs are set when sAppName is 10 and three otherwise; these counts match the
        // four or three labels chosen below and the pages added in initViewPager.
        if (AppConfig.sAppName == 10) {
            tabNormalDrawables = new int[]{R.drawable.icon_tab_challenge_off, R.drawable.icon_tab_red_off, R.drawable.icon_tab_video_off, R.drawable.icon_tab_mine_off};
            tabSelectedDrawables = new int[]{R.drawable.icon_tab_challenge_on, R.drawable.icon_tab_red_on, R.drawable.icon_tab_video_on, R.drawable.icon_tab_mine_on};
            BarUtils.setStatusBarTranslucent(HongbaoMainActivity.this);
        } else {
            BarUtils.setStatusBarColor(this,R.color.white);
            tabNormalDrawables = new int[]{R.drawable.icon_tab_qun_normal, R.drawable.icon_tab_level_normal, R.drawable.icon_tab_mine_normal};
            tabSelectedDrawables = new int[]{R.drawable.icon_tab_qun_selected, R.drawable.icon_tab_level_selected, R.drawable.icon_tab_mine_selected};
        }

        if (AppConfig.sAppName == 4){
            tabNames = new String[]{"信息", "大转盘", "我的"};
        } else if (AppConfig.sAppName == 8 || AppConfig.sAppName == 7){
            tabNames = new String[]{"信息", "闯关", "我的"};
        } else if (AppConfig.sAppName == 10) {
            tabNames = new String[]{"大闯关", "红包群", "看视频", "我的"};
        }  else {
            tabNames = new String[]{"信息", "", "我的"};
        }
        // initViewPager must run before initSmartIndicator because bindViewPager needs the pager
        // and its adapter. Sticky bus values are delivered only once the activity is active, so
        // observers registered before initPig still find the text views assigned.
        hideTitleBar();
        initViewPager();
        initSmartIndicator();
        initObserve();
        initPig();
        HttpApi.getCalendarRemindList();

    }

    /**
     * Finds the floating widget and its parts, shows the guide overlay only on the first run, and
     * installs the drag-and-tap handler.
     */
    private void initPig() {
        flPig = findViewById(R.id.flPig);
        layQianguanEntrance = findViewById(R.id.layQianguanEntrance);
        layQianguanGuide = findViewById(R.id.layQianguanGuide);
        tvTodayGold = findViewById(R.id.tvTodayGold);
        tvRenqi = findViewById(R.id.tvRenqi);

        // INVISIBLE hides the widget but keeps its layout space; onSelected switches visibility
        // per tab afterwards.
        if (AppConfig.sAppName == 10){
            flPig.setVisibility(View.INVISIBLE);
        } else {
            flPig.setVisibility(View.VISIBLE);
        }
        // The flag is written before the guide is shown, so the guide appears once even if the
        // screen is closed right away.
        if (!SPUtils.get("sp_qianguan_guide", false)){
            SPUtils.put("sp_qianguan_guide", true);
            layQianguanGuide.setVisibility(View.VISIBLE);
        }

        // Returning true consumes every touch, so dragging and tapping are both handled here
        // rather than by click listeners on the widget or its children.
        flPig.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    LogUtils.logI("endendadd", "" + (Math.round(event.getRawX()) + view.getWidth()));
                    LogUtils.logI("endendpigY", "" + view.getY());
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    startX = event.getRawX();
                    startY = event.getRawY();
                    // Captures the layout position on the first press only; later moves change X
                    // and Y, but getTop and getLeft stay at the layout position.
                    if (flPigY == 0) {
                        flPigY = view.getTop();//获取这个view到顶的距离
                    }
                    if (flPigX == 0) {
                        flPigX = view.getLeft();//获取这个view到左边的距离
                    }
                    // The bottom margin includes the ad container only while it is visible,
                    // because showBottomAdExit hides it on close.
                    if (adContainer.getVisibility() == View.VISIBLE) {
                        flPigBottom = (adContainer.getHeight() + indicator.getHeight()) - 80;
                    } else {
                        flPigBottom = indicator.getHeight() - 80;
                    }
                    LogUtils.logI("endendflPigX", "" + flPigX);
                    LogUtils.logI("endendwidth", "" + view.getWidth());
                    LogUtils.logI("11111flPigBottom", "" + flPigBottom);

                    break;
                case MotionEvent.ACTION_MOVE:

                    LogUtils.logI("endendreduce", "" + ScreenUtils.getScreenWidth(HongbaoMainActivity.this));
                    LogUtils.logI("endendgetRawX", "" + event.getRawX());
                    LogUtils.logI("endendgetlastX", "" + lastX);
                    LogUtils.logI("1111122", ScreenUtils.getScreenHeight(HongbaoMainActivity.this) - event.getRawY() + "");
                    LogUtils.logI("1111133", view.getHeight() - event.getY() + "");

                    //控制上下的移动范围
                    if ((event.getRawY() > event.getY()) || event.getRawY() == event.getY()) {
                        if (view.getHeight() - event
                                .getY() + event.getRawY() < ScreenUtils.getScreenHeight(HongbaoMainActivity.this) || view.getHeight()
                                - event
                                .getY() + event.getRawY() == ScreenUtils.getScreenHeight(HongbaoMainActivity.this)) {
                            view.setY(view.getY() + event.getRawY() - lastY);
                        } else {
                            view.setY(flPigY);
                        }
                    } else if (event.getRawY() < event.getY()) {
                        view.setY(0);
                    } else {
                        view.setY(flPigY);
                    }

                    //控制左右的移动范围
                    if ((event.getRawX() > event.getX()) || event.getRawX() == event.getX()) {
                        if ((ScreenUtils.getScreenWidth(HongbaoMainActivity.this) - event.getRawX() > view.getWidth() - event.getX())
                                || ScreenUtils.getScreenWidth(HongbaoMainActivity.this) - event.getRawX() == view.getWidth() - event.getX()) {
                            view.setX(view.getX() + event.getRawX() - lastX);
                        } else {
                            view.setX(flPigX);
                        }
                    } else if (event.getRawX() < event.getX()) {
                        view.setX(0);
                    } else {
                        view.setX(flPigX);
                    }


                    // Stored after the move so the next MOVE event applies only the new delta.
                    lastX = event.getRawX();
                    lastY = event.getRawY();

                    break;
                case MotionEvent.ACTION_UP:
                    LogUtils.logI("endendlastX", "" + lastX);
                    LogUtils.logI("endendstartX", "" + startX);
                    LogUtils.logI("endendreduceX", "" + (Math.abs(lastX - startX)));
                    LogUtils.logI("endendreduceY", "" + (Math.abs(lastY - startY)));
                    // A release within 5 px of the press on both axes counts as a tap. A tap right
                    // of the entrance's left edge (its X plus the widget's X) opens QIANGUAN_URL.
                    // A tap on the left part opens it only while the entrance is visible, and also
                    // hides the guide.
                    if (Math.abs(lastX - startX) < 5 && Math.abs(lastY - startY) < 5) {
                        //点击事件
                        if (lastX > view.findViewById(R.id.layQianguanEntrance).getX() + view.getX()) {
                            SimpleWebActivityAgree.start(HongbaoMainActivity.this, CommConstants.QIANGUAN_URL, "");
                            MobStatisticsUtils.onEvent(NormalStatisticsEvent.pot_click);
                        } else if (lastX > view.getX() && lastX < view.findViewById(R.id.layQianguanEntrance).getX() + view.getX()
                                && view.findViewById(R.id.layQianguanEntrance).getVisibility() == View.VISIBLE) {
                            SimpleWebActivityAgree.start(HongbaoMainActivity.this, CommConstants.QIANGUAN_URL, "");
                            layQianguanGuide.setVisibility(View.GONE);
                            MobStatisticsUtils.onEvent(NormalStatisticsEvent.potguide_click);
                        }
                    }
                    break;
            }

            return true;
        });

    }

    /**
     * Sticky observers also receive the last value posted before registration and stop with the
     * activity lifecycle.
     */
    private void initObserve() {

        LiveEventBus.get("account_money", boolean.class).observeSticky(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean changed) {
                LogUtils.logI("11111111","333333333");
                LogUtils.logI("11111111",changed.toString());
                // Only true triggers a refetch; false is ignored.
                if (changed) {
                    getUserInfo();
                }
            }
        });
        LiveEventBus.get("send_pig", RewardInfo.class).observeSticky(this, new Observer<RewardInfo>() {
            @Override
            public void onChanged(RewardInfo rewardInfo) {
                LogUtils.logI("11111111","44444444444");
                // Example: todayNum 120 and popularity 35 show "已存\n120金币" and "人气值35".
                tvTodayGold.setText("已存\n" + rewardInfo.todayNum + "金币");
                tvRenqi.setText("人气值" + rewardInfo.popularity);
            }
        });



    }


    /**
     * Builds four pages when sAppName is 10. Otherwise it builds three, with the middle page
     * chosen by sAppName 8, 7 or anything else.
     */
    private void initViewPager() {
        if (AppConfig.sAppName == 10){
            fragments.add(new DatiChallengeFragment());
            fragments.add(new QunListFragment());
            fragments.add(new KuaishouFragment());
            fragments.add(new DaTiMineFragment());
        } else {
            fragments.add(new QunListFragment());
            if (AppConfig.sAppName == 8) {
                fragments.add(new ChengYuMainFragment());
            } else if (AppConfig.sAppName == 7) {
                fragments.add(new CaigeReviewFragment());
            } else {
                fragments.add(new PanWebFragment());
            }
            fragments.add(new MineFragment());
        }

        viewPager = findViewById(R.id.viewPager);
        viewPager.setSmoothScroll(false);
        // A limit of 3 keeps every page (up to 4) alive, so fragments.get(position).getView() in
        // onSelected has a view to search.
        viewPager.setOffscreenPageLimit(3);
        // The adapter returns the stored instances rather than creating new ones, so references
        // held in fragments stay the same as the pages shown.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    private void initSmartIndicator() {
        indicator = findViewById(R.id.indicator);
        indicator.setFixEnableAsync(true);
        indicator.setScrollBarFront(true);
        indicator.setAdapter(new IndicatorAdapter() {

            @Override
            public int getTabCount() {
                // The tab count comes from tabNames, which must equal the number of pages for
                // bindViewPager and the drawable lookups to stay in range.
                return tabNames.length;
            }

            @Override
            public ITabView getTabView(Context context, final int position, LinearLayout container) {
                TextTabView textTabView = new TextTabView();
                // Tabs with icon and text for sAppName 4, 8 and 7, each with its own selected
                // color. sAppName 5 gets image-only tabs. Any other value except 10 gets an
                // unstyled TextTabView.
                if (AppConfig.sAppName == 4 || AppConfig.sAppName == 8 || AppConfig.sAppName == 7) {
                    textTabView.setNormalDrawable(tabNormalDrawables[position], 0);
                    textTabView.setSelectedDrawable(tabSelectedDrawables[position], 0);
                    textTabView.setNormalText(tabNames[position]);
                    textTabView.setSelectedText(tabNames[position]);
                    textTabView.setNormalTextColor(Color.GRAY);
                    if (AppConfig.sAppName == 8){
                        textTabView.setSelectedTextColor(ContextCompat.getColor(context,R.color.color_FFAF00));
                    } else if (AppConfig.sAppName == 7) {
                        textTabView.setSelectedTextColor(ContextCompat.getColor(context,R.color.color_00BBDD));
                    } else {
                        textTabView.setSelectedTextColor(ContextCompat.getColor(context,R.color.color_12b802));
                    }
                    textTabView.setPadding(0, 10, 0, 0);
                } else if (AppConfig.sAppName == 5) {
                    textTabView.setNormalBgResource(tabNormalDrawables[position]);
                    textTabView.setSelectedBgResource(tabSelectedDrawables[position]);
                    // Square image tabs, 70 dp for the middle tab and 47 dp for the others. The
                    // side margins split what is left of an equal share of the screen. Example:
                    // 1080 px over 3 tabs gives 360 px, and a 141 px tab leaves (360 - 141) / 2 =
                    // 109 px per side after integer division.
                    int width = DisplayUtils.dp2px(position == 1 ? 70 : 47);
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(width, width);
                    layoutParams.rightMargin = layoutParams.leftMargin =
                            (DisplayUtils.getScreenWidth() / tabNormalDrawables.length - width) / 2;
                    textTabView.setLayoutParams(layoutParams);
                } else if (AppConfig.sAppName == 10){
                    textTabView.setNormalDrawable(tabNormalDrawables[position], 0);
                    textTabView.setSelectedDrawable(tabSelectedDrawables[position], 0);
                    textTabView.setNormalText(tabNames[position]);
                    textTabView.setSelectedText(tabNames[position]);
                    textTabView.setNormalTextColor(Color.GRAY);
                    textTabView.setSelectedTextColor(ContextCompat.getColor(context,R.color.color_12b802));
                    textTabView.setTextSize(12);
                    textTabView.setPadding(0, 5, 0, 0);
                }

                return textTabView;
            }

            @Override
            public IScrollBar getScrollBar(Context context) {
                LineScrollBar lineScrollBar = new LineScrollBar(context);
                lineScrollBar.setColor(Color.RED);
                lineScrollBar.setScrollEnable(false);
                return null;
            }

            @Override
            public void onAttachToIndicator(Context context, final SmartIndicator smartIndicator) {
            }
        });
        // Per-tab side effects: music, widget visibility, status-bar styling and a statistics
        // event.
        indicator.setOnTabSelectedListener(new SmartIndicator.OnTabSelectedListener() {
            @Override
            public void onSelected(View tabView, int position) {
                LogUtils.logI("tabViewposition","" + position);
                // When sAppName is 10 the widget shows only on tab 1. Tabs 0 and 2 make the status
                // bar transparent and pad the fragment's top view under it, which needs that
                // fragment's view to exist.
                if (AppConfig.sAppName == 10) {

                    checkMusic(position);
                    if (position == 0){
                        flPig.setVisibility(View.INVISIBLE);
                        BarUtils.setStatusBarColor(fragments.get(position), R.color.transparent);
                        View layTop = fragments.get(position).getView().findViewById(R.id.layTop);
                        BarUtils.setStatusBarTranslucentPaddingTop(fragments.get(position), layTop);
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_dachuangguan_click);
                    } else if (position == 1){
                        flPig.setVisibility(View.VISIBLE);
                        BarUtils.setStatusBarColor(fragments.get(position), R.color.white);
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_hongbaoqun_click);
                    } else if (position == 2){
                        flPig.setVisibility(View.INVISIBLE);
                        BarUtils.setStatusBarColor(fragments.get(position), R.color.transparent);
                        View vTop = fragments.get(position).getView().findViewById(R.id.cl_root);
                        BarUtils.setStatusBarTranslucentPaddingTop(fragments.get(position), vTop);
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_kanshipin_click);
                    }else if (position == 3){
                        flPig.setVisibility(View.INVISIBLE);
                        BarUtils.setStatusBarColor(fragments.get(position), R.color.white);
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_wode_click);
                    }

                } else {
                    // For the other apps the widget shows only on tab 0, and the status-bar color
                    // follows the tab, with a different middle-tab color for sAppName 8 and 7.
                    if (position == 0) {
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyeicon_click);
                        flPig.setVisibility(View.VISIBLE);
                        BarUtils.setStatusBarColor(HongbaoMainActivity.this, R.color.white);
                    } else if (position == 1) {
                        flPig.setVisibility(View.GONE);
                        if (AppConfig.sAppName == 8 || AppConfig.sAppName == 7) {
                            MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyegameicon_click);
                            BarUtils.setStatusBarColor(HongbaoMainActivity.this, R.color.color_82BBA2);
                        } else {
                            MobStatisticsUtils.onEvent(NormalStatisticsEvent.cjtab_click);
                            BarUtils.setStatusBarColor(HongbaoMainActivity.this, R.color.white);
                        }
                    } else if (position == 2) {//我的
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyemineicon_click);
                        flPig.setVisibility(View.GONE);
                        BarUtils.setStatusBarColor(HongbaoMainActivity.this, R.color.white);

                    }
                }
            }

            @Override
            public void onDeselected(View tabView, int position) {

            }



        });
        // Binding links tab taps to pager pages; it must follow setAdapter so the tab count and
        // the page count agree.
        indicator.bindViewPager(viewPager);
        // The launch's "position" extra is applied once the pages are laid out.
        indicator.post(this::skip);
    }

    /**
     * Music reacts only when sAppName is 10. Tab 0 plays or stops background music according to
     * the "sp_switch_music" preference, which defaults to on, and every other tab stops it.
     */
    private void checkMusic(int position) {
        if (position == 0){
            Boolean isOpen = SPUtils.get("sp_switch_music", true);
            if (AppConfig.sAppName == 10){
                if (isOpen){
                    AudioManager.playBgMusic();
                }else {
                    AudioManager.stopBgMusic();
                }
            }

        } else {
            if (AppConfig.sAppName == 10){
                AudioManager.stopBgMusic();
            }

        }
    }

    @Override
    protected void setListener() {
        // The throttled listener ignores rapid repeat taps before jumping to tab 1.
        hongbaoView.setOnClickListener(new OnThrottleClickListener() {
            @Override
            protected void onThrottleClick(View view) {
                indicator.setCurrentTab(1);
            }
        });
    }

    /**
     * Staged startup: user info and the bottom ad (skipped for sAppName 10) start at once, the
     * update check after 2 s, scheme and push setup after 5 s, and the push alias about 3 s later,
     * 8 s in total, using the user id current at that moment.
     */
    @Override
    protected void loadData() {
        getUserInfo();
        if (AppConfig.sAppName != 10) {
            showBottomAdExit("android_dbtab_xxlclick");
        }
        //检测版本更新
        queryUpdate();
        ThreadUtils.runOnUiThreadDelay(
                () -> {
                    AdManager.getInstance(ContextUtils.getContext());

                    //聚合跳转
                    SchemeSDK.init(ContextUtils.getContext(), false,
                            new XNSchemeHandler());
                    XNPushSDK.init(ContextUtils.getContext(), false,
                            new JPushHandler());
                    ThreadUtils.runOnUiThreadDelay(() -> {
                        XNPushSDK.setAlias(LoginHelper.getUserId(), null);
                    }, 3000);
                },5000);

    }


    /**
     * Success is broadcast as code 10003 on both the EventBus and the "sendGold" LiveEventBus key.
     * The returned LoginInfo is not forwarded, and failures are ignored.
     */
    private void getUserInfo() {
        HttpApi.getUserInfo(new ApiCallback<LoginInfo>() {


            @Override
            public void onSuccess(LoginInfo loginInfo) {
                EventBusUtils.post(new EventMessage<>(10003));
                LiveEventBus.get("sendGold", Integer.class).post(10003);
            }
            @Override
            public void onFailure(ApiException e, String errorCode, String errorMsg) {
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press shows the exit dialog; both of its callbacks are empty, so whatever follows
        // comes from ExitAdDialog itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            new ExitAdDialog(HongbaoMainActivity.this, new OnDialogListener() {
                @Override
                public void onClose(BaseDialog dialog) {

                }

                @Override
                public void onConfirm(BaseDialog dialog) {

                }
            }).show();
        }
        return false;
    }


    /**
     * 广告退出
     */
    private void showBottomAdExit(String positionId) {
        // The container becomes visible only once an ad is actually shown, and it is hidden again
        // with a short toast when that ad closes; the touch handler reads this visibility.
        MidasAdUtils.showMidasAd(this, positionId, adContainer, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onReward(AdData adData, boolean success) {

            }

            @Override
            public void onError(String errorCode, String msg) {

            }

            @Override
            public void onAdShow(AdData adData) {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClick(AdData adData) {

            }

            @Override
            public void onAdClose(AdData adData) {
                ToastUtils.showShort("关闭");
                adContainer.setVisibility(View.GONE);

            }
        });
    }

    /**
     * 广告退出
     */
    private void showMiddleAdExit(String positionId) {
        // Shows an ad in the middle container and clears it on close. The global exit listener
        // finishes this activity on confirm and clears the container when the user keeps browsing.
        FrameLayout container = findViewById(R.id.middleAdContainer);
        MidasAdUtils.showMidasAd(this, positionId, container, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.logI("23456","onAdLoaded");
            }

            @Override
            public void onReward(AdData adData, boolean success) {
                LogUtils.logI("23456","onReward");
            }

            @Override
            public void onError(String errorCode, String msg) {
                LogUtils.logI("23456","onError");
            }

            @Override
            public void onAdShow(AdData adData) {
                LogUtils.logI("23456","onAdShow");
            }

            @Override
            public void onAdClick(AdData adData) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyeads_click);
                LogUtils.logI("23456","onAdClick");
            }

            @Override
            public void onAdClose(AdData adData) {
                container.removeAllViews();
                LogUtils.logI("23456","onAdClose");
            }
        });
        MidasAdSdk.registerUnitaryListener(new IUnitaryListener() {
            @Override
            public void onConfirmExit() {
                finish();
            }

            @Override
            public void onContinueBrowsing() {
                container.removeAllViews();
            }
        });
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        // Code 10004 triggers a fresh login. On success, if LoginHelper.isWXLogin() is false,
        // another activity is opened and this one closes. Otherwise this instance finishes and a
        // new one starts, with 0, 0 passed as the extra arguments. Failures do nothing.
        if (message.getCode() == 10004) {
            HttpApi.login(new ApiCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    if (!LoginHelper.isWXLogin()) {
                        startActivity(WeChatActivity.class);
                        finish();
                    } else {
                        finish();
                        ActivityUtils.startActivity(new Intent(ContextUtils.getContext(), HongbaoMainActivity.class), 0, 0);
                    }
                }

                @Override
                public void onFailure(ApiException e, String errorCode, String errorMsg) {

                }
            });
        }
    }

    //版本更新
    private void queryUpdate() {
        // The check is delayed 2 s after loadData, and its result callback is empty.
        ThreadUtils.runOnUiThreadDelay(() -> {
            //检测版本更新
            HttpApi.queryAppVersion(this, false, result -> {

            });

        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When state is restored, the FragmentManager recreates the old fragments, but the pager
        // uses the new instances in fragments. The restored ones are all removed so they do not
        // linger beside the new ones.
        if (savedInstanceState != null) {
            FragmentManager manager = getSupportFragmentManager();
            List<Fragment> list = manager.getFragments();
            if (list != null && list.size() > 0) {
                FragmentTransaction ft = manager.beginTransaction();
                for (int i = 0; i < list.size(); i++) {
                    Fragment fragment = list.get(i);
                    if (fragment instanceof QunListFragment) {
                        List<Fragment> childFragments =
                                fragment.getChildFragmentManager().getFragments();
                        if (childFragments != null) {
                            for (int j = 0; j < childFragments.size(); j++) {
                                Fragment childFragment = childFragments.get(j);
                                // Child listener fragments inside a restored QunListFragment get
                                // an empty FragmentLifecycleAdapter first, so their removal with
                                // the parent runs no leftover guide callbacks.
                                if (childFragment instanceof V4ListenerFragment) {
                                    ((V4ListenerFragment) childFragment).setFragmentLifecycle(
                                            new FragmentLifecycleAdapter() {});
                                }
                            }
                        }
                    }
                    ft.remove(list.get(i));
                }
                // Runs the removal synchronously and tolerates a saved state, so nothing restored
                // survives into the rest of startup.
                ft.commitNowAllowingStateLoss();
            }
        }
    }
}
