/*
 * Holds the session's state as plain public static fields that other classes read and write
 * directly; InstallTaskListActivity, for example, replaces sInstallList. The money helpers combine
 * currentCash and currentGold into formatted strings, and canShowVideoAd compares a per-day
 * counter kept in SPUtils with ad_show_max_count. getSwitchInfo parses the switches' JSON from
 * SPUtils on every call and falls back to a default SwitchInfo, so each switch getter reflects the
 * latest stored JSON at the cost of one read and one parse.
 */
package com.quatatec.earnsdk.helper;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.quatatec.commoncore.utils.GsonUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.TimeUtils;
import com.quatatec.earnsdk.entity.FamilyMsgRecord;
import com.quatatec.earnsdk.entity.InstallConfigInfo;
import com.quatatec.earnsdk.entity.InstallDetailInfo;
import com.quatatec.earnsdk.entity.LoginInfo;
import com.quatatec.earnsdk.entity.NotifyInfo;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.entity.SwitchInfo;
import com.quatatec.earnsdk.listener.OnLoginListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The session's shared state: balances, city, server settings, switches and chat queues.
 */
public class GlobalInfoHelper {

    public static boolean isReviewApk = false;
    public static int currentGold;
    public static int currentTicket;
    /**
     * May be null until a balance is set; getAllMoney and getAllCash treat null as 0.
     */
    public static Double currentCash;
    public static LoginInfo accountInfo;
    public static String sCity = "";
    public static InstallConfigInfo sInstallConfigInfo;
    /**
     * InstallTaskListActivity copies this list into its adapter and replaces it with
     * InstallTaskManager.getTaskPkgList() after an install.
     */
    public static List<InstallDetailInfo> sInstallList = new ArrayList<>();
    public static List<FamilyMsgRecord> sHasShowFamilyMsgList = new ArrayList<>();
    public static List<FamilyMsgRecord> sNotShowFamilyMsgList = new ArrayList<>();
    public static OnLoginListener sLoginListener;
    public static boolean hasNewVersion;
    public static boolean sRedFlag;
    public static List<NotifyInfo> notifyList;
    public static int sNativeAdTime;
    public static int ad_click_record_count;
    public static int ad_show_record_count;
    /**
     * Zero or below means no daily limit in canShowVideoAd.
     */
    public static int ad_show_max_count;
    public static int regInvitationCount;
    public static String sAdGuideText;
    public static int sVideoTime;
    public static Integer sHasReceiveRed = 1;
    public static int newGuideCount;
    public static String sYuyueUrl;
    public static RewardInfo sQianguanInfo;
    public static Class<? extends Fragment> sHomeFragment;

    /** Gold counts 10000 to the yuan; the result is yuan with two decimals. */
    public static String getAllMoney() {
        double cash = currentCash == null ? 0 : currentCash;
        // Dividing by 10000.0 keeps the fraction, where integer division would drop it: cash 1.5
        // and gold 12300 give 1.5 + 1.23 = 2.73, shown as "2.73"; Locale.US keeps the dot as the
        // decimal separator.
        return String.format(Locale.US, "%.2f", cash + currentGold / 10000.0);
    }

    public static String getAllGold() {
        return String.valueOf(currentGold);
    }

    public static String getAllCash() {
        return String.format(Locale.US, "%.2f", currentCash == null ? 0 : currentCash);
    }

    /** Today's video-ad count, stored by HttpApi.videoReport as "yyyyMMdd_count", against the day's maximum. */
    public static boolean canShowVideoAd() {
        // Empty when nothing is stored, which never matches today's prefix, so the method then
        // returns true.
        String record = SPUtils.get("sp_ad_today_show_count", "");
        String today = TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd");
        // A record from an earlier day counts as zero shows. Matching today plus "_" requires the
        // separator right after the date.
        if (ad_show_max_count <= 0 || !record.startsWith(today + "_")) {
            return true;
        }
        // With a stored count of 3 and a maximum of 5, 3 < 5 gives true; a suffix that is not a
        // number makes parseInt throw.
        return Integer.parseInt(record.substring(today.length() + 1)) < ad_show_max_count;
    }

    public static boolean canShowBottomAd(String position) {
        return getSwitchInfo().adFlag;
    }

    public static boolean isOpenInstall() {
        // False until sInstallConfigInfo is set; only isInstall equal to 1 opens the install
        // entry.
        return sInstallConfigInfo != null && sInstallConfigInfo.isInstall == 1;
    }

    public static SwitchInfo getSwitchInfo() {
        String json = SPUtils.get("sp_switch_info", "");
        // Empty JSON skips Gson; a null parse result also falls through to the defaults below.
        SwitchInfo info = TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, SwitchInfo.class);
        return info == null ? new SwitchInfo() : info;
    }

    /** The notices' texts for the marquee; a single notice gets an empty second entry. */
    public static List<String> getMainNoticeNew() {
        List<String> result = new ArrayList<>();
        if (notifyList != null) {
            for (NotifyInfo info : notifyList) {
                // A null text becomes "" so the list holds no nulls.
                result.add(info.noticeContent == null ? "" : info.noticeContent);
            }
        }
        // Two notices give two entries, none gives an empty list, and one notice, say "A", gives
        // ["A", ""].
        if (result.size() == 1) {
            result.add("");
        }
        return result;
    }

    /**
     * Each switch getter reads one flag from a freshly parsed getSwitchInfo().
     */
    public static boolean getTaskSwitch() {
        return getSwitchInfo().taskListFlag;
    }

    public static boolean getSignSwitch() {
        return getSwitchInfo().signFlag;
    }

    public static boolean getPanSwitch() {
        return getSwitchInfo().luckpanFlag;
    }

    public static boolean getJiangSwitch() {
        return getSwitchInfo().yaojiangFlag;
    }

    public static boolean getChuoSwitch() {
        return getSwitchInfo().chuoFlag;
    }

    public static boolean getHongbaoSwitch() {
        return getSwitchInfo().hongbaoFlag;
    }

    public static boolean getBubbleSwitch() {
        return getSwitchInfo().bubbleFlag;
    }

    public static boolean getAutoSwitch() {
        return getSwitchInfo().autoFlag;
    }

    public static boolean getRewardSwitch() {
        return getSwitchInfo().rewardFlag;
    }

    public static boolean getRedSwitch() {
        // Reads hongbaoFlag, the same flag as getHongbaoSwitch.
        return getSwitchInfo().hongbaoFlag;
    }
}
