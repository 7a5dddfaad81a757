/*
 * Hosts a four-tab screen: a NoScrollViewPager of four fragments driven by a SmartIndicator tab
 * bar. The fragment list, tabNames and both drawable arrays share one index, so positions 0 to 3
 * pick the page, its label and icons, and the branch run in the tab listener. Selecting a tab
 * switches the background music and status-bar styling and sends a statistics event. skipPage and
 * onNewIntent let other code jump to a tab by its number given as a string. Pressing back loads an
 * ad into the bottom container, and on re-creation onCreate removes every restored fragment.
 */
package com.quatatec.earnsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.app.hubert.guide.lifecycle.FragmentLifecycleAdapter;
import com.app.hubert.guide.lifecycle.V4ListenerFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.BarUtils;
import com.quatatec.commoncore.utils.SPUtils;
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
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.helper.AudioManager;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.ui.fragment.DaTiMineFragment;
import com.quatatec.earnsdk.ui.fragment.DatiChallengeFragment;
import com.quatatec.earnsdk.ui.fragment.KuaishouFragment;
import com.quatatec.earnsdk.ui.fragment.QunListFragment;
import com.quatatec.earnsdk.ui.widget.NoScrollViewPager;
import com.quatatec.earnsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DaTiMainActivity extends BaseAppActivity {

    private SmartIndicator indicator;
    private NoScrollViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Icons are indexed by tab position, so they must keep the same length and order as tabNames
     * and fragments; getTabView indexes all of them with one position.
     */
    private int[] tabNormalDrawables = new int[]{R.drawable.icon_tab_challenge_off, R.drawable.icon_tab_red_off, R.drawable.icon_tab_video_off, R.drawable.icon_tab_mine_off};
    private int[] tabSelectedDrawables = new int[]{R.drawable.icon_tab_challenge_on, R.drawable.icon_tab_red_on, R.drawable.icon_tab_video_on, R.drawable.icon_tab_mine_on};

    private FrameLayout adContainer;

    private String[] tabNames;
    /**
     * The tab number as text from the "position" extra; it is parsed with Integer.parseInt only in
     * onNewIntent.
     */
    private String mPosition = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_da_ti_main;
    }

    @Override
    protected void initVariable(Intent intent) {
        mPosition = intent.getStringExtra("position");
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        tabNames = new String[]{"大闯关", "红包群", "看视频", "我的"};
        hideTitleBar();
        adContainer = findViewById(R.id.adContainerBottom);

        // initViewPager must run before initSmartIndicator, whose last step binds the indicator to
        // viewPager; in the other order that field would still be null.
        BarUtils.setStatusBarTranslucent(this);
        //初始化Fragment
        initViewPager();
        //初始化tab
        initSmartIndicator();
        //监听事件
        initObserve();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extra replaces mPosition. Example: skipPage("2") selects tab 2, 看视频. A
        // missing or empty extra leaves the tab as it is, and a non-numeric string only prints its
        // NumberFormatException.
        mPosition = intent.getStringExtra("position");
        LogUtils.log("onNewIntent:" + mPosition);
        if (!TextUtils.isEmpty(mPosition)) {
            try {
                indicator.setCurrentTab(Integer.parseInt(mPosition));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //监听事件
    private void initObserve() {
        // observeSticky also delivers the last value posted before this observer registered and
        // stops with this activity's lifecycle; this handler only logs the value.
        LiveEventBus.get("account_money", Boolean.class).observeSticky(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean changed) {
                LogUtils.logI("11111111", "333333333");
                LogUtils.logI("11111111", changed.toString());

            }
        });

        LiveEventBus.get("send_pig", RewardInfo.class).observeSticky(this, new Observer<RewardInfo>() {
            @Override
            public void onChanged(RewardInfo rewardInfo) {
            }
        });

    }

    //初始化viewpager
    private void initViewPager() {
        // The order fixes the tab positions: 0 DatiChallengeFragment, 1 QunListFragment, 2
        // KuaishouFragment, 3 DaTiMineFragment, matching tabNames.
        fragments.add(new DatiChallengeFragment());
        fragments.add(new QunListFragment());
        fragments.add(new KuaishouFragment());
        fragments.add(new DaTiMineFragment());
        viewPager = findViewById(R.id.viewPager);
        viewPager.setSmoothScroll(false);
        // A limit equal to the page count creates every fragment up front. onSelected calls
        // getView() on pages 0 and 2, and that returns null until a fragment's view exists.
        viewPager.setOffscreenPageLimit(fragments.size());
        // getItem returns the prebuilt instances from fragments by position rather than creating
        // new ones.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
    }

    //初始化tab
    private void initSmartIndicator() {
        indicator = findViewById(R.id.indicator);
        indicator.setFixEnableAsync(true);
        indicator.setScrollBarFront(true);
        indicator.setAdapter(new IndicatorAdapter() {
            @Override
            public int getTabCount() {
                return tabNames.length;
            }

            @Override
            public ITabView getTabView(Context context, int position, LinearLayout tabContainer) {
                TextTabView tabView = new TextTabView();
                // A tab gets icons, labels, colours and padding only when sAppName is 10;
                // otherwise the returned TextTabView keeps its defaults.
                if (AppConfig.sAppName == 10) {
                    tabView.setNormalDrawable(tabNormalDrawables[position], 0);
                    tabView.setSelectedDrawable(tabSelectedDrawables[position], 0);
                    tabView.setNormalText(tabNames[position]);
                    tabView.setSelectedText(tabNames[position]);
                    tabView.setNormalTextColor(Color.GRAY);
                    tabView.setSelectedTextColor(ContextCompat.getColor(context, R.color.color_12b802));
                    tabView.setTextSize(12);
                    tabView.setPadding(0, 5, 0, 0);
                }
                return tabView;
            }

            @Override
            public IScrollBar getScrollBar(Context context) {
                LineScrollBar lineScrollBar = new LineScrollBar(context);
                lineScrollBar.setColor(Color.RED);
                lineScrollBar.setScrollEnable(false);
                return null;
            }

            @Override
            public void onAttachToIndicator(Context context, SmartIndicator indicator) {

            }
        });
        indicator.setOnTabSelectedListener(new SmartIndicator.OnTabSelectedListener() {
            @Override
            public void onSelected(View tab, int position) {
                checkMusic(position);
                // checkMusic has already run by this point. Pages 0 and 2 get a transparent status
                // bar with their top view, layTop or cl_root, padded below it; pages 1 and 3 get a
                // white bar. Each branch reports its own click event, which
                // MobStatisticsUtils.onEvent tags with the page id from sTopPage or with 默认页.
                if (position == 0) {
                    BarUtils.setStatusBarColor(fragments.get(position), R.color.transparent);
                    View layTop = fragments.get(position).getView().findViewById(R.id.layTop);
                    BarUtils.setStatusBarTranslucentPaddingTop(fragments.get(position), layTop);
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_dachuangguan_click);
                }
                else if (position == 1) {
                    BarUtils.setStatusBarColor(fragments.get(position), R.color.white);
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_hongbaoqun_click);
                }
                else if (position == 2) {
                    BarUtils.setStatusBarColor(fragments.get(position), R.color.transparent);
                    View clRoot = fragments.get(position).getView().findViewById(R.id.cl_root);
                    BarUtils.setStatusBarTranslucentPaddingTop(fragments.get(position), clRoot);
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_kanshipin_click);
                }
                else if (position == 3) {
                    BarUtils.setStatusBarColor(fragments.get(position), R.color.white);
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_wode_click);
                }
            }

            @Override
            public void onDeselected(View tab, int position) {

            }
        });
        indicator.bindViewPager(viewPager);
    }
    /**
     * Only apps with sAppName 10 touch the background music. Tab 0 plays it when the
     * sp_switch_music preference is true, or unset, since the default is true, and stops it
     * otherwise; any other tab stops it.
     */
    private void checkMusic(int position){
        if(position == 0){
            Boolean isOpen = SPUtils.get("sp_switch_music", true);
            if(AppConfig.sAppName == 10) {
                if (isOpen) {
                    AudioManager.playBgMusic();
                } else {
                    AudioManager.stopBgMusic();
                }
            }
        } else {
            if(AppConfig.sAppName == 10) {
                AudioManager.stopBgMusic();
            }
        }

    }

    /**
     * Passes the tab number as a string in the "position" extra; when a running instance receives
     * it through onNewIntent, that tab is selected.
     */
    public static void skipPage(String position){
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        ActivityUtils.startActivity(DaTiMainActivity.class,bundle);
    }

    // 底部广告
    private void showBottomAdExit(String code) {
        // The ad is drawn into adContainer. The container is made visible when the ad shows and
        // hidden, with a 关闭 toast, when it closes; the load, click, error and reward callbacks do
        // nothing.
        MidasAdUtils.showMidasAd(this, code,adContainer, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {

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

            @Override
            public void onError(String code, String message) {

            }

            @Override
            public void onReward(AdData adData, boolean success) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each back key press loads the exit ad into the bottom container.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showBottomAdExit("android_jjcy_tuichuwanliu_bottom");
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不重建fragment
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            List<Fragment> restoredFragments = fragmentManager.getFragments();
            if (restoredFragments !=null && restoredFragments.size() > 0) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                for (int i = 0; i < restoredFragments.size(); i++) {
                    Fragment fragment = restoredFragments.get(i);
                    // Child fragments of a restored QunListFragment that are V4ListenerFragment
                    // get an empty FragmentLifecycleAdapter before their parent is removed. This
                    // way they hold a lifecycle callback when the removal drives them through
                    // their lifecycle.
                    if (fragment instanceof QunListFragment) {
                        List<Fragment> secondFragmentList =  fragment.getChildFragmentManager().getFragments();
                        if (secondFragmentList != null) {
                            for (int j = 0; j < secondFragmentList.size(); j++) {
                                Fragment secondFragment = secondFragmentList.get(j);
                                if (secondFragment instanceof V4ListenerFragment) {
                                    V4ListenerFragment v4ListenerFragment = (V4ListenerFragment)secondFragment;
                                    v4ListenerFragment.setFragmentLifecycle(new FragmentLifecycleAdapter() {

                                    });
                                }
                            }
                        }
                    }
                    transaction.remove(fragment);
                }
                // commitNow runs the removals synchronously before onCreate returns, and the
                // state-loss variant does not throw if the state was already saved.
                transaction.commitNowAllowingStateLoss();
            }
        }
    }
}
