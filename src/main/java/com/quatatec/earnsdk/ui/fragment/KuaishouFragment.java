/*
 * Hosts one draw-feed ad page, chosen by the user's gender flag, and lays a timed progress ring
 * over it that rewards watching. The first time the fragment becomes visible it reports the start
 * of a timing cycle. When the server accepts it, a one-second ticker fills the ring up to
 * GlobalInfoHelper.sVideoTime and then pauses itself through isPlay. Event code 10026 reports the
 * finished cycle; a returned prize shows a reward dialog, empties the ring and lets the same
 * ticker run the next cycle. Tapping the full ring opens a red-envelope dialog, and onDestroy
 * disposes the ticker.
 */
package com.quatatec.earnsdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.BarUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.base.BaseAppFragment;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;
import com.quatatec.earnsdk.ui.activity.HongbaoMainActivity;
import com.quatatec.earnsdk.ui.dialog.TimerRewardDialog;
import com.quatatec.earnsdk.ui.hongbao.OpenRedDialog;
import com.quatatec.earnsdk.ui.widget.CompletedView;
import com.quatatec.earnsdk.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@BindEventBus
public class KuaishouFragment extends BaseAppFragment {
    private ViewPager viewPager;
    /**
     * Pages of the pager. getCount and getItem read this list, so it must hold the ad fragment
     * before the pager asks for pages; only one entry is added here.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ImageView ivBack;
    private FrameLayout flProgress;
    private ImageView ivAnim;
    private CompletedView mTasksView;
    private Disposable disposableProgress; // 任务进度动画使用
    /**
     * Seconds filled in the current cycle. The ticker raises it by one up to sVideoTime, and the
     * ring click checks the same value before opening the envelope dialog.
     */
    private int mCurrentProgress = 0;
    private int count = 0;
    private List<Map<String, Object>> mlist = new ArrayList<>();
    /**
     * Gate for the ticker: true lets each tick add a second, false makes ticks do nothing. It is
     * written both by the ticker and by the report callback.
     */
    private volatile boolean isPlay = true;


    /**
     * Starts HongbaoMainActivity with the given value under the "position" extra.
     */
    public static void skipPage(String position) {
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        ActivityUtils.startActivity(HongbaoMainActivity.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved state is not forwarded, so the base fragment starts as if newly created.
        super.onCreate(null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_kuaishou;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // Only one of the two ad placement IDs is used, picked by the login gender flag; each is
        // parsed from a string constant as a long.
        if (LoginHelper.isSexBoy()) {
            fragments.add(MidasAdUtils.getDrawFragment(Long.parseLong(AppConfig.KS_MAN_ID)));
        } else {
            fragments.add(MidasAdUtils.getDrawFragment(Long.parseLong(AppConfig.KS_WOMEN_ID)));
        }
    }

    private boolean isShow;

    @Override
    protected void initViews(FrameLayout container, Bundle savedInstanceState) {
        hideTitleBar();
        BarUtils.setStatusBarColor(this, R.color.transparent);
        BarUtils.setStatusBarTranslucentPaddingTop(this, getView().findViewById(R.id.cl_root));

        initView(container);
        initViewPager(container);
    }

    private void initView(FrameLayout container) {
        ivBack = container.findViewById(R.id.ivBack);
        ivAnim = container.findViewById(R.id.ivAnim);
        flProgress = container.findViewById(R.id.flProgress);
        mTasksView = container.findViewById(R.id.tasks_view);
        Glide.with(this)
                .load(R.drawable.ic_jinbi_fly)
                .into(ivAnim);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isShow lets the start report run on the first visible hint only; later hints for the
        // same instance do nothing.
        if (isVisibleToUser && !isShow) {
            isShow = true;
            initReport(1, 0, true);
        }
    }

    private void initViewPager(FrameLayout container) {
        viewPager = container.findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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

    /**
     * type 1 starts a timing cycle; when isNormal is true it also starts the progress ring. type 2
     * reports a finished cycle of duration seconds and, if a prize comes back, shows it and
     * starts the next cycle.
     */
    private void initReport(int type, int duration, boolean isNormal) {
        HttpApi.durationReport(type, duration, new ApiCallback<RewardInfo>() {
            @Override
            public void onSuccess(RewardInfo dataBean) {
                if (type == 1) {
                    if (isNormal) {
                        initProgress();
                    }
                }

                // On a prize, the counter and ring restart at zero and isPlay resumes the existing
                // ticker. The new start report passes isNormal false, so initProgress is not
                // called again. With no prize the ring stays full.
                if (type == 2) {
                    if (dataBean.prizeNum != null) {
                        new TimerRewardDialog(ActivityUtils.getTopActivity(), dataBean.prizeNum, "视频奖励").show();
                        mCurrentProgress = 0;
                        isPlay = true;
                        mTasksView.setProgress(0);
                        initReport(1, 0, false);

                    }
                }


            }

            @Override
            public void onFailure(ApiException apiException, String code, String message) {

            }
        });
    }


    private void initProgress() {
        // The ring's maximum is reset on every call, even when the ticker is already running.
        mTasksView.setAllProgress(GlobalInfoHelper.sVideoTime);
        // 任务进度动画使用
        if (disposableProgress != null) {
            return;
        }
        // 任务进度动画使用
        disposableProgress = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((time) -> {
                    if (!isPlay) {
                        return;
                    }
                    mTasksView.setProgress(++mCurrentProgress);
                    // 视频播放时间进度 请参照这种方式
                    if (mCurrentProgress == GlobalInfoHelper.sVideoTime) {
                        isPlay = false;
                    }
                });
    }


    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume bracket the video page for page-time statistics.
        MobStatisticsUtils.onPageEnd(PageStatisticsEvent.kanshipin_page);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobStatisticsUtils.onPageStart(PageStatisticsEvent.kanshipin_page.getEventCode());
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        flProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.kanshipin_shipinhongbao_click);
                // The dialog opens only when the ring is visible and exactly full; otherwise the
                // tap only records the click event.
                if (flProgress.getVisibility() == View.VISIBLE) {
                    //领取红包
                    if (mCurrentProgress == GlobalInfoHelper.sVideoTime) {
                           new OpenRedDialog(getActivity(), 5, "", "", 1,null).show();

                    }
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here ends the once-per-second callbacks that write to mTasksView.
        if (disposableProgress != null) {
            disposableProgress.dispose();
        }
        LogUtils.logI("onBackPressed", "onDestroy");
        // Ends two further page timers that this class does not start itself.
        MobStatisticsUtils.onPageEnd(PageStatisticsEvent.game_page_videodetails);
        MobStatisticsUtils.onPageEnd(PageStatisticsEvent.game_page_videodetails_timer);
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        // Code 10026 reports a full cycle of sVideoTime seconds, whatever the ring actually shows.
        if (message.getCode() == 10026) {
            initReport(2, GlobalInfoHelper.sVideoTime, false);
        }

    }
}
