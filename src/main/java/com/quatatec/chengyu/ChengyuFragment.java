/*
 * Shows one idiom quiz question with two answer buttons, checks the tapped answer and walks the
 * player through reward, failure and notification dialogs. loadData and every later load go
 * through getChengyuInfo, whose result handleChengyuInfo stores in mChengyuInfo and draws as a
 * word, text or picture prompt. A tap records isLeft, runs checkAnswer and then addCount.
 * checkAnswer takes one of two paths by AppConfig.sAppName: a local string comparison with a later
 * save call, or a server call whose reply decides correctness. Progress of a three-answer
 * challenge and a daily answer counter live in SPUtils, so they outlast the fragment.
 */
package com.quatatec.chengyu;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.TimeUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.roundedimageview.RoundedImageView;
import com.quatatec.earn.R;
import com.quatatec.earnsdk.base.BaseAppFragment;
import com.quatatec.earnsdk.base.SimpleWebActivity;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.config.CommConstants;
import com.quatatec.earnsdk.entity.ChengyuInfo;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.listener.OnDialogListener;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;
import com.quatatec.earnsdk.ui.activity.FamilyChatActivity;
import com.quatatec.earnsdk.ui.dialog.AnswerErrorDialog;
import com.quatatec.earnsdk.ui.dialog.ChengyuCorrectDialog;
import com.quatatec.earnsdk.ui.dialog.ChengyuDoubleDialog;
import com.quatatec.earnsdk.ui.dialog.ChengyuErrorDialog;
import com.quatatec.earnsdk.ui.dialog.InsertFullAdDialog;
import com.quatatec.earnsdk.ui.dialog.JjcyCommonDialog;
import com.quatatec.earnsdk.ui.dialog.JjcyFailDialog;
import com.quatatec.earnsdk.ui.dialog.JjcyReceiverDialog;
import com.quatatec.earnsdk.ui.dialog.NoticePushDialog;
import com.quatatec.earnsdk.ui.dialog.RewardIncreaseDialog;
import com.quatatec.earnsdk.ui.dialog.RewardReceiveDialog;
import com.quatatec.earnsdk.ui.dialog.SingleDialog;
import com.quatatec.earnsdk.ui.dialog.WithdrawalGuidanceDialog;
import com.quatatec.earnsdk.ui.fragment.ChengYuMainFragment;

import java.util.ArrayList;
import java.util.Random;

public class ChengyuFragment extends BaseAppFragment {
    private View layChengyuWord;
    private View lay_caichengyu;
    private View layChengyuPic;
    private View layChengyuText;
    private View llChallenge;
    private TextView tvAnswer1;
    private TextView tvAnswer2;
    /**
     * Filled in initViews in prompt order, so index i matches character i of the idiom names drawn
     * in handleChengyuInfo.
     */
    private ArrayList<TextView> tvWordList = new ArrayList<>();
    private RoundedImageView ivChengyuImg;
    private TextView tvCtuCount;
    private TextView tvRewardRate;
    private TextView tvTopChallengeDesc;
    /**
     * Null until the first load succeeds; checkAnswer shows a network toast instead of judging
     * while it is null.
     */
    private ChengyuInfo mChengyuInfo;
    /**
     * Static, so the new-player reward dialog in showNewDialog can show at most once per process,
     * however often the fragment is recreated.
     */
    public static boolean sHasShowNewRed = false;
    private TextView tvTopicDesc;
    /**
     * Holds the isOver value of the last getChengyuInfo request and is sent back with each save,
     * so the server learns how the current question was reached; it starts at 1 to match the first
     * load.
     */
    private int mIsOver = 1;
    /**
     * Set by each button's listener just before checkAnswer, which reads it to pick the left or
     * right statistics event.
     */
    private boolean isLeft = true;
    private int count = 0;
    private WithdrawalGuidanceDialog mWithDialog;

