/*
 * Shows a full-screen result dialog with a title, a gold amount, a bottom ad, and a close icon
 * that only responds after a countdown of about three and a half seconds. Buttons report to an
 * optional OnJjcyCommonListener and then dismiss the dialog. Which callback the ok button fires
 * depends on the type passed to the constructor. Page start and end are reported as the dialog
 * starts and stops, and the countdown is cancelled when the window detaches.
 */
package com.quatatec.earnsdk.ui.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdData;
import com.quatatec.earnsdk.ads.MidasAdUtils;
import com.quatatec.earnsdk.ads.OnXNAdListener;
import com.quatatec.earnsdk.base.BaseAppDialog;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;

public class JjcyCommonDialog extends BaseAppDialog {

    private String mTitle;
    private int mGoldNum;
    private OnJjcyCommonListener mOnJjcyCommonListener;
    private CountDownTimer mCountDownTimer;
    /**
     * A value of 0 makes the ok button call ok() and 1 makes it call next(). Any other value calls
     * neither, though the dialog is still dismissed.
     */
    private int mType;

    public JjcyCommonDialog(Activity activity, int type, String title, int goldNum) {
        // No OnDialogListener is passed; callbacks go through setOnJjcyCommonListener instead. It
        // can be set before or after showing, since clicks read the field when they happen.
        super(activity, null);
        mTitle = title;
        mGoldNum = goldNum;
        mType = type;
    }

    @Override
    public void setWindowStyle(WindowManager.LayoutParams lp) {
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_jjcy_common;
    }

    @Override
    public void initView() {
        final ImageView ivClose = findViewById(R.id.ivClose);
        final TextView title = findViewById(R.id.title);
        // Concatenation turns a null title into the text "null" rather than failing.
        title.setText("" + mTitle);
        TextView gold = findViewById(R.id.gold);
        // A goldNum of 50 shows the prefix followed by 50.
        gold.setText("金币+" + mGoldNum);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until the icon is visible, which the countdown's onFinish
                // ensures.
                if (v.getVisibility() == View.VISIBLE) {
                    if (mOnJjcyCommonListener != null) {
                        mOnJjcyCommonListener.close();
                    }
                    dismiss();
                }
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnJjcyCommonListener != null) {
                    if (mType == 0) {
                        mOnJjcyCommonListener.ok();
                    } else if (mType == 1) {
                        mOnJjcyCommonListener.next();
                    }
                }
                dismiss();
            }
        });
        showBottomAd("android_hdtcdkp_xxlclick");
        final TextView time = findViewById(R.id.time);
        // Ticks every second over 3500 ms. Integer division truncates, so 3499 ms left shows 3 and
        // 1499 shows 1, and the close icon appears once time runs out.
        mCountDownTimer = new CountDownTimer(3500, 1000) {
            public void onTick(long millisUntilFinished) {
                if (time != null) {
                    time.setVisibility(View.VISIBLE);
                    time.setText("" + (int) (millisUntilFinished / 1000));
                }

            }

            public void onFinish() {
                if (time != null) {
                    time.setVisibility(View.GONE);
                }
                if (ivClose != null) {
                    ivClose.setVisibility(View.VISIBLE);
                }
            }
        }.start();

    }

    @Override
    protected void onStart() {
        super.onStart();
        MobStatisticsUtils.onPageStart(PageStatisticsEvent.crosschenggongtc_page.getEventCode());
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobStatisticsUtils.onPageEnd(PageStatisticsEvent.crosschenggongtc_page);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so onFinish does not change views after the dialog has been dismissed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public void setOnJjcyCommonListener(OnJjcyCommonListener onJjcyCommonListener) {
        this.mOnJjcyCommonListener = onJjcyCommonListener;
    }

    public interface OnJjcyCommonListener {
        void ok();

        void next();

        void close();
    }

    private void showBottomAd(String adId) {
        // An empty id shows no ad. Every ad callback is empty, so load results and errors are not
        // acted on.
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        FrameLayout bottomAdContainer = findViewById(R.id.bottomAdContainer);
        MidasAdUtils.showMidasAd(mActivity, adId, bottomAdContainer, new OnXNAdListener() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow(AdData adData) {

            }

            @Override
            public void onAdClose(AdData adData) {

            }

            @Override
            public void onAdClick(AdData adData) {

            }

            @Override
            public void onReward(AdData adData, boolean complete) {

            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }
}
