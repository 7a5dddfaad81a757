/*
 * Runs a price-guessing screen. It fetches a batch of goods and shows each item's images and a
 * partly hidden price. It builds three answer options according to the item's guess type and
 * judges a tapped option against the price. Every result goes through showResult, which opens a
 * prize or failure dialog, may show an ad, and ends in getGuessPriceReceive or reset();
 * getGuessPriceReceive's callbacks call loadNext to step through the batch and refetch when it
 * runs out. A challenge mode, held in the mPageMode and mCurrentStep LiveData and persisted in
 * preferences, counts right answers in a row toward ten and drives countdowns through the mHandle
 * message loops. First-time guides per guess type wait for both a guide request and the ad-loaded
 * event, and finishing one writes the preference flag that answer taps require.
 */
package com.quatatec.earnsdk.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.BarUtils;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.banner.Banner;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.base.BaseAppFragment;
import com.quatatec.earnsdk.base.SimpleWebActivityAgree;
import com.quatatec.earnsdk.base.SimpleWebDialog;
import com.quatatec.earnsdk.config.CommConstants;
import com.quatatec.earnsdk.entity.ChallengeBean;
import com.quatatec.earnsdk.entity.GoodsInfo;
import com.quatatec.earnsdk.entity.InstallDetailInfo;
import com.quatatec.earnsdk.entity.LevelInfo;
import com.quatatec.earnsdk.entity.NumberInfo;
import com.quatatec.earnsdk.entity.ReceiveInfo;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.install.AddressUtils;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;
import com.quatatec.earnsdk.ui.activity.WeChatActivity;
import com.quatatec.earnsdk.ui.adapter.SelectAdapter;
import com.quatatec.earnsdk.ui.dialog.ConfirmDialog;
import com.quatatec.earnsdk.ui.dialog.InsertFullAdDialog;
import com.quatatec.earnsdk.ui.hongbao.CheckoutResultDialog;
import com.quatatec.earnsdk.ui.hongbao.GuessFailDialog;
import com.quatatec.earnsdk.ui.hongbao.GuessReceiveSuccessDialog;
import com.quatatec.earnsdk.ui.hongbao.GuessSuccessDialog;
import com.quatatec.earnsdk.ui.hongbao.HongbaoBalanceDialog;
import com.quatatec.earnsdk.ui.hongbao.HongbaoDialog;
import com.quatatec.earnsdk.ui.hongbao.HongbaoRewardDialog;
import com.quatatec.earnsdk.ui.widget.ScrollBottomScrollView;
import com.quatatec.earnsdk.utils.DateUtilKT;
import com.quatatec.earnsdk.utils.DoubleClickUtils;
import com.quatatec.earnsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

@BindEventBus
public class GuessPriceFragment extends BaseAppFragment implements View.OnClickListener {
    private Banner mBanner;
    private TextView mLevel, mTip, mGoodsName, mGoodsDescribe, mIndex, tvInviteMoney,
            tvMoney, mResidue, mRewardGold;
    private LinearLayout mLayInvite, mLayWithdraw;
    private ImageView mCheckTip;
    private XRecyclerView mPriceRecyclerView, mSelectRecyclerView;
    private SingleRecyclerAdapter mPriceRecyclerAdapter;
    private SelectAdapter mSelectAdapter;
    /**
     * Digits shown in the price row, one cell per character of mShowPrice; slot 0 is the one the
     * fill-number type replaces with the user's choice.
     */
    private List<String> mTopPrices;
    /**
     * Answer options; isSelect marks an option as used or eliminated, and taps on marked options
     * are ignored.
     */
    private List<NumberInfo> mBottoms;
    /**
     * Current batch from loadGoodsList, replaced as a whole on each successful non-empty fetch.
     */
    private List<GoodsInfo> mGoodsInfos;
    /**
     * Price the row displays and the options are judged against: the correct price for the
     * fill-number and select types, and a randomly drawn one of max, correct or min price for the
     * high-low type.
     */
    private String mShowPrice = "";
    /**
     * Index into mGoodsInfos; it can equal the list size after loadNext until a refetch succeeds,
     * and getCurrentGoodsInfo then returns null.
     */
    private int mCurrentPosition = 0;

    /**
     * Guess-type codes compared with GoodsInfo.getGuessType() and passed to SelectAdapter.setType.
     */
    private static final int VIEWTYPE_FILL_NUMBER = 1;
    private static final int VIEWTYPE_HIGH_LOW = 2;
    private static final int VIEWTYPE_SELECT_NUMBER = 3;
    /**
     * Pending guide request saved by onReceiveEvent; its code picks the guide layout and its data
     * is the View to highlight. Cleared when the guide is removed.
     */
    private EventMessage mEventMessage;
    private CardView mCardView;
    /**
     * Created lazily in showGoodsInfo for the reward-gold label.
     */
    private Random mRandom;
    private LottieAnimationView mHongbaoView;
    private AnimatorSet mAnimatorSet;

    /**
     * Guide currently shown; the highlight click listener calls remove() on it.
     */
    private Controller mController;
    /**
     * Becomes true on event 10023 and is never set back to false, so after it every guide request
     * can show at once.
     */
    private boolean mIsAdLoadComplete;