    @Override
    protected void initVariable(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chengyu;
    }

    @Override
    protected void initViews(FrameLayout frameLayout, Bundle savedInstanceState) {
        hideTitleBar();

        layChengyuWord = frameLayout.findViewById(R.id.layChengyuWord);
        TextView tvWord1 = frameLayout.findViewById(R.id.tvWord1);
        TextView tvWord2 = frameLayout.findViewById(R.id.tvWord2);
        TextView tvWord3 = frameLayout.findViewById(R.id.tvWord3);
        TextView tvWord4 = frameLayout.findViewById(R.id.tvWord4);
        tvWordList.add(tvWord1);
        tvWordList.add(tvWord2);
        tvWordList.add(tvWord3);
        tvWordList.add(tvWord4);

        layChengyuPic = frameLayout.findViewById(R.id.layChengyuPic);
        ivChengyuImg = frameLayout.findViewById(R.id.ivChengyuImg);

        layChengyuText = frameLayout.findViewById(R.id.layChengyuText);

        llChallenge = frameLayout.findViewById(R.id.llChallenge);
        tvAnswer1 = frameLayout.findViewById(R.id.tvAnswer1);
        tvAnswer2 = frameLayout.findViewById(R.id.tvAnswer2);
        tvTopChallengeDesc = frameLayout.findViewById(R.id.tvTopChallengeDesc);
        tvTopicDesc = frameLayout.findViewById(R.id.tvTopicDesc);
        tvCtuCount = frameLayout.findViewById(R.id.tvCtuCount);
        tvRewardRate = frameLayout.findViewById(R.id.tvRewardRate);
        // When GlobalInfoHelper.isReviewApk is set, the streak level area is hidden with
        // INVISIBLE, which keeps its space in the layout.
        if (GlobalInfoHelper.isReviewApk) frameLayout.findViewById(R.id.layCtuLevel).setVisibility(View.INVISIBLE);

        // The posted Boolean is ignored: any post, true or false, calls showNotice, and the
        // observer is tied to this fragment's lifecycle.
        LiveEventBus.get("isShowNotice", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShowNotice) {
                showNotice();
            }
        });
        lay_caichengyu = frameLayout.findViewById(R.id.lay_caichengyu);
        // Posting defers the call until the view has been laid out; read any earlier, the
        // on-screen position would not yet be set. The result is written into the array shared
        // through ChengYuMainFragment.location.
        lay_caichengyu.post(new Runnable() {
            @Override
            public void run() {
                lay_caichengyu.getLocationOnScreen(ChengYuMainFragment.location);
            }
        });
    }

    private void showNotice() {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getActivity());
        // The notification prompt only appears when notifications for the app are turned off;
        // otherwise the call does nothing.
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
        if (!isOpened){
            new NoticePushDialog(mActivity, new OnDialogListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    goToSetting();
                    dialog.dismiss();
                }

                @Override
                public void onClose(BaseDialog dialog) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @Override
    protected void onVisibleToUser(boolean isVisible) {
        super.onVisibleToUser(isVisible);
        // llChallenge is null until initViews has run, so a visibility change that arrives first
        // skips the refresh.
        if (isVisible && llChallenge != null) {
            refreshChallengeView();
        }
    }

    /**
     * 跳转到通知开关页
     */
    private void goToSetting() {
        Intent intent = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0引导
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getActivity().getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0-7.0
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getActivity().getPackageName());
            intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
        } else {
            // 其他
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        }

        // NEW_TASK lets the settings screen start as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void setListener() {
        tvAnswer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = (String) v.getTag();
                // addCount runs after every tap, even when checkAnswer returns early because no
                // question is loaded.
                isLeft = true;
                checkAnswer(answer);
                addCount();
            }
        });

        tvAnswer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = (String) v.getTag();
                isLeft = false;
                checkAnswer(answer);
                addCount();
            }
        });
    }

    private void addCount(){
        // Formats the current time as an eight-digit yyyyMMdd number, so two taps on the same
        // calendar day give equal values.
        int today = Integer.parseInt(TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd"));
        // On the same day the counter rises by one, and the notice prompt shows exactly when it
        // reaches 3: taps one and two show nothing, the third shows it, and the fourth and later
        // do not.
        if(today == SPUtils.get("sp_day",0)) {
            SPUtils.put("sp_withdrawcount",SPUtils.get("sp_withdrawcount",0) + 1);
            if(SPUtils.get("sp_withdrawcount",0) == 3){
                showNotice();
            }
        }else{
            // On a new day, or on the first run when sp_day still holds its default 0, the counter
            // restarts at 1 for this tap.
            SPUtils.put("sp_withdrawcount",1);
        }
        // Written on both paths, so the next tap compares against today.
        SPUtils.put("sp_day",today);
    }

    private void refreshChallengeView() {
        // A missing key gives -1, meaning no challenge is running; 0 or more is the number of
        // correct answers already counted.
        int round = SPUtils.get(FamilyChatActivity.SP_DATI_POS, -1);
        if (round >= 0) {
            llChallenge.setVisibility(View.VISIBLE);
            // Shows progress out of three; for example, a stored 2 reads "答题任务 2/3".
            tvTopChallengeDesc.setText("答题任务 " + round + "/3");
        } else {
            llChallenge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 记录答对结果，且当前状态为答题状态
     */
    private void gameChallengeSuccess() {
        int round = SPUtils.get(FamilyChatActivity.SP_DATI_POS, -1);
        // Without a running challenge a correct answer changes nothing here.
        if (round == -1) {
            return;
        }
        round++;
        // Starting from 0, the third correct answer takes round from 2 to 3, shows the success
        // dialog and deletes the key so the challenge ends; a round below 3 is stored for the next
        // answer.
        if (round >= 3) {
            SingleDialog dlgFinish = new SingleDialog.Builder(mActivity, null, PageStatisticsEvent.datirenwuchenggong_view_page)
                    .setText(R.id.tv_title, "答题领红包")// 标题
                    .setCancelable(false)// 是否可以取消
                    .setText(R.id.tvContent, "答题任务成功") // 内容
                    .setText(R.id.tv_commit, "返回群聊")//按钮文字
                    .setViewVisibility(R.id.iv_close, View.INVISIBLE)// 关闭按钮 隐藏
                    .setOnClickListener(R.id.tv_commit, (dlg, v) -> {
                        dlg.dismiss();
                        MobStatisticsUtils.onEvent(NormalStatisticsEvent.datirenwuchenggong_fanhuiqunliao_click);
                        // Posts code 100141 with true for success; gameChallengeFail posts the
                        // same code with false.
                        EventBusUtils.post(new EventMessage(100141, true));
                    }).create();
            dlgFinish.show();
            SPUtils.delete(FamilyChatActivity.SP_DATI_POS);
        } else {
            SPUtils.put(FamilyChatActivity.SP_DATI_POS, round);
        }
        // After deletion the refresh reads -1 and hides the challenge bar.
        refreshChallengeView();
    }

    private void gameChallengeFail() {
        int round = SPUtils.get(FamilyChatActivity.SP_DATI_POS, -1);
        if (round == -1) {
            return;
        }
        // A single wrong answer ends a running challenge whatever its progress, so the key is
        // deleted before the failure dialog appears.
        SPUtils.delete(FamilyChatActivity.SP_DATI_POS);
        SingleDialog dlgFinish = new SingleDialog.Builder(mActivity, null, PageStatisticsEvent.datirenwushibai_view_page)
                .setText(R.id.tv_title, "答题领红包")// 标题
                .setCancelable(false)// 是否可以取消
                .setText(R.id.tvContent, "答题任务失败") // 内容
                .setText(R.id.tv_commit, "返回群聊")//按钮文字
                .setViewVisibility(R.id.iv_close, View.INVISIBLE)// 关闭按钮 隐藏
                .setOnClickListener(R.id.tv_commit, (dlg, v) -> {
                    dlg.dismiss();
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.datirenwushibai_fanhuiqunliao_click);
                    EventBusUtils.post(new EventMessage(100141, false));
                }).create();
        dlgFinish.show();

        refreshChallengeView();
    }

    private void checkAnswer(String answer) {
        // Guard for a tap before any question has loaded, which would otherwise dereference a null
        // mChengyuInfo.
        if (mChengyuInfo == null) {
            ToastUtils.showShort("当前网络不稳定，请检查网络连接~");
            return;
        }
        // For these two app values the answer is judged on the device against correctIdiomName,
        // and saving happens later from the dialogs.
        if (AppConfig.sAppName == 1 || AppConfig.sAppName == 10) {
            // 答对了
            if (answer.equals(mChengyuInfo.correctIdiomName)) {
                // Challenge progress is counted before the reward dialog opens, so a challenge
                // finished by this answer shows its success dialog with the reward dialog.
                gameChallengeSuccess();
                showJJCYCorrectDialog(answer);
                if (isLeft){
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_xx1yes_click);
                }else {
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_xx2yes_click);
                }

            } else { // 答错了
                gameChallengeFail();
                // A wrong answer asks for the next question right away with isOver 1, before the
                // failure dialog is shown.
                getChengyuInfo(1);
                showJJCYWrongDialog();
                if (isLeft){
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_xx1no_click);
                }else {
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.shouyezhujiemian_xx2no_click);
                }
            }
        } else {
            // For other app values the server judges the answer: mIsOver, the question id and the
            // chosen text go up, and the reply's isCorrect decides which dialog follows.
            HttpApi.saveChengyuInfo(mIsOver, mChengyuInfo.idiomId, answer, new ApiCallback<RewardInfo>() {
                @Override
                public void onFailure(ApiException e, String errorCode, String errorMessage) {
                    ToastUtils.showShort(e.getMessage());
                }

                @Override
                public void onSuccess(RewardInfo rewardInfo) {
                    // Only a correct reply loads the next question directly; after a wrong one,
                    // loading waits for the wrong-answer dialog's buttons.
                    if (rewardInfo.isCorrect == 1) {
                        getChengyuInfo(1);
                        showCorrectDialog(rewardInfo);
                        if(AppConfig.sAppName == 8) {
                            MobStatisticsUtils.onEvent(NormalStatisticsEvent.chengyudati_chenggong_click);
                        }
                    } else {
                        showWrongDialog();
                        if(AppConfig.sAppName == 8) {
                            MobStatisticsUtils.onEvent(NormalStatisticsEvent.chengyudati_shibai_click);
                        }
                    }
                }
            });
        }
    }

    /**
     * 答对了
     */
    private void showJJCYCorrectDialog(String answerName) {
        // Builds the reward locally: the amount is the question's maxGold, and the doubling option
        // is offered only when isOpenAd is 1.
        RewardInfo rewardInfo = new RewardInfo();
        rewardInfo.prizeNum = mChengyuInfo.maxGold;
        rewardInfo.isDouble = mChengyuInfo.isOpenAd == 1;
        rewardInfo.prizeType = 1;
        JjcyReceiverDialog jjcyReceiverDialog = new JjcyReceiverDialog(mActivity, rewardInfo);
        jjcyReceiverDialog.setOnJjcyReceiverListener(new JjcyReceiverDialog.OnJjcyReceiverListener() {
            @Override
            public void close() {
                // Closing the dialog still saves the answer, with both reward flags false.
                saveChengyuInfoJJCY(false, false, answerName);
            }

            @Override
            public void ok(boolean getRewardNow, boolean addReward) {
                saveChengyuInfoJJCY(getRewardNow, addReward,answerName);
            }

            @Override
            public void explain() {
                SimpleWebActivity.start(mActivity, String.format(CommConstants.HTML_explanation, mChengyuInfo.idiomId), mChengyuInfo.correctIdiomName);
            }
        });
        jjcyReceiverDialog.show();
    }

    /**
     * addReward sends 2 as the first argument and otherwise 1; closing the dialog sends false for
     * both. A failure is shown, and then no next question is loaded.
     */
    private void saveChengyuInfoJJCY(boolean getRewardNow, boolean addReward, String answerName){
        // mIsOver and the answered idiom id go with every save; success always loads the next
        // question, and the reward-success dialog appears only when getRewardNow is true, showing
        // the server's prizeNum.
        HttpApi.saveChengyuInfo(addReward?2:1, mIsOver, mChengyuInfo.idiomId, answerName, new ApiCallback<RewardInfo>() {
            @Override
            public void onSuccess(RewardInfo rewardInfo) {
                getChengyuInfo(1);
                if(getRewardNow){
                    JjcyCommonDialog jjcyCommonDialog = new JjcyCommonDialog(mActivity,1,"领取奖励成功", rewardInfo.prizeNum);
                    jjcyCommonDialog.show();
                }
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String errorMessage) {
                ToastUtils.showShort(e.getMessage());
            }
        });
    }
    /**
     * 答错了
     */
    private void showJJCYWrongDialog() {
        // The next question may load while the dialog is open; the explanation is the answered one's.
        final ChengyuInfo answered = mChengyuInfo;
        JjcyFailDialog jjcyFailDialog = new JjcyFailDialog(mActivity);
        jjcyFailDialog.setOnJjcyFailListener(new JjcyFailDialog.OnJjcyFailListener() {
            @Override
            public void close() {
                // Both close and next request the following question with isOver 3, while revive
                // uses 2.
                getChengyuInfo(3);
            }

            @Override
            public void revive() {//立即复活
                getChengyuInfo(2);
            }

            @Override
            public void explain() {//查看解析
                SimpleWebActivity.start(mActivity, String.format(CommConstants.HTML_explanation, answered.idiomId), answered.correctIdiomName);
            }

            @Override
            public void next() { //下一题
                getChengyuInfo(3);
            }
        });
        jjcyFailDialog.show();
    }

    /**
     * App value 8 offers a doubling step through getDoubleReward; other values use the generic
     * reward dialog, with a video-reward option when the question's isOpenAd is 1.
     */
    private void showCorrectDialog(RewardInfo rewardInfo) {
        if(AppConfig.sAppName == 8) {
            new ChengyuCorrectDialog(mActivity, rewardInfo.prizeNum, new OnDialogListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    // Sends the first reward's type, amount, source and source id; the callback
                    // parameter shadows the outer rewardInfo, so the double dialog shows the
                    // server's new prizeNum.
                    HttpApi.getDoubleReward(rewardInfo.prizeType, rewardInfo.prizeNum, rewardInfo.source, rewardInfo.sourceId, new ApiCallback<RewardInfo>() {
                        @Override
                        public void onSuccess(RewardInfo rewardInfo) {
                            new ChengyuDoubleDialog(mActivity, rewardInfo.prizeNum, new OnDialogListener() {

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                }

                                @Override
                                public void onClose(BaseDialog dialog) {

                                }
                            }).show();
                        }

                        @Override
                        public void onFailure(ApiException e, String errorCode, String errorMessage) {
                            ToastUtils.showShort(e.getMessage());
                        }
                    });
                }

                @Override
                public void onClose(BaseDialog dialog) {

                }
            }).show();
        } else {
            RewardReceiveDialog rewardReceiveDialog = new RewardReceiveDialog(mActivity, RewardReceiveDialog.ActionType.LEVEL, rewardInfo.prizeNum, mChengyuInfo.isOpenAd == 1, new OnDialogListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    // Requests the video reward with the fixed argument 6 and shows the returned
                    // RewardInfo in a RewardIncreaseDialog.
                    HttpApi.getVideoReward(6, new ApiCallback<RewardInfo>() {
                        @Override
                        public void onSuccess(RewardInfo rewardInfo) {
                            new RewardIncreaseDialog(mActivity, rewardInfo, new OnDialogListener() {


                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                }

                                @Override
                                public void onClose(BaseDialog dialog) {

                                }
                            }).show();
                        }

                        @Override
                        public void onFailure(ApiException e, String errorCode, String errorMessage) {
                            ToastUtils.showShort(e.getMessage());
                        }
                    });
                }

                @Override
                public void onClose(BaseDialog dialog) {
                }
            });
            rewardReceiveDialog.show();
        }
    }

    /**
     * Both branches load the next question from the dialog: confirm sends isOver 2 and close sends
     * 3, the same values as the revive and close choices in showJJCYWrongDialog.
     */
    private void showWrongDialog() {
        if(AppConfig.sAppName == 8) {
            new ChengyuErrorDialog(mActivity, new OnDialogListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    getChengyuInfo(2);
                }

                @Override
                public void onClose(BaseDialog dialog) {
                    getChengyuInfo(3);
                }
            }).show();
        } else {
            new AnswerErrorDialog(mActivity, new OnDialogListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    getChengyuInfo(2);
                }

                @Override
                public void onClose(BaseDialog dialog) {
                    getChengyuInfo(3);
                }
            }).show();
        }
    }

    @Override
    protected void loadData() {
        getChengyuInfo(1);
    }

    private void getChengyuInfo(int isOver) {
        // Stored before the request, so mIsOver already reflects this load even while the reply is
        // pending or if it fails; a failure only shows a toast and keeps the old question on
        // screen.
        mIsOver = isOver;
        HttpApi.getChengyuInfo(isOver, new ApiCallback<ChengyuInfo>() {
            @Override
            public void onFailure(ApiException e, String errorCode, String errorMessage) {
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onSuccess(ChengyuInfo chengyuInfo) {
                handleChengyuInfo(chengyuInfo);
            }
        });
    }

    private void handleChengyuInfo(ChengyuInfo chengyuInfo) {
        mChengyuInfo = chengyuInfo;

        // The streak count and its bonus rate come from correctNum; for example, 120 shows
        // "连对x120" and "奖励加成30%".
        tvCtuCount.setText("连对x" + chengyuInfo.correctNum);
        tvRewardRate.setText("奖励加成" + getRate(chengyuInfo.correctNum));

        String correctName = chengyuInfo.correctIdiomName;
        String wrongName = chengyuInfo.wrongIdiomName;
        // A coin flip places the correct answer left or right with equal odds. Each button's tag
        // holds the text it shows, and checkAnswer compares that tag with correctIdiomName.
        int random = new Random().nextInt(2);
        if (random == 0) {
            tvAnswer1.setTag(correctName);
            tvAnswer2.setTag(wrongName);

            tvAnswer1.setText(correctName);
            tvAnswer2.setText(wrongName);
        } else {
            tvAnswer1.setTag(wrongName);
            tvAnswer2.setTag(correctName);

            tvAnswer2.setText(correctName);
            tvAnswer1.setText(wrongName);
        }

        // Type 1 shows character boxes, type 3 shows text, and every other type shows a picture
        // loaded from idiomIcon.
        if (chengyuInfo.idiomType == 1) {
            layChengyuWord.setVisibility(View.VISIBLE);
            layChengyuPic.setVisibility(View.GONE);
            layChengyuText.setVisibility(View.GONE);

            // Positions where the two names share a character show it selected, and differing
            // positions stay blank as the gap to fill; for example, ABCD against ABXD shows A, B,
            // an empty box, then D. The loop needs the wrong name to be at least as long as the
            // correct one and at most four characters, one per box.
            char[] correctNames = correctName.toCharArray();
            char[] wrongNames = wrongName.toCharArray();
            for (int i = 0; i < correctNames.length; i++) {
                char ca = correctNames[i];
                char cb = wrongNames[i];
                if (ca == cb) {
                    tvWordList.get(i).setSelected(true);
                    tvWordList.get(i).setText(ca + "");
                } else {
                    tvWordList.get(i).setSelected(false);
                    tvWordList.get(i).setText("");
                }
            }
        } else if (chengyuInfo.idiomType == 3) {//文本
            layChengyuWord.setVisibility(View.GONE);
            layChengyuPic.setVisibility(View.GONE);
            layChengyuText.setVisibility(View.VISIBLE);
            // For text prompts idiomIcon carries the question text, and every "<br>" is removed
            // before display.
            tvTopicDesc.setText(chengyuInfo.idiomIcon.replace("<br>", ""));
        } else {
            layChengyuText.setVisibility(View.GONE);
            layChengyuWord.setVisibility(View.GONE);
            layChengyuPic.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(chengyuInfo.idiomIcon, ivChengyuImg);
        }
    }


    /**
     * Shows the new-player red-envelope dialog and returns true when shown, or false when any
     * condition fails.
     */
    private boolean showNewDialog() {
        if (!GlobalInfoHelper.getRedSwitch()) {
            return false;
        }
        // The first call stores the current time as the first-start time, so the dialog can only
        // appear on that calendar day.
        long timeStamp = SPUtils.get("sp_first_start_time", 0L);
        if (timeStamp == 0L) {
            timeStamp = System.currentTimeMillis();
            SPUtils.put("sp_first_start_time", timeStamp);
        }
        int count = SPUtils.get("sp_hong_bao_count", 0);
        boolean show = SPUtils.get("sp_show_video_ad", false);
        // All of these must hold: the first start was today, it has been shown fewer than 3 times,
        // sp_show_video_ad is false, it has not been shown in this process, and sHasReceiveRed is
        // 0.
        if (TimeUtils.isToday(timeStamp) && count < 3 && !show && !sHasShowNewRed && GlobalInfoHelper.sHasReceiveRed == 0) {
            // Both the per-process flag and the stored count are updated before showing, so a
            // second call in the same process returns false.
            sHasShowNewRed = true;
            SPUtils.put("sp_hong_bao_count", count + 1);

            RewardReceiveDialog newHotReceiveDialog = new RewardReceiveDialog(mActivity, RewardReceiveDialog.ActionType.NEW, 0, new OnDialogListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    HttpApi.redWithdraw(new ApiCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean withdrawn) {
                            new InsertFullAdDialog(mActivity, "android_jjcy_tixianchaping_quanping", new OnDialogListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                }

                                @Override
                                public void onClose(BaseDialog dialog) {

                                }
                            }).show();
                        }

                        @Override
                        public void onFailure(ApiException e, String errorCode, String errorMessage) {
                        }
                    });
                }

                @Override
                public void onClose(BaseDialog dialog) {

                }
            });
            newHotReceiveDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Maps the streak to a bonus rate by upper bounds checked in order: 0 or less gives 0%, for
     * example 51 gives 30%, 151 gives 45%, and anything above 750 gives 100%.
     */
    private String getRate(int correctNum) {
        if (correctNum <= 0) {
            return "0%";
        }
        if (correctNum <= 50) {
            return "15%";
        }
        if (correctNum <= 150) {
            return "30%";
        }
        if (correctNum <= 300) {
            return "45%";
        }

        if (correctNum <= 450) {
            return "55%";
        }
        if (correctNum <= 500) {
            return "65%";
        }
        if (correctNum <= 650) {
            return "80%";
        }
        if (correctNum <= 750) {
            return "90%";
        }
        return "100%";
    }
}
