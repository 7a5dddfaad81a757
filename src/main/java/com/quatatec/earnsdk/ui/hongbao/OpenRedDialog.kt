/*
 * Shows a red-packet dialog and, when the user taps open, leads them through an optional ad before
 * the packet is handed over. The click handler first picks the ad position string into
 * videoAdPosition from mType and AppConfig.sAppName and logs a click event. mAdType then selects
 * one of three paths: no ad, a rewarded video through MidasAdUtils, or an InsertFullAdDialog.
 * Every path ends in the same handoff: AdvertisingIncentiveActivity with the type extra for mType
 * other than 5, or EventMessage 10026 on the event bus for 5, followed by dismiss(). onCreate and
 * onStop bracket page statistics with matching event choices.
 */
package com.quatatec.earnsdk.ui.hongbao

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.quatatec.commoncore.base.BaseDialog
import com.quatatec.commoncore.event.EventBusUtils
import com.quatatec.commoncore.event.EventMessage
import com.quatatec.commoncore.utils.ActivityUtils
import com.quatatec.commoncore.utils.ToastUtils
import com.quatatec.earnsdk.R
import com.quatatec.earnsdk.ads.AdData
import com.quatatec.earnsdk.ads.MidasAdUtils
import com.quatatec.earnsdk.ads.OnXNAdListener
import com.quatatec.earnsdk.base.BaseAppDialog
import com.quatatec.earnsdk.config.AppConfig
import com.quatatec.earnsdk.helper.GlobalInfoHelper
import com.quatatec.earnsdk.listener.OnDialogListener
import com.quatatec.earnsdk.statistics.MobStatisticsUtils
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent
import com.quatatec.earnsdk.statistics.PageStatisticsEvent
import com.quatatec.earnsdk.ui.activity.AdvertisingIncentiveActivity
import com.quatatec.earnsdk.ui.dialog.InsertFullAdDialog
import com.quatatec.earnsdk.utils.ClickUtil
import com.quatatec.earnsdk.utils.DoubleClickUtils
import com.quatatec.earnsdk.utils.LogUtils

import org.jetbrains.anko.dimen

class OpenRedDialog(activity: Activity, type: Int, nickName: String, headImg: String, adType: Int, listener: OnDialogListener?) : BaseAppDialog(activity, listener) {
    /**
     * Holds the fallback position for an mType outside 1–5. Types 1–5 overwrite it on every click
     * before it is read.
     */
    private var videoAdPosition = "android_syjzqhb_spclick"
    private var mType = type
    private var mAdType = adType
    private var mNickName = nickName
    private var mHeadImg = headImg

    override fun getLayoutResId(): Int {
        return R.layout.dialog_open_red
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //记录页面启动
        val pageEventCode = when (mType) {
            1 -> PageStatisticsEvent.familygro_page_redwindow.getEventCode()
            5 -> PageStatisticsEvent.shipinhongbaotc_page.getEventCode()
            else -> PageStatisticsEvent.citygro_page_redwindow.getEventCode()
        }
        MobStatisticsUtils.onPageStart(pageEventCode)
    }

    override fun onStop() {
        super.onStop()
        //记录页面结束
        val pageEvent = when (mType) {
            1 -> PageStatisticsEvent.familygro_page_redwindow
            5 -> PageStatisticsEvent.shipinhongbaotc_page
            else -> PageStatisticsEvent.citygro_page_redwindow
        }
        // Takes the event object itself, while onPageStart took its code.
        MobStatisticsUtils.onPageEnd(pageEvent)
    }