    private LinearLayout mLlChallenge;
    private ScrollBottomScrollView mSlRoot;
    private TextView mTvMarquee;
    private RelativeLayout mLayRoot;
    private TextView mTvTime;
    /**
     * 600000 ms is a ten-minute lockout; loadData subtracts the time already elapsed since the
     * stored failure timestamp.
     */
    private int CHALLENGE_FAIL_TIME = 600000;//挑战失败后的等待时长，毫秒
    /**
     * Page modes held in mPageMode; the observer in initObservable maps each to backgrounds,
     * button visibility and description text.
     */
    private int PAGEMODE_DEFAULT = 0, PAGEMODE_CHALLENGE_ING = 1, PAGEMODE_CHALLENGE_SUCCESS = 2,
            PAGEMODE_CHALLENGE_FAILED = 3, PAGEMODE_CHALLENGE_OPENED = 4;
    /**
     * Starts at the default mode, so getValue() has a value before the first setValue and the int
     * comparisons in this class can unbox it.
     */
    private MutableLiveData<Integer> mPageMode = new MutableLiveData<>(PAGEMODE_DEFAULT);
    /**
     * Preference keys: the count of right answers in a row, and the epoch milliseconds of the last
     * challenge failure, which is 0 when none is pending.
     */
    private String SP_Progress = "SP_Progress", SP_ChallengeFailedTime = "challengeFaildTime";
    /**
     * Right answers in a row during challenge mode; its observer redraws the progress text, and
     * showResult mirrors each change into SP_Progress.
     */
    private MutableLiveData<Integer> mCurrentStep = new MutableLiveData<>(0);
    /**
     * Milliseconds left in the failure lockout, lowered by 1000 per handler tick.
     */
    private long mChallengeFailedTime = 0;
    /**
     * Remaining value of the draw countdown taken from the server, also lowered by 1000 per tick.
     */
    private long mChallengeOpenTime = 0;
    private TextView mTvChallengeDesc;
    private ImageView mIvChallenge;
    /**
     * Entries picked at random for the rotating marquee text.
     */
    private String[] userNames = {"手机尾号0345用户", "手机尾号1456用户", "手机尾号8756用户", "手机尾号8726用户"
            , "手机尾号2356用户", "手机尾号1156用户", "手机尾号5723用户", "手机尾号1235用户"
            , "手机尾号4811用户", "手机尾号7321用户", "手机尾号8074用户", "手机尾号3645用户"
            , "手机尾号1642用户", "手机尾号2540用户", "手机尾号3578用户", "手机尾号1954用户"
            , "手机尾号2564用户", "手机尾号3548用户", "手机尾号6658用户", "手机尾号8824用户"};
    /**
     * Values carried in Message.arg1 to tell the three self-rescheduling handler loops apart.
     */
    private final int mHandleTag_Marquee = 1, mHandleTag_ChallengeFailed = 2, mHandleTag_ChallengeOpened = 3;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_guess;
    }

    /**
     * Creates the lists and adapters before the views exist. The adapters hold these same list
     * instances, so later code clears and refills mTopPrices and mBottoms in place and only
     * notifies, never reassigning them.
     */
    @Override
    protected void initVariable(Bundle savedInstanceState) {
        mTopPrices = new ArrayList<>();
        // Each price cell shows its string as is; "?" marks a hidden digit.
        mPriceRecyclerAdapter = new SingleRecyclerAdapter<String>(getContext(), R.layout.item_price, mTopPrices) {
            @Override
            public void convert(CommonViewHolder holder, String t, int position) {
                TextView number = holder.itemView.findViewById(R.id.number);
                number.setText("" + t);
            }
        };
        mBottoms = new ArrayList<>();
        mSelectAdapter = new SelectAdapter(getContext(), mBottoms);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mPageMode.getValue() == PAGEMODE_CHALLENGE_ING) {
            EventBusUtils.post(new EventMessage(10024, R.color.color_FF6344));
        } else {
            EventBusUtils.post(new EventMessage(10024, R.color.color_51A4E7));
        }

    }

    /**
     * Registers both observers with the fragment as lifecycle owner, so it must run after
     * initViews has found the views they touch. LiveData delivers the current value once the
     * fragment is started, so the default mode is drawn without an explicit call.
     */
    private void initObservable() {
        mPageMode.observe(this, integer -> {
            if (integer == PAGEMODE_CHALLENGE_ING) {//挑战中
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.swtiaozhankaishi_click);
                EventBusUtils.post(new EventMessage(10024, R.color.color_FF6344));
                mLayRoot.setBackgroundResource(R.drawable.shape_jgcc_challenge_bg);
                mLlChallenge.setBackgroundResource(R.drawable.shape_jgcc_home_challenge_bg_red);
                mIvChallenge.setVisibility(View.GONE);
                mTvTime.setVisibility(View.GONE);
                mTvChallengeDesc.setTextColor(Color.parseColor("#262626"));
                // Reads the stored count, so a challenge resumed by loadData shows its saved
                // progress.
                setChallengeDesc(PreferencesUtils.getInt(SP_Progress, 0), mTvChallengeDesc);
            } else if (integer == PAGEMODE_CHALLENGE_SUCCESS) {//挑战成功，后开奖
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.swtiaozhanchenggong_click);
                EventBusUtils.post(new EventMessage(10024, R.color.color_51A4E7));
                mLayRoot.setBackgroundResource(R.drawable.ic_level_back);
                mLlChallenge.setBackgroundResource(R.drawable.shape_jgcc_home_challenge_bg_green);
                mIvChallenge.setVisibility(View.GONE);
                mTvTime.setVisibility(View.GONE);
                mTvChallengeDesc.setTextColor(Color.parseColor("#FFFFFF"));
                // Draws the draw countdown once here; the mHandleTag_ChallengeOpened ticks redraw
                // it every second.
                setChallengeSuccessDesc(mChallengeOpenTime, mTvChallengeDesc);
            } else if (integer == PAGEMODE_CHALLENGE_FAILED) {//挑战失败，倒计时结束前不能再挑战
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.swtiaozhanshibai_click);
                EventBusUtils.post(new EventMessage(10024, R.color.color_51A4E7));
                mLayRoot.setBackgroundResource(R.drawable.ic_level_back);
                mLlChallenge.setBackgroundResource(R.drawable.shape_jgcc_home_challenge_bg_blue);
                mIvChallenge.setVisibility(View.GONE);

                // Shows the remaining lockout at once; the mHandleTag_ChallengeFailed loop updates
                // it every second after that.
                mTvTime.setText(DateUtilKT.INSTANCE.getGapTime(mChallengeFailedTime));
                mTvTime.setVisibility(View.VISIBLE);
                mTvChallengeDesc.setTextColor(Color.parseColor("#FFFFFF"));
                mTvChallengeDesc.setText("连续猜对10关赢iPhone12！");
            } else if (integer == PAGEMODE_CHALLENGE_OPENED) {//挑战已开奖，未中奖，明日可再次挑战
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.swtiaozhandaoqi_click);
                EventBusUtils.post(new EventMessage(10024, R.color.color_51A4E7));
                mLayRoot.setBackgroundResource(R.drawable.ic_level_back);
                mLlChallenge.setBackgroundResource(R.drawable.shape_jgcc_home_challenge_bg_red);
                mIvChallenge.setVisibility(View.GONE);
                mTvTime.setVisibility(View.GONE);
                mTvChallengeDesc.setTextColor(Color.parseColor("#FF2121"));
                mTvChallengeDesc.setText("感谢参与，未中奖！明日可再次挑战！");
            } else {
                EventBusUtils.post(new EventMessage<>(10024, Color.parseColor("#51A4E7")));
                mLayRoot.setBackgroundResource(R.drawable.ic_level_back);
                mLlChallenge.setBackgroundResource(R.drawable.shape_jgcc_home_challenge_bg_blue);
                mIvChallenge.setVisibility(View.VISIBLE);
                mTvTime.setVisibility(View.GONE);
                mTvChallengeDesc.setTextColor(Color.parseColor("#FFFFFF"));
                mTvChallengeDesc.setText("连续猜对10关赢iPhone12！");

            }
        });

        // Each step change redraws the progress text; setChallengeDesc ignores it outside
        // challenge mode, so resetting the step to 0 in other modes leaves their text alone.
        mCurrentStep.observe(this, integer -> {
            setChallengeDesc(integer, mTvChallengeDesc);
        });
    }

    /**
     * Builds the progress line in four styled runs located by searching the text for marker
     * characters: the mode label in red at 15sp, the done count and wording in dark 13sp, the
     * remaining count with its unit in red, and the tail in dark. For num = 3 the remaining count
     * is 10 - 3 = 7, and the red run covers "7" plus the unit character after it. Does nothing
     * unless challenge mode is current.
     */
    private void setChallengeDesc(int num, TextView view) {//挑战中
        if (mPageMode.getValue() == PAGEMODE_CHALLENGE_ING) {
            // Clears first because the spanned text is appended rather than set.
            view.setText("");
            String string = "挑战模式: 已连续猜对" + (num) + "关，还差" + (10 - num) + "关成功！";
            SpannableString spannable = new SpannableString(string);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2121")), 0, string.indexOf("已"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(15, true), 0, string.indexOf("已"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#262626")), string.indexOf("已"), string.indexOf("差") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(13, true), string.indexOf("已"), string.indexOf("差") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2121")), string.indexOf("差") + 1, string.indexOf("成"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(13, true), string.indexOf("差") + 1, string.indexOf("成"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            // The tail starts at the last occurrence of the marker, which is the first one too
            // because that character appears only once in this text.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#262626")), string.lastIndexOf("成"), string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(13, true), string.lastIndexOf("成"), string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            view.append(spannable);
        }
    }

    /**
     * Rebuilt on each tick: clear the view, then append the white prefix, the countdown from
     * DateUtilKT.getGapTime in yellow, and the white suffix.
     */
    private void setChallengeSuccessDesc(long time, TextView view) {//挑战成功，显示开奖倒计时
        view.setText("");
        SpannableString spannable = new SpannableString("挑战成功！");
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        view.append(spannable);

        spannable = new SpannableString("" + DateUtilKT.INSTANCE.getGapTime(time));
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF93A")), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        view.append(spannable);

        spannable = new SpannableString("后开奖，请登录APP关注结果");
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        view.append(spannable);
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        hideTitleBar();
        mBanner = rootView.findViewById(R.id.banner);
        mLevel = rootView.findViewById(R.id.level);
        mPriceRecyclerView = rootView.findViewById(R.id.price_recycler);
        mSelectRecyclerView = rootView.findViewById(R.id.select_recycler);
        mTip = rootView.findViewById(R.id.tip);
        mGoodsName = rootView.findViewById(R.id.goodsName);
        mGoodsDescribe = rootView.findViewById(R.id.goodsDescribe);
        mCheckTip = rootView.findViewById(R.id.check_tip);
        mIndex = rootView.findViewById(R.id.index);
        mLayInvite = rootView.findViewById(R.id.layInvite);
        mLayWithdraw = rootView.findViewById(R.id.layWithdraw);
        tvInviteMoney = rootView.findViewById(R.id.tvInviteMoney);
        tvMoney = rootView.findViewById(R.id.tvMoney);
        mCardView = rootView.findViewById(R.id.cardView);
        mResidue = rootView.findViewById(R.id.residue);
        mHongbaoView = rootView.findViewById(R.id.hongbaoView);
        mRewardGold = rootView.findViewById(R.id.reward_gold);

        mIvChallenge = rootView.findViewById(R.id.iv_challenge);
        mIvChallenge.setOnClickListener(this);
        mTvChallengeDesc = rootView.findViewById(R.id.tv_challenge_desc);
        mLlChallenge = rootView.findViewById(R.id.ll_challenge);
        mSlRoot = rootView.findViewById(R.id.sl_root);
        mTvTime = rootView.findViewById(R.id.tv_time);
        mTvMarquee = rootView.findViewById(R.id.tv_marquee);
        mLayRoot = rootView.findViewById(R.id.lay_root);


        // Scales the tip icon from 1.0 to 1.1 and back on both axes, repeating forever;
        // setDuration on the set gives each child 1000 ms.
        mAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mCheckTip, "scaleX", 1.0f, 1.1f, 1.0f);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mCheckTip, "scaleY", 1.0f, 1.1f, 1.0f);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimatorSet.setDuration(1000);
        mAnimatorSet.play(scaleX).with(scaleY);


        MobStatisticsUtils.onPageStart(PageStatisticsEvent.shouyezhujiemian_page.getEventCode());
        getConfig();
        initObservable();
        // First marquee tick 5 s after the views are ready; each tick schedules the next one.
        Message message = new Message();
        message.arg1 = mHandleTag_Marquee;
        mHandle.sendMessageDelayed(message, 5000);
    }

    @Override
    protected void loadData() {
        setAccountData();
        loadGoodsList();
        long time = PreferencesUtils.getLong(SP_ChallengeFailedTime, 0);
        if (time > 0) {
            mChallengeFailedTime = CHALLENGE_FAIL_TIME - (System.currentTimeMillis() - time);
        }
        LogUtils.log("challengeFailTime:" + time + "  mChallengeFailedTime:" + mChallengeFailedTime + "  now:" + System.currentTimeMillis());
        int currentStep = PreferencesUtils.getInt(SP_Progress, 0);
        if ((currentStep > 0 && currentStep < 10) || (mChallengeFailedTime > 0 && mChallengeFailedTime < CHALLENGE_FAIL_TIME)) {
            if (mChallengeFailedTime > 0) {//挑战失败，仍在等待时间内
                Message message = new Message();
                message.arg1 = mHandleTag_ChallengeFailed;
                mHandle.sendMessageDelayed(message, 1000);
                // Clears the stored progress, so the failed mode starts again from step 0 even if
                // a step had been saved.
                PreferencesUtils.putInt(SP_Progress, 0);
                mPageMode.setValue(PAGEMODE_CHALLENGE_FAILED);
                mCurrentStep.setValue(0);
            } else {//挑战中
                mPageMode.setValue(PAGEMODE_CHALLENGE_ING);
                mCurrentStep.setValue(currentStep);
            }
        } else {
            getChallengeResult();
        }
    }

    /**
     * Looks up the city off the main thread through ThreadUtils and stores it in
     * GlobalInfoHelper.sCity; only with a non-empty city does it request the install config, and
     * both callbacks of that request leave everything unchanged.
     */
    private void getConfig() {
        //获取所在城市
        ThreadUtils.execute(new ThreadUtils.ThreadTask<String>() {
            @Override
            public void onSuccess(String city) {
                GlobalInfoHelper.sCity = city;
                if (TextUtils.isEmpty(GlobalInfoHelper.sCity)) return;
                //获取详细基础数据
                HttpApi.getInstallConfig(new ApiCallback<List<InstallDetailInfo>>() {
                    @Override
                    public void onSuccess(List<InstallDetailInfo> info) {

                    }

                    @Override
                    public void onFailure(ApiException e, String code, String message) {

                    }
                });
            }

            @Override
            public String doInBackground() throws Throwable {
                return AddressUtils.getCity();
            }
        });

    }

    @Override
    protected void setListener() {
        mSelectRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                GoodsInfo goodsInfo = getCurrentGoodsInfo();
                if (goodsInfo == null) return;
                NumberInfo info = mSelectAdapter.getItemData(position);
                if (info.isSelect()) return;
                switch (mSelectAdapter.getType()) {
                    case VIEWTYPE_FILL_NUMBER:
                        if (!SPUtils.get("guide_type_one", false))
                            return;
                        // Marks the digit so the same option cannot be judged twice; reset()
                        // clears the mark for another try.
                        info.setSelect(true);
                        mSelectAdapter.notifyItemChanged(position);
                        if (info != null && mTopPrices != null && mTopPrices.size() > 0) {
                            // Replaces the hidden first digit; the other slots already hold the
                            // correct price's digits, so the answer is right only if this digit is
                            // the correct first one.
                            mTopPrices.set(0, info.getName());
                            showFillResult(goodsInfo);
                        }
                        break;
                    case VIEWTYPE_HIGH_LOW:
                        if (!SPUtils.get("guide_type_two", false))
                            return;
                        String number = "";
                        // Positions follow the fixed max, correct, min order from showGoodsInfo,
                        // which never shuffles this type. If the drawn mShowPrice was the max
                        // price, tapping position 0 is the right answer.
                        switch (position) {
                            case 0:
                                number = goodsInfo.getMaxPrice();
                                break;
                            case 1:
                                number = goodsInfo.getCorrectPrice();
                                break;
                            case 2:
                                number = goodsInfo.getMinPrice();
                                break;
                        }
                        // An empty price on either side leaves the tap without any result.
                        if (!TextUtils.isEmpty(mShowPrice) && !TextUtils.isEmpty(number)) {
                            showResult(mShowPrice.equals(number), goodsInfo);
                        }
                        break;
                    case VIEWTYPE_SELECT_NUMBER:
                        if (!SPUtils.get("guide_type_three", false))
                            return;
                        // Options are shuffled for this type, so the tapped option's own text is
                        // compared with the correct price.
                        String price = mSelectAdapter.getItemData(position).getName();
                        String correctPrice = goodsInfo.getCorrectPrice();
                        showResult(correctPrice.equals(price), goodsInfo);
                        break;

                }
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
        mCheckTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_chakantishi_click);
                GoodsInfo info = getCurrentGoodsInfo();
                if (info == null) return;
                if (info.getAdType() == 1) {//激励视频
                    if (GlobalInfoHelper.canShowVideoAd()) {
                        ToastUtils.showShort("广告加载中~");
                        MidasAdUtils.showMidasAd(mActivity, "android_cjckts_spclick", null, false, new OnXNAdListener() {
                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdClick(AdData adData) {

                            }

                            @Override
                            public void onAdShow(AdData adData) {

                            }

                            @Override
                            public void onReward(AdData adData, boolean isDone) {
                                if (isDone) {
                                    checkTip();
                                }
                            }

                            @Override
                            public void onAdClose(AdData adData) {

                            }

                            @Override
                            public void onError(String code, String message) {

                            }
                        });
                    } else {
                        ToastUtils.showShort("今日看视频次数已达上限");
                    }
                } else if (info.getAdType() == 2) {//插屏广告
                    new InsertFullAdDialog(mActivity, "android_cjckts_cpclick", new OnDialogListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {

                        }

                        @Override
                        public void onClose(BaseDialog dialog) {
                            checkTip();
                        }
                    }).show();
                }
            }
        });
        mLayInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without WeChat login both money entries open WeChatActivity instead.
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_jinbitixian_click);
                if (LoginHelper.isWXLogin()) {
                    SimpleWebActivityAgree.start(mActivity, CommConstants.WALLET_URL, "");
                } else {
                    ActivityUtils.startActivity(WeChatActivity.class);
                }
            }
        });
        mLayWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_xianjintixian_click);
                if (LoginHelper.isWXLogin()) {
                    HongbaoBalanceDialog dialog = new HongbaoBalanceDialog(getActivity());
                    dialog.setOnHongbaoBalanceListener(new HongbaoBalanceDialog.OnHongbaoBalanceListener() {
                        @Override
                        public void withdraw(boolean speedUp) {
                            new InsertFullAdDialog(mActivity, "android_xjtx_cpclick", new OnDialogListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {

                                }

                                @Override
                                public void onClose(BaseDialog dialog) {
                                    ToastUtils.showCustomShort(R.layout.toast_tixian);
                                }
                            }).show();
                        }
                    });
                    dialog.show();
                } else {
                    ActivityUtils.startActivity(WeChatActivity.class);
                }
            }
        });
        mResidue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the remaining level count that getGuessPriceTask sets together with
                // the visibility, so a label for 3 remaining levels opens the task dialog and one
                // for 7 does not.
                if (v.getVisibility() == View.VISIBLE && (int) v.getTag() < 5) {
                    showSimpleWebDialog();
                }
            }
        });
        mHongbaoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    showSimpleWebDialog();
                }
            }
        });
    }

    private void showSimpleWebDialog() {
        // Opens the task-list web dialog; dismissing it runs showHongbaoView, so the
        // remaining-level label is fetched again.
        MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_datijianglirukou_click);
        SimpleWebDialog simpleWebDialog = new SimpleWebDialog(getActivity(), CommConstants.TASK_LIST_URL, null, 4, true);
        simpleWebDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showHongbaoView();
            }
        });
        simpleWebDialog.show();
    }

    /**
     * Applies one paid hint to the current goods. For fill-number it writes the correct first
     * digit into slot 0; since the other slots already hold the correct price's digits, the joined
     * row equals the correct price and showFillResult reports a right answer. For the other two
     * types it marks one random unmarked option whose text differs from mShowPrice, which is the
     * right option's text in both types.
     */
    private void checkTip() {
        GoodsInfo info = getCurrentGoodsInfo();
        if (info == null) return;
        switch (info.getGuessType()) {//1 填数字 2 高中低 3 选价格
            case VIEWTYPE_FILL_NUMBER:
                if (mTopPrices != null && mTopPrices.size() > 0) {
                    if (mBottoms != null && mBottoms.size() > 0) {
                        mTopPrices.set(0, String.valueOf(info.getCorrectPrice().charAt(0)));
                        showFillResult(info);
                        ToastUtils.showShort("已填入一个正确答案");
                    }
                }
                break;
            case VIEWTYPE_HIGH_LOW:
            case VIEWTYPE_SELECT_NUMBER:
                if (!TextUtils.isEmpty(mShowPrice)) {
                    if (mBottoms != null && mBottoms.size() > 0) {
                        int count = 0;
                        for (NumberInfo bean : mBottoms) {
                            if (bean.isSelect()) {
                                count++;
                            }
                        }
                        // Stops once all but one option are marked: with three options and two
                        // marked nothing more is eliminated, so the draw below starts with at
                        // least two unmarked options.
                        if (count >= mBottoms.size() - 1) {
                            return;
                        }
                        Random random = new Random();
                        int index;
                        // Redraws until the index is unmarked and not the right option.
                        do {
                            index = random.nextInt(mBottoms.size());
                        } while (mBottoms.get(index).isSelect() || mBottoms.get(index).getName().equals(mShowPrice));
                        mBottoms.get(index).setSelect(true);
                        mSelectAdapter.notifyDataSetChanged();
                        ToastUtils.showShort("已排除一个错误答案");
                    }
                }
                break;
        }
    }

    /**
     * Returns the current goods to its starting look for another try: slot 0 back to "?" and every
     * option unmarked. The goods, position and mShowPrice are kept.
     */
    private void reset() {
        if (mTopPrices != null && mTopPrices.size() > 0) {
            mTopPrices.set(0, "?");
            mPriceRecyclerAdapter.notifyItemChanged(0);
        }
        if (mBottoms != null && mBottoms.size() > 0) {
            for (NumberInfo bean : mBottoms) {
                bean.setSelect(false);
            }
            mSelectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes slot 0 and joins all slots into one string, e.g. "3","5","9" gives "359", which
     * must equal getCorrectPrice() exactly.
     */
    private void showFillResult(GoodsInfo goodsInfo) {
        mPriceRecyclerAdapter.notifyItemChanged(0);
        String userAnswer = "";
        for (String str : mTopPrices) {
            userAnswer += str;
        }
        String correctAnswer = goodsInfo.getCorrectPrice();
        boolean isRight = correctAnswer.equals(userAnswer);
        showResult(isRight, goodsInfo);
    }

    /**
     * Updates challenge progress first, then opens the result dialog. The level advances only from
     * getGuessPriceReceive's callbacks, which the dialog paths reach; a right answer with a prize
     * type other than 1 or 2 opens nothing and the level stays.
     */
    private void showResult(boolean correct, final GoodsInfo goodsInfo) {
        if (mPageMode.getValue() == PAGEMODE_CHALLENGE_ING) {
            if (correct) {
                // At step 9 this right answer is the tenth: the report goes out and the step is
                // still bumped to 10 locally; the report's success callback then sets it to 0 and
                // switches to the success mode.
                if (mCurrentStep.getValue() >= 9) {
                    reportChallengeResult(10);
                }
                mCurrentStep.setValue(mCurrentStep.getValue() + 1);
                PreferencesUtils.putInt(SP_Progress, mCurrentStep.getValue());
            } else {
                // A wrong answer in challenge mode starts the ten-minute lockout: progress reset,
                // failure time stored for loadData, and a tick started one second later.
                PreferencesUtils.putInt(SP_Progress, 0);
                mPageMode.setValue(PAGEMODE_CHALLENGE_FAILED);
                mCurrentStep.setValue(0);
                mChallengeFailedTime = CHALLENGE_FAIL_TIME;
                PreferencesUtils.putLong(SP_ChallengeFailedTime, System.currentTimeMillis());

                Message message = new Message();
                message.arg1 = mHandleTag_ChallengeFailed;
                mHandle.sendMessageDelayed(message, 1000);
                // All three buttons only log their event and dismiss.
                new ConfirmDialog.Builder(mActivity, null, PageStatisticsEvent.swtiaozhanshibaitc_page)
                        .setText(R.id.tvContent, "很遗憾挑战失败，稍后可再次挑战").setOnClickListener(R.id.iv_close, (dialog, button) -> {
                            MobStatisticsUtils.onEvent(NormalStatisticsEvent.swtiaozhanshibaitc_guanbi_click);
                            dialog.dismiss();
                        }).setOnClickListener(R.id.tv_left, (dialog, button) -> {
                            MobStatisticsUtils.onEvent(NormalStatisticsEvent.swtiaozhanshibaitc_quxiao_click);
                            dialog.dismiss();
                        }).setOnClickListener(R.id.tv_right, (dialog, button) -> {
                            MobStatisticsUtils.onEvent(NormalStatisticsEvent.swtiaozhanshibaitc_queding_click);
                            dialog.dismiss();
                        }).create().show();
            }

        }
        if (correct) {//正确
            MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_zhengque_click);
            if (goodsInfo.getPrizeType() == 1) {
                GuessSuccessDialog dialog = new GuessSuccessDialog(getActivity(), goodsInfo);
                dialog.setOnGuessSuccessListener(new GuessSuccessDialog.OnGuessSuccessListener() {
                    @Override
                    public void receive(String isPrizeHigh) {
                        // A "1" from the dialog requires a completed rewarded video before
                        // claiming with type "1"; an unfinished video, an ad error or the daily
                        // limit each fall back to type "2" with "0".
                        if (isPrizeHigh.equals("1")) {
                            if (GlobalInfoHelper.canShowVideoAd()) {
                                ToastUtils.showShort("广告加载中~");
                                MidasAdUtils.showMidasAd(mActivity, "android_cjgjlq_spclick", null, false, new OnXNAdListener() {
                                    @Override
                                    public void onAdLoaded() {

                                    }

                                    @Override
                                    public void onAdClick(AdData adData) {

                                    }

                                    @Override
                                    public void onAdShow(AdData adData) {

                                    }

                                    @Override
                                    public void onReward(AdData adData, boolean isDone) {
                                        if (isDone) {
                                            getGuessPriceReceive(goodsInfo, "1", isPrizeHigh);
                                        } else {
                                            getGuessPriceReceive(goodsInfo, "2", "0");
                                        }
                                    }

                                    @Override
                                    public void onAdClose(AdData adData) {

                                    }

                                    @Override
                                    public void onError(String code, String message) {
                                        getGuessPriceReceive(goodsInfo, "2", "0");
                                    }
                                });
                            } else {
                                ToastUtils.showShort("今日看视频次数已达上限");
                                getGuessPriceReceive(goodsInfo, "2", "0");
                            }
                        } else {
                            getGuessPriceReceive(goodsInfo, "1", isPrizeHigh);
                        }
                    }

                    @Override
                    public void next() {
                        getGuessPriceReceive(goodsInfo, "2", "0");
                    }
                });
                dialog.show();
            } else if (goodsInfo.getPrizeType() == 2) {
                HongbaoRewardDialog dialog = new HongbaoRewardDialog(getActivity(), goodsInfo);
                dialog.setOnHongbaoRewardListener(new HongbaoRewardDialog.OnHongbaoRewardListener() {
                    @Override
                    public void open() {
                        if (GlobalInfoHelper.canShowVideoAd()) {
                            String id;
                            // The new-user remark picks a separate ad slot; any other or empty
                            // remark uses the default slot.
                            if (TextUtils.isEmpty(goodsInfo.getPrizeRemark()) || !goodsInfo.getPrizeRemark().equals("新人专享")) {
                                id = "android_cjxjhb_spclick";
                            } else {
                                id = "android_cjxrhb_spclick";
                            }
                            ToastUtils.showShort("广告加载中~");
                            MidasAdUtils.showMidasAd(mActivity, id, null, false, new OnXNAdListener() {
                                @Override
                                public void onAdLoaded() {

                                }

                                @Override
                                public void onAdClick(AdData adData) {

                                }

                                @Override
                                public void onAdShow(AdData adData) {

                                }

                                @Override
                                public void onReward(AdData adData, boolean isDone) {
                                    if (isDone) {
                                        // After a completed video the high-prize flag is "1" when
                                        // either high prize bound is positive, e.g. min 0 and max
                                        // 50 gives "1".
                                        getGuessPriceReceive(goodsInfo, "1", goodsInfo.getHighPrizeMin() > 0 || goodsInfo.getHighPrizeMax() > 0 ? "1" : "0");
                                    } else {
                                        getGuessPriceReceive(goodsInfo, "2", "0");
                                    }
                                }

                                @Override
                                public void onAdClose(AdData adData) {

                                }

                                @Override
                                public void onError(String code, String message) {
                                    getGuessPriceReceive(goodsInfo, "2", "0");
                                }
                            });
                        } else {
                            ToastUtils.showShort("今日看视频次数已达上限");
                            getGuessPriceReceive(goodsInfo, "2", "0");
                        }
                    }

                    @Override
                    public void close() {
                        getGuessPriceReceive(goodsInfo, "2", "0");
                    }

                });
                dialog.show();
            }
        } else {//错误
            MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_cuowu_click);
            GuessFailDialog dialog = new GuessFailDialog(getActivity(), goodsInfo);
            dialog.setOnGuessFailListener(new GuessFailDialog.OnGuessFailListener() {
                @Override
                public void again() {
                    // Retry keeps the same goods: setReSet flags it and reset() clears the marks,
                    // without any server call.
                    goodsInfo.setReSet(true);
                    reset();
                }

                @Override
                public void checkResult() {
                    // Revealing the answer costs an ad the same way as the tip button; a completed
                    // video or a closed interstitial opens CheckoutResultDialog.
                    if (goodsInfo.getAdType() == 1) {//激励视频
                        if (GlobalInfoHelper.canShowVideoAd()) {
                            ToastUtils.showShort("广告加载中~");
                            MidasAdUtils.showMidasAd(mActivity, "android_cjsbckda_spclick", null, false, new OnXNAdListener() {
                                @Override
                                public void onAdLoaded() {

                                }

                                @Override
                                public void onAdClick(AdData adData) {

                                }

                                @Override
                                public void onAdShow(AdData adData) {

                                }

                                @Override
                                public void onReward(AdData adData, boolean isDone) {
                                    if (isDone) {
                                        showCheckoutResultDialog(goodsInfo);
                                    } else {
                                        getGuessPriceReceive(goodsInfo, "2", "0");
                                    }
                                }

                                @Override
                                public void onAdClose(AdData adData) {

                                }

                                @Override
                                public void onError(String code, String message) {
                                    getGuessPriceReceive(goodsInfo, "2", "0");
                                }
                            });
                        } else {
                            ToastUtils.showShort("今日看视频次数已达上限");
                            getGuessPriceReceive(goodsInfo, "2", "0");
                        }
                    } else if (goodsInfo.getAdType() == 2) {//插屏广告
                        new InsertFullAdDialog(mActivity, "android_cjsbckda_cpclick", new OnDialogListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {

                            }

                            @Override
                            public void onClose(BaseDialog dialog) {
                                showCheckoutResultDialog(goodsInfo);
                            }
                        }).show();
                    }
                }

                @Override
                public void next() {
                    getGuessPriceReceive(goodsInfo, "2", "0");
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows the revealed answer; retry behaves like GuessFailDialog.again, and next skips the
     * goods with type "2".
     */
    private void showCheckoutResultDialog(GoodsInfo goodsInfo) {
        CheckoutResultDialog checkoutResultDialog = new CheckoutResultDialog(getActivity(), goodsInfo);
        checkoutResultDialog.setOnCheckoutResultListener(new CheckoutResultDialog.OnCheckoutResultListener() {
            @Override
            public void again() {
                goodsInfo.setReSet(true);
                reset();
            }

            @Override
            public void next() {
                getGuessPriceReceive(goodsInfo, "2", "0");
            }
        });
        checkoutResultDialog.show();
    }

    /**
     * Sends the outcome of the current goods to the server. Type "1" is the only value after which
     * a prize dialog appears, and that dialog's button calls loadNext; other successes and every
     * failure except code "6021" call loadNext directly. On "6021" only the server message is
     * shown and the same goods stays up.
     */
    private void getGuessPriceReceive(GoodsInfo goodsInfo, String guessPriceType, String isPrizeHigh) {
        HttpApi.getGuessPriceReceive(goodsInfo.getGoodsId() + "", guessPriceType, isPrizeHigh, new ApiCallback<ReceiveInfo>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                if (code != null && code.equals("6021")) {
                    ToastUtils.showShort(message + "");
                } else {
                    loadNext();
                }
            }

            @Override
            public void onSuccess(ReceiveInfo info) {
                // Only positive balances overwrite the globals, so a zero or missing value keeps
                // the previous total.
                if (info.currentGold != null && info.currentGold > 0) {
                    GlobalInfoHelper.currentGold = info.currentGold;
                }
                if (info.currentCash != null && info.currentCash > 0) {
                    GlobalInfoHelper.currentCash = info.currentCash;
                }
                // Broadcasts 10003 on both buses; this fragment's onReceiveEvent handles 10003 by
                // refreshing the balance labels.
                LiveEventBus.get("sendGold", Integer.class).post(10003);
                EventBusUtils.post(new EventMessage<>(10003));
                if (info != null && guessPriceType.equals("1")) {
                    // A prize type other than 1 or 2 shows nothing and does not call loadNext.
                    if (info.getPrizeType() == 1) {//金币
                        GuessReceiveSuccessDialog dialog = new GuessReceiveSuccessDialog(getActivity(), info);
                        dialog.setOnGuessReceiveSuccessListener(new GuessReceiveSuccessDialog.OnGuessReceiveSuccessListener() {
                            @Override
                            public void next() {
                                loadNext();
                            }
                        });
                        dialog.show();
                    } else if (info.getPrizeType() == 2) {//红包
                        HongbaoDialog hongbaoDialog = new HongbaoDialog(getActivity(), info);
                        hongbaoDialog.setOnHongbaoListener(new HongbaoDialog.OnHongbaoListener() {
                            @Override
                            public void makeMoney() {
                                loadNext();
                            }
                        });
                        hongbaoDialog.show();
                    }
                } else {
                    loadNext();
                }
            }
        });
    }

    /**
     * Example: with 5 goods, finishing index 4 makes the position 5, which equals the size and
     * triggers a new fetch; loadGoodsList resets the position to 0 on success. If that fetch fails
     * the position stays at 5 and getCurrentGoodsInfo returns null until a later fetch succeeds.
     */
    private void loadNext() {
        mCurrentPosition += 1;
        if (mCurrentPosition == mGoodsInfos.size()) {//请求下一组数据
            loadGoodsList();
        } else {
            showGoodsInfo();
        }
    }

    @Override
    protected void onVisibleToUser(boolean visibility) {
        super.onVisibleToUser(visibility);
    }


    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        if (message.getCode() == 10003) {
            setAccountData();
        } else if (message.getCode() == 10020) {
            MobStatisticsUtils.onPageStart(PageStatisticsEvent.tianshuziyindao_page.getEventCode());
            mEventMessage = message;
            showGuide();
        } else if (message.getCode() == 10021) {
            MobStatisticsUtils.onPageStart(PageStatisticsEvent.xuanqujianyindao_page.getEventCode());
            mEventMessage = message;
            showGuide();
        } else if (message.getCode() == 10022) {
            mEventMessage = message;
            MobStatisticsUtils.onPageStart(PageStatisticsEvent.caishuziyindao_page.getEventCode());
            showGuide();
        } else if (message.getCode() == 10023) {//广告加载完成
            mIsAdLoadComplete = true;
            // When the page can scroll, it scrolls to the bottom first and shows the guide from
            // the bottom callback, so the highlighted views are in place when their positions are
            // measured.
            if (mSlRoot.canScroll()) {
                mSlRoot.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {
                    @Override
                    public void scrollBottom() {
                        showGuide();
                    }
                });
                mSlRoot.fullScroll(ScrollView.FOCUS_DOWN);
            } else {
                showGuide();
            }
        }
    }

    /**
     * On failure the images are hidden while the old batch and position are kept; a null or empty
     * list changes nothing.
     */
    private void loadGoodsList() {
        HttpApi.getGuessPriceGoodsGetData(new ApiCallback<List<GoodsInfo>>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                mBanner.setVisibility(View.GONE);
                mIndex.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<GoodsInfo> list) {
                if (list != null && list.size() > 0) {
                    mCurrentPosition = 0;
                    mGoodsInfos = list;
                    showGoodsInfo();
                }
            }
        });
    }

    /**
     * Returns null for no batch, an empty batch or a position past the end, and every caller
     * checks for that before use.
     */
    private GoodsInfo getCurrentGoodsInfo() {
        if (mGoodsInfos == null || mGoodsInfos.size() == 0 || mCurrentPosition >= mGoodsInfos.size()) {
            return null;
        }
        return mGoodsInfos.get(mCurrentPosition);
    }

    /**
     * Renders the goods at mCurrentPosition: images, labels, the options and price row for its
     * guess type, grid sizes, and finally the reward entry. mBottoms and mTopPrices are cleared
     * and refilled in place because the adapters hold them.
     */
    private void showGoodsInfo() {
        GoodsInfo goodsInfo = getCurrentGoodsInfo();
        if (goodsInfo == null) return;
        // Comma-separated image URLs, e.g. "a.jpg,b.jpg" gives two pages and "1/2" in the index
        // label.
        final List<String> picUrlList = Arrays.asList(goodsInfo.getGoodsImgs().split(","));
        if (picUrlList.size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
            mIndex.setVisibility(View.VISIBLE);
            mIndex.setText("1/" + picUrlList.size());
            mBanner.setAutoPlayAble(false);
            mBanner.setAdapter(new Banner.Adapter<ImageView, String>() {
                @Override
                public void fillBannerItem(Banner banner, ImageView imageView, String model, int position) {
                    ImageLoader.displayRoundImage(model, imageView, 8, R.drawable.ic_banner_default);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            });
            mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mIndex.setText((position + 1) + "/" + picUrlList.size());
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_shangpintupian_custom);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Clears the old pages before setting the new list, since the same banner is refilled
            // for every goods.
            mBanner.removeAllViews();
            mBanner.setData(picUrlList, null);
        } else {
            mBanner.setVisibility(View.GONE);
            mIndex.setVisibility(View.GONE);
        }
        mLevel.setText("选一选(" + "第" + goodsInfo.getLevel() + "关" + ")");
        if (mRandom == null) {
            mRandom = new Random();
        }
        // nextInt(301) gives 0 to 300, so the label shows a random 200 to 500.
        mRewardGold.setText("本关最高可得" + (200 + mRandom.nextInt(301)) + "金币");
        mGoodsName.setText("" + goodsInfo.getGoodsName());
        mGoodsDescribe.setText("" + goodsInfo.getGoodsDescribe());
        mBottoms.clear();
        switch (goodsInfo.getGuessType()) {
            case VIEWTYPE_FILL_NUMBER:
                mTip.setText("选择你认为该商品合适的首位价格数字");
                mShowPrice = goodsInfo.getCorrectPrice();
                // The correct price must start with a digit, or Integer.valueOf throws.
                int correctNumber = Integer.valueOf(String.valueOf(mShowPrice.charAt(0)));
                mBottoms.add(new NumberInfo(String.valueOf(correctNumber), false));
                // Options are the correct first digit, one below it (or two above when that would
                // be 0 or less) and one above. For "359" this gives 3, 2, 4; for "159" it gives 1,
                // 3, 2. Until guide one is done the correct digit stays at index 0, which the
                // guide's onRemoved marks.
                int correctNumberLeft = correctNumber - 1;
                if (correctNumberLeft <= 0) {
                    correctNumberLeft = correctNumber + 2;
                }
                mBottoms.add(new NumberInfo(String.valueOf(correctNumberLeft), false));
                mBottoms.add(new NumberInfo(String.valueOf(correctNumber + 1), false));
                break;
            case VIEWTYPE_HIGH_LOW:
                mTip.setText("请选择你认为此商品的价格评估为");
                mBottoms.add(new NumberInfo(goodsInfo.getMaxPrice(), false));
                mBottoms.add(new NumberInfo(goodsInfo.getCorrectPrice(), false));
                mBottoms.add(new NumberInfo(goodsInfo.getMinPrice(), false));
                // Draws which price the row shows: 0 shows the correct price, 1 the max and 2 the
                // min; the user then judges whether the shown price is the high, correct or low
                // one.
                int correctPosition = new Random().nextInt(3);
                switch (correctPosition) {
                    case 0:
                        mShowPrice = goodsInfo.getCorrectPrice();
                        break;
                    case 1:
                        mShowPrice = goodsInfo.getMaxPrice();
                        break;
                    case 2:
                        mShowPrice = goodsInfo.getMinPrice();
                        break;
                }
                break;
            case VIEWTYPE_SELECT_NUMBER:
                mTip.setText("请选择你认为此商品的价格评估为");
                mBottoms.add(new NumberInfo(goodsInfo.getMaxPrice(), false));
                mBottoms.add(new NumberInfo(goodsInfo.getCorrectPrice(), false));
                mBottoms.add(new NumberInfo(goodsInfo.getMinPrice(), false));
                mShowPrice = goodsInfo.getCorrectPrice();
                break;

        }
        // One cell per character of mShowPrice. For "359", fill-number gives ?,5,9, high-low shows
        // all digits and select-number gives ?,?,?.
        mTopPrices.clear();
        for (int i = 0; i < mShowPrice.length(); i++) {
            switch (goodsInfo.getGuessType()) {
                case VIEWTYPE_FILL_NUMBER:
                    mTopPrices.add(i == 0 ? "?" : String.valueOf(mShowPrice.charAt(i)));
                    break;
                case VIEWTYPE_HIGH_LOW:
                    mTopPrices.add(String.valueOf(mShowPrice.charAt(i)));
                    break;
                case VIEWTYPE_SELECT_NUMBER:
                    mTopPrices.add("?");
                    break;
            }
        }
        // The span count equals the price length so all digits sit in one row; GridLayoutManager
        // rejects a span count below 1, so mShowPrice must not be empty here.
        mPriceRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, mShowPrice.length()));
        if (mPriceRecyclerView.getAdapter() == null) {
            mPriceRecyclerView.setAdapter(mPriceRecyclerAdapter);
        } else {
            mPriceRecyclerAdapter.notifyDataSetChanged();
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSelectRecyclerView.getLayoutParams();
        // Fill-number options are shuffled only after its guide is done, select-number always, and
        // high-low never, because its tap handler maps positions to max, correct and min.
        if (goodsInfo.getGuessType() == VIEWTYPE_FILL_NUMBER) {
            if (mBottoms != null && mBottoms.size() > 0) {
                if (SPUtils.get("guide_type_one", false)) {
                    Collections.shuffle(mBottoms);
                }
            }
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            if (goodsInfo.getGuessType() == VIEWTYPE_SELECT_NUMBER) {
                if (mBottoms != null && mBottoms.size() > 0) {
                    Collections.shuffle(mBottoms);
                }
            }
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        mSelectRecyclerView.setLayoutParams(params);
        // One column per option, three for each handled guess type.
        mSelectRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, mBottoms.size()));
        mSelectAdapter.setType(goodsInfo.getGuessType());
        if (mSelectRecyclerView.getAdapter() == null) {
            mSelectRecyclerView.setAdapter(mSelectAdapter);
        } else {
            mSelectAdapter.notifyDataSetChanged();
        }

        showHongbaoView();
    }

    private void showHongbaoView() {
        // With the reward switch off both reward entries are hidden; otherwise the task request
        // decides which one shows.
        if (GlobalInfoHelper.getRewardSwitch()) {
            getGuessPriceTask();
        } else {
            mResidue.setVisibility(View.GONE);
            mHongbaoView.setVisibility(View.GONE);
        }
    }

    private void getGuessPriceTask() {
        HttpApi.getGuessPriceTask(new ApiCallback<LevelInfo>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {

            }

            @Override
            public void onSuccess(LevelInfo info) {
                if (info != null && info.getLevel() != null) {
                    if (info.getLevel() > 0) {
                        mResidue.setVisibility(View.VISIBLE);
                        mHongbaoView.setVisibility(View.GONE);
                        mResidue.setText("还差" + info.getLevel() + "关");
                        mResidue.setTag(info.getLevel());
                    } else {
                        mResidue.setVisibility(View.GONE);
                        mHongbaoView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mResidue.setVisibility(View.GONE);
                    mHongbaoView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows a guide with two highlights: the goods card and the requested option View. It returns
     * early until the ad flag is set, a request is pending, the card exists and the fragment is
     * visible; onReceiveEvent calls it again when the missing condition arrives.
     */
    private void showGuide() {
        if (!mIsAdLoadComplete || mEventMessage == null || mCardView == null || !mVisible) return;
        View view = (View) mEventMessage.getData();
        final int type = mEventMessage.getCode();
        int[] loc = new int[2];
        // Highlight tops are screen y minus the status bar height, while left and right come from
        // getLeft and getRight relative to the parent.
        mCardView.getLocationOnScreen(loc);
        int cardHeight = mCardView.getHeight();
        int topMargin = loc[1];
        topMargin -= BarUtils.getStatusBarHeight(mActivity);
        RectF rectF1 = new RectF(mCardView.getLeft(), topMargin, mCardView.getRight(), topMargin + cardHeight);
        int[] loc2 = new int[2];
        view.getLocationOnScreen(loc2);
        int viewHeight = view.getHeight();
        int topMargin2 = loc2[1];
        topMargin2 -= BarUtils.getStatusBarHeight(mActivity);
        int x = 14;
        int y = 2;
        //第二个高亮区域的圆角(dp)
        int round = viewHeight;
        RectF rectF2 = null;
        int viewId = 0;
        RelativeLayout.LayoutParams marginLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        switch (type) {
            case 10020:
                viewId = R.layout.view_guide_type1;
                round = 4;
                // Type one insets the option by 10 px on both sides, lifts it by 2 dp and uses a 4
                // dp corner. The guide layout's bottom margin puts it above the highlight: screen
                // height 2000 px, highlight top 1500 px and 10 dp at 30 px give 530 px.
                rectF2 = new RectF(loc2[0] + 10, topMargin2 - DisplayUtils.dp2px(y), loc2[0] + view.getWidth() - 10, topMargin2 + viewHeight - DisplayUtils.dp2px(y));
                marginLayoutParams.bottomMargin = (int) (DisplayUtils.getScreenHeight() - rectF2.top + DisplayUtils.dp2px(10));
                marginLayoutParams.leftMargin = (int) rectF2.left;
                break;
            case 10021:
                viewId = R.layout.view_guide_type2;
                // Types two and three shift the option 14 dp to the right and pin the guide
                // layout's right edge to the highlight's right edge; their corner radius comes
                // from passing the view height through dp2px.
                rectF2 = new RectF(view.getLeft() + DisplayUtils.dp2px(x), topMargin2 - DisplayUtils.dp2px(y), view.getRight() + DisplayUtils.dp2px(x), topMargin2 + viewHeight - DisplayUtils.dp2px(y));
                marginLayoutParams.bottomMargin = (int) (DisplayUtils.getScreenHeight() - rectF2.top + DisplayUtils.dp2px(10));
                marginLayoutParams.rightMargin = (int) (DisplayUtils.getScreenWidth() - rectF2.right);
                break;
            case 10022:
                viewId = R.layout.view_guide_type3;
                rectF2 = new RectF(view.getLeft() + DisplayUtils.dp2px(x), topMargin2 - DisplayUtils.dp2px(y), view.getRight() + DisplayUtils.dp2px(x), topMargin2 + viewHeight - DisplayUtils.dp2px(y));
                marginLayoutParams.bottomMargin = (int) (DisplayUtils.getScreenHeight() - rectF2.top + DisplayUtils.dp2px(10));
                marginLayoutParams.rightMargin = (int) (DisplayUtils.getScreenWidth() - rectF2.right);
                break;
            default:
                round = 0;
                break;
        }

        Drawable drawable = getResources().getDrawable(R.drawable.ic_guide_finger);
        // The finger drawable must be a bitmap for this cast to succeed.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        final Bitmap bitmap = bitmapDrawable.getBitmap();
        HighlightOptions options1 = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);//设置空心
                        paint.setStrokeWidth(1);
                        RectF iconRectF = new RectF();
                        // Draws the finger image in a 66 by 69 dp box starting 50 dp left of the
                        // highlight and 30 dp below its top.
                        iconRectF.left = rectF.left - DisplayUtils.dp2px(50);
                        iconRectF.top = rectF.top + DisplayUtils.dp2px(30);
                        iconRectF.right = iconRectF.left + DisplayUtils.dp2px(66);
                        iconRectF.bottom = iconRectF.top + DisplayUtils.dp2px(69);
                        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        canvas.drawBitmap(bitmap, src, iconRectF, paint);
                    }
                }).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (type) {
                            case 10020:
                                MobStatisticsUtils.onEvent(NormalStatisticsEvent.tianshuziyindao_1_click);
                                break;
                            case 10021:
                                MobStatisticsUtils.onEvent(NormalStatisticsEvent.xuanqujianyindao_1_click);
                                break;
                            case 10022:
                                MobStatisticsUtils.onEvent(NormalStatisticsEvent.caishuziyindao_1_click);
                                break;
                        }
                        // Removing the controller runs onRemoved below, which applies the guide's
                        // result.
                        mController.remove();
                    }
                }).build();
        OnGuideChangedListener changedListener = new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {

            }

            @Override
            public void onRemoved(Controller controller) {
                // Also runs when the guide is dismissed by a tap anywhere. A fast repeated tap
                // returns before the flag is written, so that guide type stays unfinished and can
                // be requested again. Otherwise the flag is stored, the current goods counts as
                // answered right, and for type one the correct digit at index 0 is marked.
                mEventMessage = null;
                if (DoubleClickUtils.isFastClick()) return;
                GoodsInfo goodsInfo = getCurrentGoodsInfo();
                if (goodsInfo == null) return;
                switch (type) {
                    case 10020:
                        SPUtils.put("guide_type_one", true);
                        mBottoms.get(0).setSelect(true);
                        mSelectAdapter.notifyDataSetChanged();
                        MobStatisticsUtils.onPageEnd(PageStatisticsEvent.tianshuziyindao_page);
                        break;
                    case 10021:
                        SPUtils.put("guide_type_two", true);
                        MobStatisticsUtils.onPageEnd(PageStatisticsEvent.xuanqujianyindao_page);
                        break;
                    case 10022:
                        SPUtils.put("guide_type_three", true);
                        MobStatisticsUtils.onPageEnd(PageStatisticsEvent.caishuziyindao_page);
                        break;
                }
                showResult(true, goodsInfo);
            }
        };

        GuidePage page = GuidePage.newInstance()
                .addHighLightWithOptions(rectF1, HighLight.Shape.ROUND_RECTANGLE, DisplayUtils.dp2px(8), null)
                .addHighLightWithOptions(rectF2, HighLight.Shape.ROUND_RECTANGLE, DisplayUtils.dp2px(round), options1)
                .setEverywhereCancelable(true)
                .setLayoutRes(viewId)
                .setLayoutParams(marginLayoutParams);
        // A new label per call together with alwaysShow(true) keeps the library from skipping a
        // guide it has already recorded.
        mController = NewbieGuide.with(this)
                .setLabel("" + System.currentTimeMillis())
                .addGuidePage(page.setEverywhereCancelable(true))
                .alwaysShow(true)//每次都显示引导层
                .setOnGuideChangedListener(changedListener)
                .build();
        mController.show();
    }

    //设置金币和现金
    private void setAccountData() {
        // Called on load and on event 10003; the labels show the totals as GlobalInfoHelper
        // formats them.
        tvInviteMoney.setText(GlobalInfoHelper.getAllGold());
        tvMoney.setText(GlobalInfoHelper.getAllCash());
    }

    @Override
    public void onPause() {
        // Pauses the tip pulse while the fragment is not resumed; onResume calls start() rather
        // than resume(), so the pulse starts over.
        super.onPause();
        if (mAnimatorSet != null) {
            mAnimatorSet.pause();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the pulse along with the view; the page statistics started in initViews end
        // here.
        super.onDestroyView();
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        MobStatisticsUtils.onPageEnd(PageStatisticsEvent.shouyezhujiemian_page);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAnimatorSet != null) {
            mAnimatorSet.start();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button enters challenge mode; the mode observer then redraws the page,
        // and the step keeps its current value.
        if (view.getId() == R.id.iv_challenge) {
            MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_kaishitiaozhan_click);
            new ConfirmDialog.Builder(mActivity, null, PageStatisticsEvent.shiwukaishitiaozhantc_page)
                    .setText(R.id.tvContent, "猜价格赢iPhone，是否进入挑战模式").setOnClickListener(R.id.iv_close, (dialog, button) -> {
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.shiwukaishitiaozhantc_guanbi_click);
                        dialog.dismiss();
                    }).setOnClickListener(R.id.tv_left, (dialog, button) -> {
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.shiwukaishitiaozhantc_quxiao_click);
                        dialog.dismiss();
                    }).setOnClickListener(R.id.tv_right, (dialog, button) -> {
                        dialog.dismiss();
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.shiwukaishitiaozhantc_queding_click);
                        mPageMode.setValue(PAGEMODE_CHALLENGE_ING);
                    }).create().show();
        }
    }

    /**
     * Reports the challenge score, which showResult passes as 10. Success clears the step,
     * switches to the success mode and asks for the draw state to get its countdown.
     */
    public void reportChallengeResult(int challengeResult) {
        HttpApi.reportChallengeResult(challengeResult, new ApiCallback<Object>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                // The tenth answer is not counted, so the next right one reports again.
                ToastUtils.showShort(message + "");
                // Rolls the step back from 10 to 9 both in memory and in preferences.
                mCurrentStep.setValue(9);
                PreferencesUtils.putInt(SP_Progress, 9);
            }

            @Override
            public void onSuccess(Object info) {
                mCurrentStep.setValue(0);
                mPageMode.setValue(PAGEMODE_CHALLENGE_SUCCESS);
                getChallengeResult();
            }
        });
    }

    public void getChallengeResult() {
        // Status 2 sets the draw countdown and starts its tick loop in the success mode; status 3
        // selects the opened mode; any other status, or a failed request, leaves the mode
        // unchanged.
        HttpApi.getChallengeResult(new ApiCallback<ChallengeBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {

            }

            @Override
            public void onSuccess(ChallengeBean info) {
                switch (info.status) {
                    case 2:
                        mChallengeOpenTime = info.second;
                        Message message = new Message();
                        message.arg1 = mHandleTag_ChallengeOpened;
                        mHandle.sendMessageDelayed(message, 1000);
                        mPageMode.setValue(PAGEMODE_CHALLENGE_SUCCESS);
                        break;
                    case 3:
                        mPageMode.setValue(PAGEMODE_CHALLENGE_OPENED);
                        break;
                }
            }
        });
    }

    /**
     * Runs three self-rescheduling loops told apart by arg1. Built with the no-argument Handler
     * constructor, so it uses the looper of the thread that creates the fragment.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            LogUtils.log("handleMessage:" + msg.arg1);
            if (mHandle == null) return;
            switch (msg.arg1) {
                case mHandleTag_Marquee:
                    Message message1 = new Message();
                    message1.arg1 = mHandleTag_Marquee;
                    mHandle.sendMessageDelayed(message1, 5000);
                    // The marquee alternates every 5 s between hidden and a new text built from
                    // two random entries, which can be the same entry.
                    if (mTvMarquee.getVisibility() == View.VISIBLE) {
                        mTvMarquee.setVisibility(View.INVISIBLE);
                    } else {
                        mTvMarquee.requestFocus();
                        Random random = new Random();
                        String name1 = userNames[random.nextInt(userNames.length)];
                        String name2 = userNames[random.nextInt(userNames.length)];

                        String marquee = "恭喜" + name1 + "挑战成功，进入候选队伍！      " + "恭喜" + name2 + "获得iPhone12 ！";
                        mTvMarquee.setText(marquee);
                        mTvMarquee.setVisibility(View.VISIBLE);
                    }
                    break;
                case mHandleTag_ChallengeFailed:
                    // A tick reschedules only while the value before subtracting is positive.
                    // Starting from 600000 the label shows 599000 down to 0; the next tick finds
                    // 0, does not reschedule, drops to -1000 and clears the stored failure and
                    // progress before returning to the default mode.
                    if (mChallengeFailedTime > 0) {
                        Message message = new Message();
                        message.arg1 = mHandleTag_ChallengeFailed;
                        mHandle.sendMessageDelayed(message, 1000);
                    }
                    mChallengeFailedTime -= 1000;
                    if (mChallengeFailedTime >= 0) {
                        mTvTime.setText(DateUtilKT.INSTANCE.getGapTime(mChallengeFailedTime));
                    } else {
                        PreferencesUtils.putLong(SP_ChallengeFailedTime, 0);
                        PreferencesUtils.putInt(SP_Progress, 0);
                        mPageMode.setValue(PAGEMODE_DEFAULT);
                    }
                    break;
                case mHandleTag_ChallengeOpened:
                    // Same pattern for the draw countdown; when it runs out, progress is cleared
                    // and the default mode shows the start button again.
                    if (mChallengeOpenTime > 0) {
                        Message message = new Message();
                        message.arg1 = mHandleTag_ChallengeOpened;
                        mHandle.sendMessageDelayed(message, 1000);
                    }
                    mChallengeOpenTime -= 1000;
                    if (mChallengeOpenTime >= 0) {
                        setChallengeSuccessDesc(mChallengeOpenTime, mTvChallengeDesc);
                    } else {
                        PreferencesUtils.putInt(SP_Progress, 0);
                        mPageMode.setValue(PAGEMODE_DEFAULT);
                    }
                    break;

            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued ticks still arrive after this, but handleMessage returns at its null check before
        // touching views or rescheduling.
        mHandle = null;
    }


}
