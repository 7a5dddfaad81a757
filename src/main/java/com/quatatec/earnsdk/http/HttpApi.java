/*
 * Wraps each backend endpoint in a static method that builds a JSON body (or sends none, for GET),
 * sends it through HttpHelper and returns the parsed result to the caller's ApiCallback. Many
 * methods also write the result into static state on GlobalInfoHelper, AdConfigUtils or
 * LoginHelper, or persist it with SPUtils, before forwarding it. Other code can then read
 * balances, switches, ad settings and install lists without repeating the request. Reward
 * endpoints share RewardCallback, which refreshes the cached gold, ticket and cash totals and
 * posts event 10003 on both event buses before the caller sees the reward. Wrappers that intercept
 * a response check for a null callback; methods that pass the callback straight to HttpHelper
 * leave that case to it.
 */
package com.quatatec.earnsdk.http;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.http.request.HttpRequest;
import com.quatatec.commoncore.update.UpdateAgent;
import com.quatatec.commoncore.utils.AppUtils;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.GsonUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.TimeUtils;
import com.quatatec.earnsdk.R;
import com.quatatec.earnsdk.ads.AdConfigInfo;
import com.quatatec.earnsdk.ads.AdConfigUtils;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.entity.AdRiskInfo;
import com.quatatec.earnsdk.entity.BannerInfo;
import com.quatatec.earnsdk.entity.BottomTabInfo;
import com.quatatec.earnsdk.entity.BreachInfo;
import com.quatatec.earnsdk.entity.BubbleInfo;
import com.quatatec.earnsdk.entity.CalendarRemindInfo;
import com.quatatec.earnsdk.entity.ChallengeBean;
import com.quatatec.earnsdk.entity.ChengyuInfo;
import com.quatatec.earnsdk.entity.FamilyMsgRecord;
import com.quatatec.earnsdk.entity.FreeCountInfo;
import com.quatatec.earnsdk.entity.GoodsDetail;
import com.quatatec.earnsdk.entity.GoodsInfo;
import com.quatatec.earnsdk.entity.HongbaoInfo;
import com.quatatec.earnsdk.entity.InstallAppInfo;
import com.quatatec.earnsdk.entity.InstallConfigInfo;
import com.quatatec.earnsdk.entity.InstallDetailInfo;
import com.quatatec.earnsdk.entity.LevelInfo;
import com.quatatec.earnsdk.entity.LoginInfo;
import com.quatatec.earnsdk.entity.LuckPanInfo;
import com.quatatec.earnsdk.entity.NoticeListItem;
import com.quatatec.earnsdk.entity.NotifyInfo;
import com.quatatec.earnsdk.entity.QunItemInfo;
import com.quatatec.earnsdk.entity.ReceiveInfo;
import com.quatatec.earnsdk.entity.RewardInfo;
import com.quatatec.earnsdk.entity.SignInfo;
import com.quatatec.earnsdk.entity.SwitchInfo;
import com.quatatec.earnsdk.entity.TaskInfo;
import com.quatatec.earnsdk.entity.UpdateInfo;
import com.quatatec.earnsdk.greendao.MsgDaoManager;
import com.quatatec.earnsdk.helper.GlobalInfoHelper;
import com.quatatec.earnsdk.helper.LoginHelper;
import com.quatatec.earnsdk.install.InstallTaskManager;
import com.quatatec.earnsdk.listener.OnUpdateListener;
import com.quatatec.earnsdk.socket.WebSocketUtils;
import com.quatatec.earnsdk.utils.CalendarEventUtil;
import com.quatatec.earnsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the only fields are the URL constants, so the class keeps no
 * per-instance state; results that must outlive a call are stored in other helpers' static fields
 * or in SPUtils.
 */
public class HttpApi {

    /**
     * Each endpoint path below is concatenated onto this prefix with no separator, so the prefix
     * must end with the slash itself.
     */
    public static final String sBaseUrl = AppConfig.sBaseApiHost;

    private static final String sLoginUrl = sBaseUrl + "user/login/deviceRegister";

    private static final String sBindWxUrl = sBaseUrl + "user/login/bindWechat";

    private static final String sAccountUrl = sBaseUrl + "user/user/getUserInfo";

    private static final String sSelectChengyuUrl = sBaseUrl + "business/idiomBasics/selectIdiomBsaics";

    private static final String sSaveChengyuUrl = sBaseUrl + "business/idiomBasics/saveIdiomBasics";

    private static final String sRedListUrl = sBaseUrl + "activity/redEnvelopes/getList";

    private static final String sRedReceiveUrl = sBaseUrl + "activity/redEnvelopes/receive";

    private static final String sBubbleListUrl = sBaseUrl + "activity/bubble/selectBubbleList";

    private static final String sBubbleReceiveUrl = sBaseUrl + "activity/bubble/saveBubble";

    private static final String sPostVideoUrl = sBaseUrl + "task/task/videoReport";

    private static final String sPanListUrl = sBaseUrl + "activity/bigTurntable/selectBigturntableList";

    private static final String sPanCountUrl = sBaseUrl + "activity/bigTurntable/getBigturntableTimes";

    private static final String sPanRewardUrl = sBaseUrl + "activity/bigTurntable/saveBigTurntable";

    private static final String sSignListUrl = sBaseUrl + "task/sign/getSign";

    private static final String sSignUrl = sBaseUrl + "task/sign/sign";

    private static final String sTaskUrl = sBaseUrl + "task/task/getList";

    private static final String sIncomeDoubleUrl = sBaseUrl + "account/account/incomeDouble";

    private static final String sAdConfigUrl = sBaseUrl + "system/appAd/selectAppAdList";

    private static final String sTabListUrl = sBaseUrl + "system/appBottomIcon/selectAppBottomIconList";

    private static final String sAppSwitchUrl = sBaseUrl + "system/appSwitch/selectAppSwitchList";

    private static final String sAppDictListUrl = sBaseUrl + "system/appDict/selectAppDictList";

    private static final String sUpdateUrl = sBaseUrl + "system/appVersion/selectAppVersion";

    private static final String sNotifyUrl = sBaseUrl + "system/notice/getByPosition";

    private static final String sReceiveNewRedUrl = sBaseUrl + "user/user/isReceiveNewRed";

    private static final String sWithdrawalUrl = sBaseUrl + "account/withdrawal/accountWithdrawal";

    private static final String sWithdrawIsOpenUrl = sBaseUrl + "account/withdrawal/newWithdrawIsOpen";

    private static final String selectAppBannerList = sBaseUrl + "system/appBanner/selectAppBannerList";

    private static final String sGuideRecordList = sBaseUrl + "activity/guide/record";