    override fun initView() {
        //类型定义:1-亲友团，2-同城群，3-视频红包，4-游戏群，5-视频红包弹窗
        if (mType == 5) {
            // Type 5 has no owner, so the avatar and name are hidden and the content text is
            // pushed down to fill the gap.
            findViewById<ImageView>(R.id.ivAvator).visibility = View.GONE
            findViewById<TextView>(R.id.tvRedOwner).visibility = View.GONE
            //调整文本上边距
            val layoutParams: ConstraintLayout.LayoutParams = findViewById<TextView>(R.id.tvContent).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = context.dimen(R.dimen.dimen_115dp)
            // Reassigning the params is what makes the view lay itself out again; changing the
            // margin alone would not be applied.
            findViewById<TextView>(R.id.tvContent).layoutParams = layoutParams
        } else {
            // For example, nickName "Ann" gives "Ann的红包".
            findViewById<TextView>(R.id.tvRedOwner).text = "$mNickName" + "的红包"
            Glide.with(mActivity).load(mHeadImg).apply(RequestOptions.bitmapTransform(CircleCrop())).into(findViewById<ImageView>(R.id.ivAvator))
        }
        findViewById<ConstraintLayout>(R.id.clOpen).setOnClickListener {
            // Drops taps that ClickUtil treats as too fast, so one burst of taps cannot start two
            // ads or activities.
            if (ClickUtil.isFastClick()) {
                LogUtils.logI("isFastClick", "isFastClick")
                return@setOnClickListener
            }
            if (mType == 1) {
                // Type 1 logs its click event whatever sAppName is. Types 2–4 log only when
                // sAppName is not 10, and type 5 always logs.
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.familygro_redwindow_click)
                if (AppConfig.sAppName == 10) {
                    videoAdPosition = "android_qjzqhb_spclick"
                } else {
                    videoAdPosition = "android_syjzqhb_spclick"
                }
            } else if (mType == 2) {
                if (AppConfig.sAppName == 10) {
                    videoAdPosition = "android_qtcqhb_spclick"
                } else {
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.citygro_redwindow_click)
                    videoAdPosition = "android_sytcqhb_spclick"
                }
            } else if (mType == 3) {
                if (AppConfig.sAppName == 10) {
                    videoAdPosition = "android_qspq_splclick"
                } else {
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.videoredwindow_click)
                    videoAdPosition = "android_syspq_splclick"
                }
            } else if (mType == 4) {
                if (AppConfig.sAppName == 10) {
                    videoAdPosition = "android_qyxq_splclick"
                } else {
                    MobStatisticsUtils.onEvent(NormalStatisticsEvent.gamegroredwindow_click)
                    videoAdPosition = "android_syyxq_splclick"
                }
            } else if (mType == 5) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shipinhongbaotc_lingqu_click)
                videoAdPosition = "android_ksphb_spclick"
            }

            // This check gates all three ad paths. When it fails, only a toast is shown and the
            // dialog stays open.
            if (GlobalInfoHelper.canShowVideoAd()) {
                // mAdType 0 skips the ad, 1 plays a rewarded video and 2 shows an interstitial.
                // Any other value makes the tap do nothing past the logging.
                if (mAdType == 0) {
                    if (mType != 5) {
                        val intent = Intent(mActivity, AdvertisingIncentiveActivity::class.java)
                        intent.putExtra("type", mType)
                        ActivityUtils.startActivity(intent)
                    } else {
                        EventBusUtils.post(EventMessage<Any>(10026))
                    }
                    // Dismisses only after the handoff has been started or posted.
                    dismiss()
                } else if (mAdType == 1) {
                    showRewardVideo(videoAdPosition)
                } else if (mAdType == 2) {
                    // Uses a fixed position for every mType, so the videoAdPosition picked above
                    // is ignored on this path.
                    showInsertAd("android_qspcp_cpclick")
                }
            } else {
                ToastUtils.showShort("今日红包领取已达上限")
            }
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            //类型定义:1-亲友团，2-同城群，3-视频红包，4-游戏群，5-视频红包弹窗
            if (mType == 5) {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.shipinhongbaotc_guanbi_click)
            }
            dismiss()
        }
    }

    private fun showRewardVideo(videoAdPosition: String) {
        // Applies a second throttle, through DoubleClickUtils, on top of the ClickUtil check made
        // in the click handler.
        if (DoubleClickUtils.isFastClick()) return
        ToastUtils.showShort("正在打开红包~")
        MidasAdUtils.showMidasAd(mActivity, videoAdPosition, null, false, object : OnXNAdListener {
            override fun onAdLoaded() {
            }

            override fun onReward(adData: AdData?, reward: Boolean) {
                // The handoff happens only when reward is true. A closed, failed or unrewarded ad
                // leaves the dialog open so the user can tap again.
                if (reward) {
                    if (mType != 5) {
                        val intent = Intent(mActivity, AdvertisingIncentiveActivity::class.java)
                        intent.putExtra("type", mType)
                        ActivityUtils.startActivity(intent)
                    } else {
                        EventBusUtils.post(EventMessage<Any>(10026))
                    }
                    dismiss()
                }
            }

            // Closing the ad does nothing here; completion depends on onReward alone.
            override fun onAdClose(adData: AdData?) {
            }

            override fun onAdShow(adData: AdData?) {
            }

            override fun onAdClick(adData: AdData?) {
            }

            // Errors are not reported to the user and leave the dialog as it was.
            override fun onError(code: String, message: String) {
            }
        })
    }

    private fun showInsertAd(adPosition: String) {
        // Uses the same throttle as showRewardVideo before opening the interstitial dialog.
        if (DoubleClickUtils.isFastClick()) return
        InsertFullAdDialog(mActivity, adPosition, object : OnDialogListener {
            // Confirming has no effect; only onClose finishes the flow.
            override fun onConfirm(dialog: BaseDialog?) {
            }

            // The handoff runs as soon as the interstitial dialog closes, with no reward flag to
            // check, which differs from the video path.
            override fun onClose(dialog: BaseDialog?) {
                if (mType != 5) {
                    val intent = Intent(mActivity, AdvertisingIncentiveActivity::class.java)
                    intent.putExtra("type", mType)
                    ActivityUtils.startActivity(intent)
                } else {
                    EventBusUtils.post(EventMessage<Any>(10026))
                }
                dismiss()
            }
        }).show()
    }

    override fun setWindowStyle(params: WindowManager.LayoutParams?) {
        // The !! throws if the base class passes null. Otherwise the dialog fills the screen width
        // and wraps its content in height.
        params!!.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
    }
}
