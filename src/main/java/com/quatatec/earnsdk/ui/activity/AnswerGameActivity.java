/*
 * Runs a two-choice idiom quiz. loadData fetches the question list, showQuestion renders the
 * question at mIndex, and one shared click listener scores the tapped option and advances. When
 * mIndex passes the end, receiveReward sends the count of correct answers, toasts the coins and
 * posts "et_game_task_finish" before closing. mIndex and mCorrectNumber are the quiz state shared
 * by these steps, and a failed fetch or reward request closes the screen.
 */
package com.quatatec.earnsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.base.BaseAppActivity;
import com.quatatec.earnsdk.entity.ChengyuInfo;
import com.quatatec.earnsdk.http.HttpApi;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 答题游戏：拉取通关题目，答完后按答对的题数领取奖励，并通知家族群任务完成
 */
public class AnswerGameActivity extends BaseAppActivity {

    /**
     * @param source 2 家族群
     */
    public static void start(int source) {
        Intent intent = new Intent(ContextUtils.getContext(), AnswerGameActivity.class);
        intent.putExtra("source", source);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Forwarded unchanged to the question request; defaults to 2 when the extra is missing.
     */
    private int mSource;
    private List<ChengyuInfo> mList = new ArrayList<>();
    /**
     * Index of the question on screen; it equals the list size once all questions are answered.
     */
    private int mIndex;
    private int mCorrectNumber;
    private TextView tvProgress;
    private TextView tvQuestion;
    private ImageView ivQuestion;
    private TextView tvOptionA;
    private TextView tvOptionB;

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.chengyudati_page;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_answer_game;
    }

    @Override
    protected void initVariable(Intent intent) {
        mSource = intent.getIntExtra("source", 2);
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        hideTitleBar();
        ((TextView) rootView.findViewById(R.id.tvTitle)).setText("答题领红包");
        rootView.findViewById(R.id.layWithdraw).setVisibility(View.GONE);
        tvProgress = rootView.findViewById(R.id.tvProgress);
        tvQuestion = rootView.findViewById(R.id.tvQuestion);
        ivQuestion = rootView.findViewById(R.id.ivQuestion);
        tvOptionA = rootView.findViewById(R.id.tvOptionA);
        tvOptionB = rootView.findViewById(R.id.tvOptionB);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        View.OnClickListener answerListener = v -> {
            // Once every question is answered, later taps are ignored, so taps made while the
            // reward request is pending do not score or request again.
            if (mIndex >= mList.size()) {
                return;
            }
            // Compares the tag, not the shown text, against the correct name; showQuestion sets
            // both to the same string.
            if (mList.get(mIndex).correctIdiomName.equals(v.getTag())) {
                mCorrectNumber++;
            }
            mIndex++;
            showQuestion();
        };
        tvOptionA.setOnClickListener(answerListener);
        tvOptionB.setOnClickListener(answerListener);
    }

    @Override
    protected void loadData() {
        HttpApi.getBreachDataList(mSource, new ApiCallback<List<ChengyuInfo>>() {
            @Override
            public void onSuccess(List<ChengyuInfo> list) {
                // An empty list goes straight to receiveReward with a score of 0, because mIndex 0
                // is already at the end.
                mList = list;
                showQuestion();
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                ToastUtils.showShort(msg);
                finish();
            }
        });
    }

    private void showQuestion() {
        if (mIndex >= mList.size()) {
            receiveReward();
            return;
        }
        ChengyuInfo info = mList.get(mIndex);
        // For example, mIndex 0 of a 5-question list shows "第1/5题".
        tvProgress.setText("第" + (mIndex + 1) + "/" + mList.size() + "题");
        // Types 1 and 3 are text-only, and type 3 shows idiomIcon as text with "<br>" removed. Any
        // other type loads idiomIcon as an image.
        if (info.idiomType == 1 || info.idiomType == 3) {
            ivQuestion.setVisibility(View.GONE);
            tvQuestion.setText(info.idiomType == 3 ? info.idiomIcon.replace("<br>", "") : "选出正确的成语");
        } else {
            ivQuestion.setVisibility(View.VISIBLE);
            tvQuestion.setText("看图选成语");
            ImageLoader.displayImage(info.idiomIcon, ivQuestion);
        }
        // Picks at random which button gets the correct answer, so it does not always sit in the
        // same place.
        boolean correctFirst = new Random().nextBoolean();
        TextView correctView = correctFirst ? tvOptionA : tvOptionB;
        TextView wrongView = correctFirst ? tvOptionB : tvOptionA;
        correctView.setText(info.correctIdiomName);
        correctView.setTag(info.correctIdiomName);
        wrongView.setText(info.wrongIdiomName);
        wrongView.setTag(info.wrongIdiomName);
    }

    private void receiveReward() {
        // For example, 3 right answers out of 5 sends 3; the coin amount comes back from the
        // server.
        HttpApi.getBreachReward(mCorrectNumber, new ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer gold) {
                ToastUtils.showShort("答对" + mCorrectNumber + "题，获得" + gold + "金币");
                LiveEventBus.get("et_game_task_finish", Boolean.class).post(true);
                finish();
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                ToastUtils.showShort(msg);
                finish();
            }
        });
    }
}