    private static final String sGuideGetList = sBaseUrl + "activity/guide/getList";

    private static final String sGuideConfigList = sBaseUrl + "activity/guide/getConfig";

    private static final String sCalendarRemindList = sBaseUrl + "activity/calendarRemind/getList";

    private static final String sGroupListUrl = sBaseUrl + "business/regGroup/getGroupList";

    private static final String sUnreadMsgUrl = sBaseUrl + "business/regGroup/getUnreadMsg";

    private static final String sCorpusMsgUrl = sBaseUrl + "business/regGroup/getCorpus";

    private static final String sBreachDataUrl = sBaseUrl + "business/regBreach/getBreachData";

    private static final String sReceiveBreachUrl = sBaseUrl + "business/regBreach/receive";

    private static final String sEnergyValueGetUrl = sBaseUrl + "business/regBreach/getEnergyValue";

    private static final String sEnergyValueAddUrl = sBaseUrl + "business/regBreach/energyValueAdd";

    private static final String sVideoReportUrl = sBaseUrl + "business/regGroup/videoReport";

    private static final String sUpdateUserUrl = sBaseUrl + "user/user/update";

    private static final String sQianguanDetailUrl = sBaseUrl + "business/piggyBank/getDetail";

    private static final String sDurationReportUrl = sBaseUrl + "business/regGroup/videoDurationReport";

    private static final String sAdRiskUrl = sBaseUrl + "system/adRisk/getAdRisk";

    private static final String sGameDurationReportUrl = sBaseUrl + "business/regGroup/gameDurationReport";

    private static final String sGuessPriceGoodsSearchUrl = sBaseUrl + "business/guessPriceGoods/search";

    private static final String sGuessPriceGoodsGetDataUrl = sBaseUrl + "business/guessPriceGoods/getData";

    private static final String sGuessPriceGoodsReceiveUrl = sBaseUrl + "business/guessPriceGoods/receive";

    private static final String sGuessPriceGoodsGetGoodsPriceFreeCountUrl = sBaseUrl + "business/guessPriceGoods/getGoodsPriceFreeCount";

    private static final String sGuessPriceGoodsGetGoodsPriceUrl = sBaseUrl + "business/guessPriceGoods/getGoodsPrice";

    private static final String sGuessPriceTaskPriceUrl = sBaseUrl + "task/guessPriceTask/isReceive";

    private static final String sPriceUUidUrl = sBaseUrl + "business/guessPriceThird/getUUid";

    private static final String reportChallengeResultUrl = sBaseUrl + "activity/guessPricePrize/report";

    private static final String getChallengeResultUrl = sBaseUrl + "activity/guessPricePrize/getStatus";


