/*
 * Shows the "mine" profile page: the user's name, ID, avatar, balance, popularity, version and
 * sound settings, plus links to the agreement, popularity and wallet pages. initView routes every
 * clickable view to onClick, which tells the tapped view apart by comparing it with a fresh
 * findViewById result. initData fills the static fields and subscribes to LiveEventBus channels
 * and the view model's popularity LiveData. onResume refreshes the login-dependent header and
 * requests popularity, and the popularity observer then refreshes the header again. Tap and
 * visibility events are logged through MobStatisticsUtils.
 */
package com.quatatec.earnsdk.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.quatatec.commoncore.imageloader.ImageLoader
import com.quatatec.commoncore.utils.ActivityUtils
import com.quatatec.commoncore.utils.AppUtils
import com.quatatec.commoncore.utils.SPUtils
import com.quatatec.earnsdk.R
import com.quatatec.earnsdk.base.SimpleWebActivity
import com.quatatec.earnsdk.base.SimpleWebActivityAgree
import com.quatatec.earnsdk.config.AppConfig
import com.quatatec.earnsdk.config.CommConstants
import com.quatatec.earnsdk.helper.AudioManager
import com.quatatec.earnsdk.helper.GlobalInfoHelper
import com.quatatec.earnsdk.helper.LoginHelper
import com.quatatec.earnsdk.kotlinhttp.base.BaseViewModelFragment
import com.quatatec.earnsdk.statistics.MobStatisticsUtils
import com.quatatec.earnsdk.statistics.NormalStatisticsEvent
import com.quatatec.earnsdk.statistics.PageStatisticsEvent
import com.quatatec.earnsdk.ui.activity.WeChatActivity
import com.quatatec.earnsdk.ui.dialog.SexSelectDialog
import com.quatatec.earnsdk.ui.viewmodel.MineViewModel

open class DaTiMineFragment : BaseViewModelFragment<MineViewModel>(),View.OnClickListener {
    override fun getLayoutId() = R.layout.fragment_da_ti_mine