    /**
     * 登录
     */
    public static void login(final ApiCallback<LoginInfo> callback) {
        // The body is always the empty JSON object {}; this method adds no fields of its own to
        // the registration request.
        JSONObject jsonObject = new JSONObject();
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        // A failed registration clears any stored login info first, so later calls do not carry a
        // stale identity from an earlier session.
        HttpHelper.post(ContextUtils.getContext(), sLoginUrl, httpRequest, new ApiCallback<LoginInfo>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                //清除登录信息
                LoginHelper.clearLoginInfo();

                // Event 10003 is posted on both buses, on the "sendGold" LiveEventBus channel and
                // through EventBusUtils, in both the failure and the success branch. Observers on
                // either bus can therefore refresh their balance display whatever the outcome.
                LiveEventBus.get("sendGold", Integer.class).post(10003);
                EventBusUtils.post(new EventMessage(10003, null));

                if (callback != null) {
                    callback.onFailure(e, code, message);
                }
            }

            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // User info and balances are saved before event 10003 is posted and before the
                // socket connects, so any listener that reads GlobalInfoHelper or LoginHelper on
                // that event already sees the new values.
                LoginHelper.saveUserInfo(loginInfo);
                GlobalInfoHelper.currentGold = loginInfo.currentGold;
                GlobalInfoHelper.currentTicket = loginInfo.couponsNum;

                LiveEventBus.get("sendGold", Integer.class).post(10003);
                EventBusUtils.post(new EventMessage(10003, null));

                // The WebSocket is opened only after a successful registration, once the user info
                // has been stored; the failure branch never connects.
                WebSocketUtils.connect();
                if (callback != null) {
                    callback.onSuccess(loginInfo);
                }
            }
        });
    }

    /**
     * 绑定微信
     */
    public static void bindWX(final String unionId, final String openId, final String nickname, final String userAvatar, final String gender, final ApiCallback<LoginInfo> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("unionId", unionId);
            jsonObject.put("openId", openId);
            jsonObject.put("nickname", nickname);
            jsonObject.put("userAvatar", userAvatar);
            // Only the exact strings "男" and "女" map to 1 and 2. Any other value, null included,
            // leaves the gender key out of the body rather than sending a default.
            if ("男".equals(gender)) {
                jsonObject.put("gender", 1);
            } else if ("女".equals(gender)) {
                jsonObject.put("gender", 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext(), sBindWxUrl, httpRequest, new ApiCallback<LoginInfo>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                if (callback != null) {
                    callback.onFailure(e, code, message);
                }
            }

            @Override
            public void onSuccess(LoginInfo accountInfo) {
                // The stored LoginInfo is updated with the avatar, nickname and openId the caller
                // passed in, not with values from the server response. The response is used only
                // for the balance fields below.
                LoginInfo userInfo = LoginHelper.getUserInfo();
                userInfo.userAvatar = userAvatar;
                userInfo.nickname = nickname;
                userInfo.openId = openId;
                LoginHelper.saveUserInfo(userInfo);
                GlobalInfoHelper.currentGold = accountInfo.currentGold;
                GlobalInfoHelper.currentTicket = accountInfo.couponsNum;
                // Cash is replaced only when the response carries it; gold and ticket count are
                // copied unconditionally, even when they are absent from the response.
                if (accountInfo.currentCash != null) {
                    GlobalInfoHelper.currentCash = accountInfo.currentCash;
                }

                LiveEventBus.get("sendGold", Integer.class).post(10003);
                EventBusUtils.post(new EventMessage(10003, null));

                if (callback != null) {
                    // The caller receives the merged local record (userInfo), not the server's
                    // accountInfo object.
                    callback.onSuccess(userInfo);
                }
            }
        });
    }


    /**
     * Sends the position as the only body field and returns the banner list unchanged; nothing is
     * cached.
     */
    public static void getBannerList(String bannerPosition, final ApiCallback<List<BannerInfo>> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bannerPosition", bannerPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext(), selectAppBannerList, httpRequest, new ApiCallback<List<BannerInfo>>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                if (callback != null) {
                    callback.onFailure(e, code, message);
                }
            }

            @Override
            public void onSuccess(List<BannerInfo> bannerInfos) {
                if (callback != null) {
                    callback.onSuccess(bannerInfos);
                }
            }
        });
    }


    /**
     * 猜价格接口
     */
    public static void getGuessPriceGoodsGetData(final ApiCallback<List<GoodsInfo>> callback) {
        // A GET with no parameters; the goods list is forwarded as received.
        HttpHelper.get(ContextUtils.getContext(), sGuessPriceGoodsGetDataUrl, new ApiCallback<List<GoodsInfo>>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                if (callback != null) {
                    callback.onFailure(e, code, message);
                }
            }

            @Override
            public void onSuccess(List<GoodsInfo> goodsInfos) {
                if (callback != null) {
                    callback.onSuccess(goodsInfos);
                }
            }
        });
    }


    /**
     * 查询剩余查看次数
     */
    public static void getFreeCount(final ApiCallback<FreeCountInfo> callback) {
        // Returns the server's remaining count object untouched; no local counter is decremented
        // here.
        HttpHelper.get(ContextUtils.getContext(), sGuessPriceGoodsGetGoodsPriceFreeCountUrl, new ApiCallback<FreeCountInfo>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                if (callback != null) {
                    callback.onFailure(e, code, message);
                }
            }

            @Override
            public void onSuccess(FreeCountInfo freeCountInfo) {
                if (callback != null) {
                    callback.onSuccess(freeCountInfo);
                }
            }
        });
    }


    /**
     * 查询猜价格轮次，等级
     */
    public static void getGuessPriceTask(final ApiCallback<LevelInfo> callback) {
        // Plain GET relay; the LevelInfo is neither stored nor transformed.
        HttpHelper.get(ContextUtils.getContext(), sGuessPriceTaskPriceUrl, new ApiCallback<LevelInfo>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                if (callback != null) {
                    callback.onFailure(e, code, message);
                }
            }

            @Override
            public void onSuccess(LevelInfo levelInfo) {
                if (callback != null) {
                    callback.onSuccess(levelInfo);
                }
            }
        });
    }






    /**
     * 获取用户信息
     */
    public static void getUserInfo(final ApiCallback<LoginInfo> callback) {
        // A GET with no body; the response replaces the cached account record and balances.
        HttpHelper.get(ContextUtils.getContext(), sAccountUrl, new ApiCallback<LoginInfo>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                if (callback != null) {
                    callback.onFailure(e, code, message);
                }
            }

            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // The whole response is cached as GlobalInfoHelper.accountInfo. Unlike bindWX,
                // cash is overwritten here even when the response value is null.
                GlobalInfoHelper.accountInfo = loginInfo;
                GlobalInfoHelper.currentGold = loginInfo.currentGold;
                GlobalInfoHelper.currentTicket = loginInfo.couponsNum;
                GlobalInfoHelper.currentCash = loginInfo.currentCash;
                // registerDays is persisted under "sp_register_days", so it is still readable
                // after a restart, before this request runs again.
                SPUtils.put("sp_register_days", loginInfo.registerDays);
                if (callback != null) {
                    callback.onSuccess(loginInfo);
                }
            }
        });
    }

    /**
     * 获取任务列表
     */
    public static void getTaskInfo(ApiCallback<TaskInfo> callback) {
        // Relays the task list without caching; a failure is forwarded with the same code and
        // message.
        HttpHelper.get(ContextUtils.getContext(), sTaskUrl, new ApiCallback<TaskInfo>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                if (callback != null) {
                    callback.onFailure(e, code, message);
                }

            }

            @Override
            public void onSuccess(TaskInfo taskInfo) {
                if (callback != null) {
                    callback.onSuccess(taskInfo);
                }
            }
        });
    }

    /**
     * 完成视频广告
     */
    public static void getVideoReward(int source, final ApiCallback<RewardInfo> callback) {
        // Goes through RewardCallback, so cached balances are refreshed and event 10003 is posted
        // before the caller's onSuccess runs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext(), sPostVideoUrl,
                httpRequest, new RewardCallback(callback));
    }

    /**
     * 金币惊喜翻倍
     */
    public static void getDoubleReward(int prizeType, int incomeNum, String source, String sourceId, final ApiCallback<RewardInfo> callback) {
        // All four fields are sent as given; here source is a String, while getVideoReward sends
        // an int. The reward goes through RewardCallback like the other reward endpoints.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("prizeType", prizeType);
            jsonObject.put("incomeNum", incomeNum);
            jsonObject.put("source", source);
            jsonObject.put("sourceId", sourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext(), sIncomeDoubleUrl,
                httpRequest, new RewardCallback(callback));
    }


    /**
     * 查询成语
     */
    public static void getChengyuInfo(int isOver, ApiCallback<ChengyuInfo> callback) {
        // The caller's callback goes straight to HttpHelper, so this result gets no balance update
        // or event.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isOver", isOver);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext(), sSelectChengyuUrl,
                httpRequest, callback);
    }

    /**
     * 保存成语信息
     */
    public static void saveChengyuInfo(int isHigh, int isOver, int idiomId, String correctIdiomName, ApiCallback<RewardInfo> callback) {
        // This overload also sends isHigh; both overloads post to the same endpoint and both use
        // RewardCallback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isOver", isOver);
            jsonObject.put("idiomId", idiomId);
            jsonObject.put("correctIdiomName", correctIdiomName);
            jsonObject.put("isHigh", isHigh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();

        HttpHelper.post(ContextUtils.getContext(), sSaveChengyuUrl,
                httpRequest, new RewardCallback(callback));
    }

    /**
     * 保存成语信息
     */
    public static void saveChengyuInfo(int isOver, int idiomId, String correctIdiomName, ApiCallback<RewardInfo> callback) {
        // Without isHigh the key is simply absent from the body; no default value is sent for it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isOver", isOver);
            jsonObject.put("idiomId", idiomId);
            jsonObject.put("correctIdiomName", correctIdiomName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();

        HttpHelper.post(ContextUtils.getContext(), sSaveChengyuUrl,
                httpRequest, new RewardCallback(callback));
    }

    /**
     * 获取红包 列表
     */
    public static void getRedList(final ApiCallback<List<HongbaoInfo>> callback) {
        // The callback is handed to HttpHelper as it is, so a null callback reaches HttpHelper
        // without a check here.
        HttpHelper.get(ContextUtils.getContext(), sRedListUrl, callback);
    }

    /**
     * 获取新人红包状态
     */
    public static void getReceiveNewRed(final ApiCallback<Integer> callback) {
        // Raw Integer status passed straight through; this method does not interpret it.
        HttpHelper.get(ContextUtils.getContext(), sReceiveNewRedUrl, callback);
    }
    /**
     * 获取新提现功能状态
     */
    public static void getWithdrawIsOpen(){
        // Fire-and-forget: there is no caller callback, and the only effect is on
        // GlobalInfoHelper.sRedFlag.
        HttpHelper.get(ContextUtils.getContext(), sWithdrawIsOpenUrl,new ApiCallback<Integer>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                LogUtils.logI("sRedFlag","eption");
            }

            @Override
            public void onSuccess(Integer result) {
                // The flag becomes true only when the result equals 1; every other value sets it
                // false. The result must be non-null, because the comparison unboxes it. On
                // failure the flag keeps its previous value.
                GlobalInfoHelper.sRedFlag=result==1;
                LogUtils.logI("sRedFlag",result.toString());
                LogUtils.logI("sRedFlag",""+GlobalInfoHelper.sRedFlag);
            }
        });
    }
    /**
     * 开红包
     */
    public static void rewardRedGold(String redEnvelopesId, ApiCallback<RewardInfo> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("redEnvelopesId", redEnvelopesId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        // The envelope id is the only body field; RewardCallback applies the returned balances.
        HttpHelper.post(ContextUtils.getContext(), sRedReceiveUrl,
                httpRequest, new RewardCallback(callback));
    }

    /**
     * 获取气泡列表
     */
    public static void getBubbleList(ApiCallback<List<BubbleInfo>> callback) {
        // Passes no HttpRequest at all, unlike login, which sends an empty JSON body; the list is
        // relayed unchanged.
        HttpHelper.post(ContextUtils.getContext(), sBubbleListUrl, null, callback);
    }

    /**
     * 气泡奖励
     */
    public static void rewardBubbleGold(int bubbleConfigId, ApiCallback<RewardInfo> callback) {
        // The bubble id is sent as an int; the reward is routed through RewardCallback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bubbleConfigId", bubbleConfigId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext(), sBubbleReceiveUrl,
                httpRequest, new RewardCallback(callback));
    }

    /**
     * 获取签到 列表
     */
    public static void getSignList(ApiCallback<List<SignInfo>> callback) {
        // Like getBubbleList, this sends a null HttpRequest and relays the result directly.
        HttpHelper.post(ContextUtils.getContext(), sSignListUrl, null, callback);
    }

    /**
     * 签到
     */
    public static void sign(int taskId, String lastSign, int is7Days, ApiCallback<RewardInfo> callback) {
        // lastSign and is7Days are forwarded exactly as given; this method does not check or
        // compute either value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskId", taskId);
            jsonObject.put("lastSign", lastSign);
            jsonObject.put("is7Days", is7Days);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext(), sSignUrl,
                httpRequest, new RewardCallback(callback));
    }

    /**
     * 获取大转盘 列表
     */
    public static void getPanList(ApiCallback<List<LuckPanInfo>> callback) {
        // Another null-request POST whose list is passed through untouched.
        HttpHelper.post(ContextUtils.getContext(), sPanListUrl, null, callback);
    }

    /**
     * 获取大转盘 剩余次数
     */
    public static void getPanCount(final ApiCallback<Integer> callBack) {
        // The server answers with a string map; only the remainingTimes entry is read and
        // converted to the int the caller expects.
        HttpHelper.post(ContextUtils.getContext(), sPanCountUrl, null, new ApiCallback<HashMap<String, String>>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                if (callBack != null) {
                    callBack.onFailure(e, code, message);
                }
            }

            @Override
            public void onSuccess(HashMap<String, String> map) {
                // The key must be present and numeric: for example, a remainingTimes of "3" yields
                // 3, while a missing key makes parseInt throw inside onSuccess before the caller
                // is reached.
                int count = Integer.parseInt(map.get("remainingTimes"));
                if (callBack != null) {
                    callBack.onSuccess(count);
                }
            }
        });
    }

    /**
     * 获取大转盘奖励
     */
    public static void getPanReward(ApiCallback<RewardInfo> callback) {
        // Unlike the other reward endpoints, the wheel reward uses the caller's callback directly,
        // so cached balances and event 10003 are not updated here.
        HttpHelper.post(ContextUtils.getContext(), sPanRewardUrl, null, callback);
    }

    /**
     * 获取广告配置
     */
    public static void requestAdConfigs() {
        // The cached configuration is loaded first, so ad code has a value to work with before the
        // network answers.
        JSONObject jsonObject = new JSONObject();
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        // Falls back to an empty list when nothing has been cached yet.
        AdConfigUtils.sAdConfigInfos = SPUtils.get("sp_ad_config", new ArrayList<AdConfigInfo>());

        // The network result replaces both the in-memory list and the cache. A failure is ignored,
        // which leaves the cached copy in use. The context argument is null for this request.
        HttpHelper.post(null, sAdConfigUrl, httpRequest, new ApiCallback<List<AdConfigInfo>>() {
            @Override
            public void onSuccess(List<AdConfigInfo> adConfigInfos) {
                AdConfigUtils.sAdConfigInfos = adConfigInfos;
                SPUtils.put("sp_ad_config", adConfigInfos);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

            }
        });

    }

    /**
     * 获取底部标签信息
     */
    public static void getTabInfo(ApiCallback<List<BottomTabInfo>> callback) {
        // Sends an empty JSON body with a null context and relays the tab list.
        JSONObject jsonObject = new JSONObject();
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(null, sTabListUrl, httpRequest, callback);
    }


    public static void getAppSwitch(final ApiCallback<Boolean> callBack) {
        // The caller is never given the parsed switches: every path, failure included, ends with
        // onSuccess(null). The callback therefore only signals that the request finished, and the
        // results are read back from "sp_switch_info".
        HttpHelper.post(ContextUtils.getContext(), sAppSwitchUrl, null, new ApiCallback<ArrayList<HashMap<String, String>>>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                // Failure is reported as onSuccess(null), not onFailure, and nothing is stored, so
                // the previously saved switch info stays in place.
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onSuccess(ArrayList<HashMap<String, String>> list) {

                SwitchInfo switchInfo = new SwitchInfo();
                // An empty or missing list still overwrites the saved switches with a default
                // SwitchInfo before returning.
                if (list == null || list.size() <= 0) {
                    SPUtils.put("sp_switch_info", GsonUtils.toJson(switchInfo));
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }
                    return;
                }
                // Entries are matched on "switchSort" and "switchValue", despite the local names.
                // A value of "1" turns a flag on and anything else, a missing value included,
                // turns it off; labels outside 1 to 14 are ignored. For duplicate labels the later
                // entry wins.
                for (int i = 0; i < list.size(); i++) {
                    HashMap<String, String> dic = list.get(i);
                    if (dic == null) {
                        continue;
                    }
                    String dictLabel = dic.get("switchSort");
                    String dictValue = dic.get("switchValue");
                    // Worked example: entries {switchSort "1", switchValue "1"} and {switchSort
                    // "9", switchValue "0"} set hongbaoFlag true and isReviewApk true, and leave
                    // every other flag at its SwitchInfo default.
                    if ("1".equals(dictLabel)) {
                        if ("1".equals(dictValue)) {
                            switchInfo.hongbaoFlag = true;
                        } else {
                            switchInfo.hongbaoFlag = false;
                        }
                    } else if ("2".equals(dictLabel)) {
                        if ("1".equals(dictValue)) {
                            switchInfo.yaojiangFlag = true;
                        } else {
                            switchInfo.yaojiangFlag = false;
                        }
                    } else if ("3".equals(dictLabel)) {
                        if ("1".equals(dictValue)) {
                            switchInfo.signFlag = true;
                        } else {
                            switchInfo.signFlag = false;
                        }
                    } else if ("4".equals(dictLabel)) {
                        if ("1".equals(dictValue)) {
                            switchInfo.taskListFlag = true;
                        } else {
                            switchInfo.taskListFlag = false;
                        }
                    } else if ("5".equals(dictLabel)) {
                        if ("1".equals(dictValue)) {
                            switchInfo.tongguanFlag = true;
                        } else {
                            switchInfo.tongguanFlag = false;
                        }
                    } else if ("6".equals(dictLabel)) {
                        if ("1".equals(dictValue)) {
                            switchInfo.luckpanFlag = true;
                        } else {
                            switchInfo.luckpanFlag = false;
                        }
                    } else if ("7".equals(dictLabel)) {
                        if ("1".equals(dictValue)) {
                            switchInfo.bubbleFlag = true;
                        } else {
                            switchInfo.bubbleFlag = false;
                        }
                    } else if ("8".equals(dictLabel)) {
                        if ("1".equals(dictValue)) {
                            switchInfo.adFlag = true;
                        } else {
                            switchInfo.adFlag = false;
                        }
                    } else if ("9".equals(dictLabel)) {
                        // Label 9 is the only inverted case, and the only one that writes
                        // GlobalInfoHelper directly instead of SwitchInfo: a value of "1" clears
                        // isReviewApk.
                        if ("1".equals(dictValue)) {
                            GlobalInfoHelper.isReviewApk = false;
                        } else {
                            GlobalInfoHelper.isReviewApk = true;
                        }
                    } else if ("10".equals(dictLabel)) {
                        if ("1".equals(dictValue)) {
                            switchInfo.animFlag = true;
                        } else {
                            switchInfo.animFlag = false;
                        }
                    } else if ("11".equals(dictLabel)) {
                        if ("1".equals(dictValue)) {
                            switchInfo.autoFlag = true;
                        } else {
                            switchInfo.autoFlag = false;
                        }
                    } else if ("12".equals(dictLabel)) {
                        if ("1".equals(dictValue)) {
                            switchInfo.chuoFlag = true;
                        } else {
                            switchInfo.chuoFlag = false;
                        }
                    } else if ("13".equals(dictLabel)) {
                        // Label 13 also takes its URL from the entry's "remarks" field, which is
                        // stored whatever the switch value is.
                        switchInfo.jfShopUrl = dic.get("remarks");
                        if ("1".equals(dictValue)) {
                            switchInfo.jfShopFlag = true;
                        } else {
                            switchInfo.jfShopFlag = false;
                        }
                    } else if ("14".equals(dictLabel)) {
                        if ("1".equals(dictValue)) {
                            switchInfo.rewardFlag = true;
                        } else {
                            switchInfo.rewardFlag = false;
                        }
                    }

                }
                // The completed SwitchInfo is serialised to JSON and saved in one step, so every
                // label absent from the response is stored with its default.
                SPUtils.put("sp_switch_info", GsonUtils.toJson(switchInfo));
                if (callBack != null) {
                    callBack.onSuccess(null);
                }

            }
        });
    }


    /**
     * 获取后台通知
     */
    public static void getNotifyInfo(ApiCallback<List<NotifyInfo>> callback) {
        // A null context is passed. The list is cached in GlobalInfoHelper.notifyList before being
        // forwarded, so it is also available to code that did not make the request.
        HttpHelper.get(null, sNotifyUrl, new ApiCallback<List<NotifyInfo>>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                if (callback != null) {
                    callback.onFailure(e, code, message);
                }
            }

            @Override
            public void onSuccess(List<NotifyInfo> list) {
                GlobalInfoHelper.notifyList = list;
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }


    /**
     * 检查app更新
     */
    public static void queryAppVersion(final Activity activity, final boolean isTips, final OnUpdateListener updateListener) {
        // Sends an empty body with a null context; the activity is used only for the toasts and
        // the update dialog.
        JSONObject jsonObject = new JSONObject();
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(null, sUpdateUrl, httpRequest, new ApiCallback<UpdateInfo>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                // A failed request takes the same path as an up-to-date app: the optional toast,
                // hasNewVersion set false and a false result for the listener.
                if(isTips){
                    Toast.makeText(activity,"已经是最新版本",Toast.LENGTH_SHORT).show();
                }
                GlobalInfoHelper.hasNewVersion = false;
                if (updateListener != null) {
                    updateListener.onResult(false);
                }

            }

            @Override
            public void onSuccess(UpdateInfo result) {
                // Any difference counts as a new version, because the names are compared as
                // strings, not by order. With a local "1.2.0" and a server "1.1.9" the dialog is
                // still shown. TextUtils.equals also accepts null on either side.
                if (!TextUtils.equals(AppUtils.getVersionName(), result.appVersion)) {
                    //有新版本
                    boolean isForce = false;
                    // Only the exact string "1" forces the update; any other value, null included,
                    // leaves it optional.
                    if ("1".equals(result.forceUpdate)) {
                        isForce = true;
                    } else {
                        isForce = false;
                    }

                    // The dialog is built from the server fields, with "V" prefixed to the version
                    // name, and check() is called to start it. hasNewVersion is set only after
                    // check() returns.
                    new UpdateAgent.Builder()
                            //上下文
                            .with(activity)
                            //下载链接
                            .setDownloadUrl(result.updateUrl)
                            //更新内容
                            .setContent(result.updateDescription)
                            //是否强制更新
                            .setForceUpdate(isForce)
                            //版本名称
                            .setVersionName("V" + result.appVersion)
                            //更新标题
                            .setTitle("发现新版本")
                            //立即更新
                            .setUpdate(true)
                            //更新布局
                            .setUpdateLayoutId(R.layout.custom_update_dialog)
                            .setDownloadLayoutId(R.layout.custom_download_dialog)
                            //设置图标
                            .setNotifyIcon(R.mipmap.applogo)
                            //建造者模式
                            .build()
                            .check();

                    GlobalInfoHelper.hasNewVersion = true;
                    if (updateListener != null) {
                        updateListener.onResult(true);
                    }
                } else {
                    // When the names match, the listener gets false, and the toast appears only
                    // when the caller asked for tips.
                    GlobalInfoHelper.hasNewVersion = false;
                    if(isTips){
                        Toast.makeText(activity,"已经是最新版本",Toast.LENGTH_SHORT).show();
                    }

                    if (updateListener != null) {
                        updateListener.onResult(false);
                    }
                }

            }
        });
    }

    /**
     * 提现
     */
    public static void redWithdraw(final ApiCallback<Boolean> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The amount id is always 1; callers cannot choose another amount through this method.
            jsonObject.put("withdrawAmountId", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        // The Boolean result is relayed without touching cached balances.
        HttpHelper.post(ContextUtils.getContext(), sWithdrawalUrl, httpRequest, callback);
    }

    /**
     * 获取应用安装列表
     */
    public static void getPkgList(final ApiCallback<List<InstallAppInfo>> callback) {
        // Relays the install list from the guide endpoint with no filtering; getInstallConfig
        // applies the filtering.
        HttpHelper.get(ContextUtils.getContext(), sGuideGetList, callback);
    }


    /**
     * 记录安装行为
     */
    public static void doInstallTask(String packageId, String packageName, int state, long startTraffic, final ApiCallback<RewardInfo> callback) {
        // The traffic counter is sent as a long alongside the package and state; the reward
        // response goes through RewardCallback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageName", packageName);
            jsonObject.put("packageId", packageId);
            jsonObject.put("state", state);
            jsonObject.put("startTraffic", startTraffic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext(), sGuideRecordList,
                httpRequest, new RewardCallback(callback));

    }

    /**
     * 获取安装后台开关
     */
    public static void getInstallConfig(final ApiCallback<List<InstallDetailInfo>> apiCallback) {
        // Turns the install config into a single isInstall decision, in this order: blocked
        // cities, then the blocked hour window, then the daily cap. It then either fetches the
        // install list or returns an empty one. A failed config request does nothing, so
        // apiCallback is never called in that case.
        HttpHelper.get(ContextUtils.getContext(), sGuideConfigList, new ApiCallback<InstallConfigInfo>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {

            }

            @Override
            public void onSuccess(final InstallConfigInfo installConfigInfo) {
                // Every later step mutates this shared GlobalInfoHelper object in place, so other
                // readers see the computed isInstall and isShowText values.
                GlobalInfoHelper.sInstallConfigInfo = installConfigInfo;

                // blackCitys is matched with String.contains against the current city, so a match
                // anywhere in the string blocks installs. The "全部" entry blocks them regardless of
                // the city.
                if (!TextUtils.isEmpty(GlobalInfoHelper.sInstallConfigInfo.blackCitys)) {
                    if (GlobalInfoHelper.sInstallConfigInfo.blackCitys.contains(GlobalInfoHelper.sCity)) {
                        GlobalInfoHelper.sInstallConfigInfo.isInstall = 0;
                    } else {
                        GlobalInfoHelper.sInstallConfigInfo.isInstall = 1;
                    }

                    if (GlobalInfoHelper.sInstallConfigInfo.blackCitys.contains("全部")) {
                        GlobalInfoHelper.sInstallConfigInfo.isInstall = 0;
                    }

                } else {
                    GlobalInfoHelper.sInstallConfigInfo.isInstall = 1;
                }


                //判断时间段
                if (GlobalInfoHelper.sInstallConfigInfo.isInstall == 1) {
                    try {
                        String blackTi = installConfigInfo.blackTimeInterval;
                        String curHour = TimeUtils.getHour(System.currentTimeMillis());
                        if (!TextUtils.isEmpty(blackTi) && !TextUtils.isEmpty(curHour)) {
                            int hour = Integer.parseInt(curHour);
                            // The window is "start-end" in whole hours, inclusive at both ends:
                            // with "0-7" and a current hour of 5, installs are blocked. Start must
                            // not exceed end for any hour to match. A malformed value throws into
                            // the catch below and leaves installs allowed.
                            String[] arr = blackTi.split("-");

                            int start = Integer.parseInt(arr[0]);
                            int end = Integer.parseInt(arr[1]);
                            if (hour >= start && hour <= end) {
                                GlobalInfoHelper.sInstallConfigInfo.isInstall = 0;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // isShowText records the city and time decision before the daily cap is applied,
                // so the text can still show when only the cap blocks installs.
                GlobalInfoHelper.sInstallConfigInfo.isShowText = GlobalInfoHelper.sInstallConfigInfo.isInstall;
                // The daily cap is reached when the current count equals or passes the maximum:
                // with 5 of 5 used, installs are blocked.
                if (GlobalInfoHelper.sInstallConfigInfo.userDayCurrentCount >= GlobalInfoHelper.sInstallConfigInfo.userDayMaxCount) {
                    GlobalInfoHelper.sInstallConfigInfo.isInstall = 0;
                }

                if (GlobalInfoHelper.sInstallConfigInfo.isInstall == 1) {
                    // The list is fetched only while installs are allowed; it is stored in
                    // GlobalInfoHelper.sInstallList before being forwarded. A failure here also
                    // leaves apiCallback uncalled.
                    InstallTaskManager.getPkgList(new ApiCallback<List<InstallDetailInfo>>() {
                        @Override
                        public void onSuccess(List<InstallDetailInfo> installList) {
                            GlobalInfoHelper.sInstallList = installList;

                            if (apiCallback != null) {
                                apiCallback.onSuccess(installList);
                            }
                        }

                        @Override
                        public void onFailure(ApiException e, String code, String message) {

                        }
                    }, true);
                } else {
                    // When blocked, the existing global list is cleared in place, so holders of
                    // that same list object see it empty. The caller receives a new empty list.
                    if (GlobalInfoHelper.sInstallList != null) {
                        GlobalInfoHelper.sInstallList.clear();
                    }
                    if (apiCallback != null) {
                        apiCallback.onSuccess(new ArrayList<InstallDetailInfo>());
                    }
                }

            }
        });

    }

    /**
     * 获取后台配置字典
     */
    public static void getAppConfigDic() {

        // Requests the dictionary of type "APP-CONFIG" and copies the recognised labels into
        // GlobalInfoHelper. Unknown labels are skipped, and a failed request changes nothing.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dictType", "APP-CONFIG");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext()
                , sAppDictListUrl, httpRequest, new ApiCallback<ArrayList<HashMap<String, String>>>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {

                    }

                    @Override
                    public void onSuccess(ArrayList<HashMap<String, String>> list) {
                        if (list == null || list.size() <= 0) {
                            return;
                        }
                        for (int i = 0; i < list.size(); i++) {
                            HashMap<String, String> dic = list.get(i);
                            if (dic == null) {
                                continue;
                            }
                            String dictLabel = dic.get("dictLabel");
                            String dictValue = dic.get("dictValue");
                            // The "" + concatenation turns a null app name into "null" rather than
                            // throwing. For an app name "demo" the per-app labels become
                            // "ad_guide_text_demo" and "video_prize_loop_duration_demo".
                            String appName = "" + AppConfig.sAppName;
                            if ("native_ad_time".equals(dictLabel)) {
                                try {
                                    // For each numeric label, an unparsable value is swallowed, so
                                    // the previous value of that global field stays in effect.
                                    GlobalInfoHelper.sNativeAdTime = Integer.parseInt(dictValue);
                                } catch (Exception e) {

                                }
                            } else if ("ad_click_record_count".equals(dictLabel)) {
                                try {
                                    GlobalInfoHelper.ad_click_record_count = Integer.parseInt(dictValue);
                                } catch (Exception e) {

                                }
                            } else if ("ad_show_record_count".equals(dictLabel)) {
                                try {
                                    GlobalInfoHelper.ad_show_record_count = Integer.parseInt(dictValue);
                                } catch (Exception e) {

                                }
                            } else if ("ad_show_max_4".equals(dictLabel)) {
                                // 此项不处理
                            } else if ("regInvitationCount".equals(dictLabel)) {
                                try {
                                    GlobalInfoHelper.regInvitationCount = Integer.parseInt(dictValue);
                                } catch (Exception e) {

                                }
                            } else if (("ad_guide_text_" + appName).equals(dictLabel)) {
                                // The guide text is trimmed, so surrounding whitespace from the
                                // server does not reach the UI.
                                if (dictValue != null)
                                    GlobalInfoHelper.sAdGuideText = dictValue.trim();
                            } else if (("video_prize_loop_duration_" + appName).equals(dictLabel)) {
                                // Unlike the branches above, this parse has no try, so a
                                // non-numeric value throws out of onSuccess and later entries in
                                // the list are not applied.
                                if (dictValue != null)
                                    GlobalInfoHelper.sVideoTime = Integer.parseInt(dictValue);
                            }
                        }
                    }
                });

    }

    /**
     * 获取日历提醒
     */
    public static void getCalendarRemindList() {
        // Sends an empty body; the reminders go straight to CalendarEventUtil to be added as
        // calendar alarms. A failure is only logged.
        JSONObject jsonObject = new JSONObject();
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext()
                , sCalendarRemindList, httpRequest, new ApiCallback<List<CalendarRemindInfo>>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.i("123", " s1:" + message);
                    }

                    @Override
                    public void onSuccess(List<CalendarRemindInfo> list) {
                        CalendarEventUtil.addCalenderAlarm(list);
                    }
                });
    }

    /**
     * 获取群列表
     */
    public static void getGroupList(final ApiCallback<List<QunItemInfo>> callback) {
        // Plain GET relay of the group list.
        HttpHelper.get(ContextUtils.getContext(), sGroupListUrl, callback);
    }

    /**
     * 获取未读消息列表
     */
    public static void getUnreadMsgList(final ApiCallback<NoticeListItem> callback) {
        // Plain GET relay; the NoticeListItem is not cached here.
        HttpHelper.get(ContextUtils.getContext(), sUnreadMsgUrl, callback);
    }

    /**
     * 获取 伪聊天记录
     */
    public static void getCorpusMsgList(final int groupId, final ApiCallback<List<FamilyMsgRecord>> callBack) {
        // groupId is appended as a query parameter. Each fetched batch is stamped, filtered,
        // stored through MsgDaoManager and appended to GlobalInfoHelper.sNotShowFamilyMsgList.
        HttpHelper.get(ContextUtils.getContext(), sCorpusMsgUrl + "?groupId=" + groupId, new ApiCallback<List<FamilyMsgRecord>>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.onFailure(e, code, message);
                }
            }

            @Override
            public void onSuccess(List<FamilyMsgRecord> list) {
                List<FamilyMsgRecord> saveList = new ArrayList<>();
                long curTime = System.currentTimeMillis();
                // The loop reads list.size() directly, so the response list must be non-null.
                for (int i = 0; i < list.size(); i++) {
                    FamilyMsgRecord bean = list.get(i);
                    // Each record is marked as not yet shown.
                    bean.setHasShow(0);
                    // Consecutive timestamps keep the batch in server order with distinct times:
                    // with curTime 1000, three records get 1000, 1001 and 1002.
                    bean.setMsgTimeMillis(curTime + i);
                    // In review mode, records with msgType 3 are dropped; outside review mode,
                    // every record is kept.
                    if (GlobalInfoHelper.isReviewApk && bean.getMsgType() != 3) {
                        saveList.add(bean);
                    } else if (!GlobalInfoHelper.isReviewApk) {
                        saveList.add(bean);
                    }
                }
                MsgDaoManager.addFamilyMsgRecord(saveList);
                GlobalInfoHelper.sNotShowFamilyMsgList.addAll(saveList);
                if (callBack != null) {
                    // The caller receives the whole accumulated global list, including earlier
                    // batches, not just the records fetched by this call.
                    callBack.onSuccess(GlobalInfoHelper.sNotShowFamilyMsgList);
                }
            }

        });
    }


    /**
     * 通关奖励，记录正确答案个数
     */
    public static void getBreachReward(int correctNumber, final ApiCallback<Integer> callback) {
        // Sends the correct-answer count and relays the Integer result directly, without
        // RewardCallback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("correctNumber", correctNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext()
                , sReceiveBreachUrl, httpRequest, callback);
    }

    /**
     * 拉取通关题目
     */
    public static void getBreachDataList(int source, final ApiCallback<List<ChengyuInfo>> callback) {
        // source goes into the query string; the BreachInfo wrapper is unwrapped, so the caller
        // gets only its idiomData list.
        HttpHelper.get(ContextUtils.getContext(), sBreachDataUrl + "?source=" + source, new ApiCallback<BreachInfo>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                if (callback != null) {
                    callback.onFailure(e, code, message);
                }
            }

            @Override
            public void onSuccess(BreachInfo breachInfo) {
                if (callback != null) {
                    callback.onSuccess(breachInfo.idiomData);
                }
            }
        });
    }

    /**
     * 获取体力值
     */
    public static void getEnergyValue(final ApiCallback<Integer> callback) {
        // Plain GET relay of the Integer value.
        HttpHelper.get(ContextUtils.getContext(), sEnergyValueGetUrl, callback);
    }

    /**
     * 添加体力值
     */
    public static void addEnergyValue(int energyAddType, final ApiCallback<Integer> callback) {
        // The add type is the only body field; the new value is relayed directly.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("energyAddType", energyAddType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext()
                , sEnergyValueAddUrl, httpRequest, callback);
    }

    /**
     * 上报视频广告，记录今日展示次数
     */
    public static void videoReport(int isClick) {
        // Report with no caller callback; only the returned count is kept.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isClick", isClick);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext()
                , sVideoReportUrl, httpRequest, new ApiCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer count) {
                        // The count is saved as the yyyyMMdd date, "_" and the count, so the
                        // stored value records both the count and the day it was reported. A
                        // failure leaves the saved value unchanged.
                        SPUtils.put("sp_ad_today_show_count", TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd") + "_" + count);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String message) {

                    }
                });
    }


    /**
     * 更新用户信息
     */
    public static void updateUserInfo(int gender) {
        // Sends only the gender. On success the gender from the response, not the argument, is
        // saved, and event 10017 is posted; a failure is silent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gender", gender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext()
                , sUpdateUserUrl, httpRequest, new ApiCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        LoginHelper.saveUserSex(loginInfo.gender);
                        EventBusUtils.post(new EventMessage(10017));
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String message) {

                    }
                });
    }


    /**
     * 获取钱罐信息
     */
    public static void getQianguanInfo(ApiCallback<RewardInfo> callback) {
        // Relayed directly, so this RewardInfo does not pass through RewardCallback's balance
        // update.
        HttpHelper.get(ContextUtils.getContext(), sQianguanDetailUrl, callback);
    }


    /**
     * 搜索猜价格商品
     */
    public static void getGuessPriceGoods(String goodsName, int page, int size, ApiCallback<List<GoodsInfo>> callback) {
        // Search term and paging values are sent as given; this method does not check their
        // ranges.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsName", goodsName);
            jsonObject.put("page", page);
            jsonObject.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext()
                , sGuessPriceGoodsSearchUrl, httpRequest, callback);
    }


    /**
     * 查看商品价格
     */
    public static void uploadGoodsPrice(String goodsId, String seeType, ApiCallback<GoodsDetail> callback) {
        // goodsId and seeType are both sent as strings; the detail is relayed unchanged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("seeType", seeType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext()
                , sGuessPriceGoodsGetGoodsPriceUrl, httpRequest, callback);
    }


    /**
     * 领取猜价格奖励
     */
    public static void getGuessPriceReceive(String goodsId, String guessPriceType, String isPrizeHigh, ApiCallback<ReceiveInfo> callback) {
        // All three fields, isPrizeHigh included, are sent as strings; the ReceiveInfo is relayed
        // without updating cached balances.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("guessPriceType", guessPriceType);
            jsonObject.put("isPrizeHigh", isPrizeHigh);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext()
                , sGuessPriceGoodsReceiveUrl, httpRequest, callback);
    }


    /**
     * Reports a duration and reportType to the video duration endpoint, and routes the reward
     * through RewardCallback.
     */
    public static void durationReport(int reportType, int duration, final ApiCallback<RewardInfo> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reportType", reportType);
            jsonObject.put("duration", duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext()
                , sDurationReportUrl, httpRequest, new RewardCallback(callback));
    }

    /**
     * Same body as durationReport, but sent to the game duration endpoint; it also uses
     * RewardCallback.
     */
    public static void gameDurationReport(int reportType, int duration, final ApiCallback<RewardInfo> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reportType", reportType);
            jsonObject.put("duration", duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext()
                , sGameDurationReportUrl, httpRequest, new RewardCallback(callback));
    }

    /**
     * Copies maxAdCount into GlobalInfoHelper.ad_show_max_count; a failure keeps the previous
     * limit.
     */
    public static void getAdRisk() {
        HttpHelper.get(ContextUtils.getContext(), sAdRiskUrl, new ApiCallback<AdRiskInfo>() {
            @Override
            public void onSuccess(AdRiskInfo data) {
                GlobalInfoHelper.ad_show_max_count = data.maxAdCount;
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

            }
        });
    }

    /**
     * Plain GET relay of the UUID string.
     */
    public static void getPriceUUID(final ApiCallback<String> callback) {
        HttpHelper.get(ContextUtils.getContext(), sPriceUUidUrl, callback);
    }


    /**
     * The level is the only body field; the untyped Object result is relayed directly.
     */
    public static void reportChallengeResult(int level,final ApiCallback<Object> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("level", level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .addBodyParams(jsonObject.toString())
                .build();
        HttpHelper.post(ContextUtils.getContext()
                , reportChallengeResultUrl, httpRequest, callback);
    }


    /**
     * Plain GET relay of the challenge status.
     */
    public static void getChallengeResult(final ApiCallback<ChallengeBean> callback) {
        HttpHelper.get(ContextUtils.getContext(), getChallengeResultUrl, callback);
    }

    /**
     * 奖励回调，统一处理
     */
    public static class RewardCallback extends ApiCallback<RewardInfo> {

        /**
         * The caller's callback may be null; in that case only the global balance update and the
         * events take place.
         */
        private ApiCallback<RewardInfo> callBack;

        public RewardCallback(ApiCallback<RewardInfo> callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onFailure(ApiException e, String code, String message) {
            if (callBack != null) {
                callBack.onFailure(e, code, message);
            }
        }

        @Override
        public void onSuccess(RewardInfo rewardInfo) {
            // Each balance is replaced only when the response value is non-null and positive: a
            // currentGold of 0 or null keeps the previously cached gold.
            if (rewardInfo.couponsNum != null && rewardInfo.couponsNum > 0) {
                GlobalInfoHelper.currentTicket = rewardInfo.couponsNum;
            }

            if (rewardInfo.currentGold != null && rewardInfo.currentGold > 0) {
                GlobalInfoHelper.currentGold = rewardInfo.currentGold;
            }

            if (rewardInfo.currentCash != null && rewardInfo.currentCash > 0) {
                GlobalInfoHelper.currentCash = rewardInfo.currentCash;
            }

            // Both events are posted on every success, even if no balance changed, and before the
            // caller's onSuccess, so listeners refresh first.
            LiveEventBus.get("sendGold", Integer.class).post(10003);
            EventBusUtils.post(new EventMessage(10003));

            if (callBack != null) {
                callBack.onSuccess(rewardInfo);
            }
        }
    }

}