    /**
     * Registers the fragment itself as the listener, so each view listed here must also have a
     * matching branch in onClick or its taps do nothing.
     */
    override fun initView() {
        requireView().findViewById<ConstraintLayout>(R.id.clPrivacyAgreement).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clUserAgreement).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSoundSwitch).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvExit).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clPopularity).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clWallet).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clUserInfo).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvMusic).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvMusic).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivUnLogin).setOnClickListener(this)
    }

    /**
     * Rebuilds the header from LoginHelper on each call. When logged in, it hides the login icon
     * and fills in the name, the ID and a circular avatar with a default drawable. When logged
     * out, it shows the login icon and clears the name, but leaves the avatar as it was. The ID
     * line is written in both cases.
     */
    fun refreshUserInfo(){
        if (LoginHelper.isWXLogin()){
            requireView().findViewById<ImageView>(R.id.ivUnLogin).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tvName).text = LoginHelper.getUserInfo().nickname
            val userAvatar = LoginHelper.getUserInfo().userAvatar
            ImageLoader.displayCircleImage(userAvatar,requireView().findViewById(R.id.ivHeadImg),R.drawable.ic_jjcy_mine_head)
            requireView().findViewById<TextView>(R.id.tvId).text = "ID:${LoginHelper.getUserInfo().userId}"
        }else{
            requireView().findViewById<ImageView>(R.id.ivUnLogin).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvName).text = ""
            requireView().findViewById<TextView>(R.id.tvId).text = "ID:${LoginHelper.getUserInfo().userId}"
        }
    }

    /**
     * Used when the fragment sits in a pager, so page timing follows the tab becoming visible or
     * hidden rather than the lifecycle; the start call passes the event code, while the end call
     * passes the event object itself.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            MobStatisticsUtils.onPageStart(PageStatisticsEvent.mine_page.eventCode)
        } else {
            MobStatisticsUtils.onPageEnd(PageStatisticsEvent.mine_page)
        }
    }
    /**
     * Runs on every return to the page, so the login state and popularity stay current after the
     * login or web screens close.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
        viewModel.getUserPopularity()
    }

    /**
     * Fills the text once per view setup: the balance is prefixed with "¥" and the version with
     * "V.". The music and sound-effect preferences default to true when nothing is stored yet.
     */
    override fun initData() {
        requireView().findViewById<TextView>(R.id.tvMoney).text = "¥${GlobalInfoHelper.getAllMoney()}"
        requireView().findViewById<TextView>(R.id.tvVersionValue).text = "V.${AppUtils.getVersionName()}"
        requireView().findViewById<ConstraintLayout>(R.id.clMusic).isSelected =
                SPUtils.get("sp_switch_music", true)
        requireView().findViewById<ConstraintLayout>(R.id.clSoundEffects).isSelected =
                SPUtils.get("sp_switch_sound", true)
        // observeSticky also delivers the last value posted before this subscription. Only the
        // payload 10003 redraws the balance; any other Int is ignored. Tying the observer to this
        // fragment's lifecycle stops delivery once it is destroyed.
        LiveEventBus.get("sendGold", Int::class.java).observeSticky(this, Observer {
            if (it == 10003) {
                requireView().findViewById<TextView>(R.id.tvMoney).text =
                        "¥${GlobalInfoHelper.getAllMoney()}"
            }
        })
        // The Boolean payload is never read: any post on this channel reloads the name, ID,
        // balance and avatar. If activity is null, the let yields null, so ?.into is skipped and
        // the avatar is not loaded.
        LiveEventBus.get("wechat_load", Boolean::class.java).observeSticky(this, Observer {
            requireView().findViewById<TextView>(R.id.tvName).text = LoginHelper.getUserInfo().nickname
            requireView().findViewById<TextView>(R.id.tvId).text = "ID:${LoginHelper.getUserInfo().userId}"
            requireView().findViewById<TextView>(R.id.tvMoney).text =
                "¥${GlobalInfoHelper.getAllMoney()}"
            activity?.let { Glide.with(it).load(LoginHelper.getUserInfo().userAvatar)
            }?.into(requireView().findViewById<ImageView>(R.id.ivHeadImg))
        })
        // Each popularity value is shown as plain text and then triggers refreshUserInfo, so the
        // request made in onResume also redraws the header once it answers.
        viewModel.getPopularity().observe(this, Observer {
            requireView().findViewById<TextView>(R.id.tvPopularityValue).text = "$it"
            refreshUserInfo()
        })
    }

    /**
     * View equality here is reference identity, and each branch looks its view up again. A null v,
     * or a view that no branch names, falls through without any action.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<ConstraintLayout>(R.id.clPrivacyAgreement) -> {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.mineyinsixieyi_click)
                SimpleWebActivity.start(
                    activity, CommConstants.PROTOCOL_URL2,
                    "隐私协议"
                )
            }
            requireView().findViewById<ConstraintLayout>(R.id.clUserAgreement) -> {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.mineyonghuxieyi_click)
                SimpleWebActivity.start(
                    activity, CommConstants.PROTOCOL_URL3,
                    "用户协议"
                )
            }
            // Flips the view's own selected flag and stores the new value under the same key that
            // initData reads into clSoundEffects.
            requireView().findViewById<TextView>(R.id.tvSoundSwitch) -> {
                requireView().findViewById<TextView>(R.id.tvSoundSwitch).isSelected = !requireView().findViewById<TextView>(R.id.tvSoundSwitch).isSelected
                SPUtils.put("sp_switch_sound", requireView().findViewById<TextView>(R.id.tvSoundSwitch).isSelected)
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.mineopensound_click)
            }
            // Stores the flipped flag under "sp_switch_music". Background music is only started or
            // stopped at once when AppConfig.sAppName equals 1; otherwise only the stored
            // preference changes.
            requireView().findViewById<TextView>(R.id.tvMusic) -> {
                requireView().findViewById<TextView>(R.id.tvMusic).isSelected = !requireView().findViewById<TextView>(R.id.tvMusic).isSelected
                SPUtils.put(
                    "sp_switch_music",
                    requireView().findViewById<TextView>(R.id.tvMusic).isSelected
                )
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.mineclosedsound_click)
                if (AppConfig.sAppName==1){
                    if (requireView().findViewById<TextView>(R.id.tvMusic).isSelected){
                        AudioManager.playBgMusic()
                    }else{
                        AudioManager.stopBgMusic()
                    }
                }
            }
            requireView().findViewById<TextView>(R.id.tvExit) -> {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.minecance_click)
            }
            requireView().findViewById<ConstraintLayout>(R.id.clPopularity) -> {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.mineexp_click)
                SimpleWebActivity.start(
                    activity, CommConstants.POPULARITY_URL,
                    "人气"
                )
            }
            // A user without a WeChat login is sent to WeChatActivity rather than the wallet. A
            // logged-in user gets the wallet web page, opened with an empty title.
            requireView().findViewById<ConstraintLayout>(R.id.clWallet) -> {
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.minewallet_click)
                if (!LoginHelper.isWXLogin()){
                    ActivityUtils.startActivity(WeChatActivity::class.java)
                }else{
                    SimpleWebActivityAgree.start(
                        activity, CommConstants.WALLET_URL,
                        ""
                    )
                }
            }
            // activity!! throws if the fragment has been detached by the time the tap is handled.
            requireView().findViewById<ConstraintLayout>(R.id.clUserInfo) ->{
                SexSelectDialog(activity!!,false,null).show()
            }
            requireView().findViewById<ImageView>(R.id.ivUnLogin) ->{
                MobStatisticsUtils.onEvent(NormalStatisticsEvent.set_login_click)
                ActivityUtils.startActivity(WeChatActivity::class.java)
            }
        }
    }

    /**
     * Names MineViewModel as the type behind the viewModel property used by onResume and initData.
     */
    override fun providerVMClass(): Class<MineViewModel>? = MineViewModel::class.java

}
