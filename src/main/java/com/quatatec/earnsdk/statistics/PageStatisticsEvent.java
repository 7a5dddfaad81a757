/*
 * Defines a fixed catalogue of page-view and popup-exposure statistics events, each constant
 * holding a page id, an event code and a Chinese description of the screen it reports. A constant
 * can carry extra key/value data as a JSON extension, and its strings and extension are read back
 * through the getters. The extension is the only field changed after construction. Because each
 * enum constant is a single shared instance, data attached to it stays on that constant for every
 * later use until it is replaced or added to. The extension setters return the constant itself so
 * calls can be chained.
 */
package com.quatatec.earnsdk.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each constant is built by the three-argument constructor in the order page id, event code,
 * description; the description is text only and is not used by any shown method.
 */
public enum  PageStatisticsEvent {
    /**
     * The page id groups events by screen, while the event code names the specific view or popup
     * on that screen.
     */
    addrole_list_page("addrole_list_page","addrolelist_page_view","添加角色列表页面浏览"),
    chat_details_page("chat_details_page","role_page_view","聊天页"),

    //用户政策弹窗页面曝光
    login_zhengce_page("userzhengce_page","userzhengce_view_page","用户政策弹窗页面曝光"),

    xinrenhongbao_page("xinrenhongbao_page","xinrenhongbao_view_page","新人红包浏览数据"),
    firstlogin_page("firstlogin_page","firstlogin_view_page","新人红包首次登录弹窗浏览数据"),
    tixianyemian_page("tixianyemian_page","tixianyemian_view_page","提现页面浏览数据"),
    /**
     * This constant and the two below share the page id of tixianyemian_page and differ only in
     * event code, so popups shown over the withdrawal page are reported under that page's id.
     */
    tixianyemian_login_page("tixianyemian_page","tixianyemian_tixianlogin_view_page","提现页面登录弹窗浏览数据"),
    tixianyemian_jinbibuzu_page("tixianyemian_page","tixianyemian_jinbibuzu_view_page","提现页面余额不足弹窗浏览数据"),
    tixianyemian_tixianquanbuzu_page("tixianyemian_page","tixianyemian_tixianquanbuzu_view_page","提现页面提现券不足弹窗浏览数据"),
    chaihongbaoyemian_page("chaihongbaoyemian_page","chaihongbaoyemian_view_page","拆红包弹窗浏览数据"),
    chaihongbaotanchaung_page("chaihongbaotanchaung_page","chaihongbaotanchaung_view_page","拆红包弹窗页面的 \"红包弹窗\" 浏览数据"),
    set_page("set_page","set_view_page","设置弹窗页面浏览数据"),
    qipaohongbao_page("qipaohongbao_page","qipaohongbao_view_page","气泡红包弹窗浏览数据"),
    shibaitanchuang_page("shibaitanchuang_page","shibaitanchuang_view_page","通关失败弹窗浏览数据"),
    tongguantanchuanghb_page("tongguantanchuanghb_page","tongguantanchuanghb_view_page","通关成功红包弹窗浏览数据"),
    lingquancentertc_page("lingquancentertc_page","lingquancentertc_view_page","领券中心弹窗浏览数据"),
    renwuhongbao_page("renwuhongbao_page","renwuhongbao_10mtakehblq_view_page","每答对10道题的任务红包弹窗浏览数据"),
    /**
     * The constant names in this task group do not follow one pattern, so the event code, not the
     * name, is the value that tells these rows apart.
     */
    renwuhongbao_luckytakezlq_page("renwuhongbao_page","renwuhongbao_5luckytakezlq_view_page","转5次红包转盘的任务红包弹窗浏览数据"),
    renwuhongbao_3luckytakeclq_page("renwuhongbao_page","renwuhongbao_3luckytakeclq_view_page","抽3次幸运抽奖的任务红包弹窗浏览数据"),
    renwuhongbao_10tvtakelq_page("renwuhongbao_page","renwuhongbao_10tvtakelq_view_page","每日观看10次视频的任务红包弹窗浏览数据"),
    renwuhongbao_3qipaotakelq_page("renwuhongbao_page","renwuhongbao_3qipaotakelq_view_page","领取3次气泡红包的任务红包弹窗浏览数据"),
    renwuhongbao_m100take1cilq_page("renwuhongbao_page","renwuhongbao_m100take1cilq_view_page","每通过100关奖励的任务红包弹窗浏览数据"),
    renwuhongbao_m20tvtake1cilq_page("renwuhongbao_page","renwuhongbao_m20tvtake1cilq_view_page","每观看20视频奖励的任务红包弹窗浏览数据"),
    meiriqiandaotanchuang_page("meiriqiandaotanchuang_page","meiriqiandaotanchuang_view_page","每日签到弹窗浏览数据"),
    qiandaohongbao_page("qiandaohongbao_page","qiandaohongbao_view_page","签到红包弹窗浏览数据"),
    buqianhongbao_page("buqianhongbao_page","buqianhongbao_view_page","补签红包弹窗浏览数据"),
    hongbaozhuanpan_page("hongbaozhuanpan_page","hongbaozhuanpan_view_page","红包转盘弹窗浏览数据"),
    xingyunchoujiang_page("xingyunchoujiang_page","xingyunchoujiang_view_page","幸运抽奖弹窗浏览数据"),
    tuichuwanliu_page("tuichuwanliu_page","tuichuwanliu_view_page","退出挽留弹窗页面浏览数据"),
    jqdoubletanchuang_page("jqdoubletanchuang_page","jqdoubletanchuang_view_page","奖励提现券翻倍弹窗页面浏览数据"),
    jbdoubletanchuang_page("jbdoubletanchuang_page","jbdoubletanchuang_view_page","奖励红包币翻倍弹窗页面浏览数据"),
    h51xianshihuodong_page("h51xianshihuodong_page","h51xianshihuodong_view_page","h5-1限时活动页面浏览数据"),
    yindaojihuo_view_page("yindaojihuo_page","yindaojihuo_view_page","引导激活福利页面浏览数据"),
    yindaojihuoset_view_page("yindaojihuoset_page","yindaojihuoset_view_page","引导激活福利的安装弹窗页面浏览数据"),
    yindaojihuoopen_view_page("yindaojihuoopen_page","yindaojihuoopen_view_page","引导激活福利的唤起弹窗页面浏览数据"),
    yindaojihuojl1_view_page("yindaojihuojl1_page","yindaojihuojl1_view_page","引导激活福利的第一个奖励弹窗页面浏览数据"),
    shouyezhujiemian_active_page("shouyezhujiemian_page","shouyezhujiemian_yindaojihuotanchuang_view","首页主界面\"引导激活入口弹窗\"浏览数据"),
    yindaojihuojl2_view_page("yindaojihuojl2_page","yindaojihuojl2_view_page","引导激活福利的第一个奖励弹窗页面浏览数据"),
    xiaoxituisongtanchuang_view_page("xiaoxituisongtanchuang_page","xiaoxituisongtanchuang_view_page","消息推送通知弹窗页面浏览数据"),
    yindaodi1budati_view_page("yindaodi1budati_page","yindaodi1budati_view_page","引导第1步答题页面浏览数据"),
    yindaodi2buhongbao_view_page("yindaodi2buhongbao_page","yindaodi2buhongbao_view_page","引导第2步红包页面浏览数据"),
    yindaodi3butixian_view_page("yindaodi3butixian_page","yindaodi3butixian_view_page","引导第3步提现页面浏览数据"),
    yindaodi4butixianlingqu_view_page("yindaodi4butixianlingqu_page","yindaodi4butixianlingqu_view_page","引导第4步提现领取页面浏览数据"),
    tixiantongzhitc_view_page("tixiantongzhitc_page","tixiantongzhitc_view_page","提现通知权限弹窗页面浏览数据"),
    start_page("start_page","start","启动页曝光"),
    shouye_page("shouye_page","shouye","首页曝光"),
    familygro_page("familygro_page","familygro","家族群详情页曝光"),
    /**
     * The family, city and ranking groups pair a plain page event with popup events that reuse the
     * same page id and add a "_show" style code.
     */
    familygro_page_redwindow("familygro_page","familygro_redwindow_show","红包弹窗展示"),
    familygro_page_redbones("familygro_page","familygro_redbones_show","家族群激励页展示"),
    citygro_page("citygro_page","citygro","同城群曝光"),
    citygro_page_redwindow("citygro_page","citygro_redwindow_show","同城红包弹窗展示"),
    citygro_page_redbones("citygro_page","citygro_redbones_show","同城群激励页展示"),
    mine_page("mine_page","mine","个人中心页曝光"),
    ranking_page("ranking_page","ranking","排行榜曝光"),
    ranking_page_grewardrmb("ranking_page","rankingrewardrmb_show","瓜分rmb弹窗展示"),
    ranking_page_rewardcoin("ranking_page","rankingrewardcoin_show","瓜分金币弹窗展示"),
    game_page("game_page","game","游戏页面曝光"),
    game_page_backwindow("game_page","gamebackwindow_show","返回弹窗展示"),
    game_page_errorwindow("game_page","gameerrorwindow_show","答题错误弹窗展示"),
    game_page_overwindow("game_page","gameoverwindow_show","关卡结束弹窗展示"),
    game_page_familygamewindow("game_page","familygamewindow_show","游戏任务结束弹窗展示"),
    /**
     * Page ids are stored exactly as written, including the capitalised "Pot_page" and
     * "Potrewads", so any matching against them is case-sensitive.
     */
    game_page_cunqianguan("Pot_page","pot","存钱罐页面曝光"),
    game_page_potdet_page("potdet_page","potdet","详情页展示"),
    game_page_potrewads("Potrewads","potrewads_show","奖励弹窗展示"),
    game_page_gender("gender","gender","性别页面曝光"),
    game_page_video("video","video","视频群曝光"),
    gamegro_page("gamegro_page","gamegro","游戏群曝光"),
    game_page_videodetails("videodetails","videodetails","视频详情页曝光"),
    game_page_videodetails_timer("videodetails","videodetailstimer_show","计时器曝光"),
    game_page_videorewads("videorewads","videorewads","视频激励弹窗"),
    rankingplaywindow_show("ranking_page","rankingplaywindow_show","已参与弹窗展示"),
    rankingnoplaywindow_show("ranking_page","rankingnoplaywindow_show","未闯关弹窗展示"),
    rankingrewardwindow_show("ranking_page","rankingrewardwindow_show","领取奖励弹窗展示"),

    //填数字新手引导流程
    tianshuziyindao_page("tianshuziyindao_page","tianshuziyindao_view_page","填数字新手引导流程页面曝光"),
    xuanqujianyindao_page("xuanqujianyindao_page","xuanqujianyindao_view_page","选区间新手引导流程页面曝光"),
    caishuziyindao_page("caishuziyindao_page","caishuziyindao_view_page","猜数字新手引导流程页面曝光"),
    shouyezhujiemian_page("shouyezhujiemian_page","shouyezhujiemian_view_page","首页主界面页面曝光"),
    crosschenggongtc_page("crosschenggongtc_page","crosschenggong_view_page","成功通关弹窗页面曝光"),
    takejianglitc_page("takejianglitc_page","takejianglitc_view_page","领取奖励成功弹窗页面曝光"),
    crossshibaiagaintc_page("crossshibaiagaintc_page","crossshibaiagaintc_view_page","通关失败再来一次弹窗页面曝光"),
    crossshibaitc_page("crossshibaitc_page","crossshibaitc_view_page","通关失败弹窗页面曝光"),
    chakandaantc_page("chakandaantc_page","chakandaantc_view_page","查看答案弹窗页面曝光"),
    xianjinjianglihbtc_page("xianjinjianglihbtc_page","xianjinjianglihbtc_view_page","现金奖励红包弹窗页面曝光"),
    xianjinjianglitaketc_page("xianjinjianglitaketc_page","xianjinjianglitaketc_view_page","现金奖励领取弹窗页面曝光"),
    xianjinhongbaoyuetc_page("xianjinhongbaoyuetc_page","xianjinhongbaoyuetc_view_page","现金红包余额弹窗页面曝光"),
    jiachachayemian_page("jiachachayemian_page","jiachachayemian_view_page","价查查页面曝光"),
    chakanjiagetc_page("chakanjiagetc_page","chakanjiagetc_view_page","查看价格详情弹窗页面曝光"),
    jiagejieguotc_page("jiagejieguotc_page","jiagejieguotc_view_page","价格详情结果弹窗页面曝光"),
    /**
     * Carries the same three strings as login_zhengce_page, so the two constants cannot be told
     * apart by their id, code or name.
     */
    userzhengce_page("userzhengce_page","userzhengce_view_page","用户政策弹窗页面曝光"),
    userzhengce2_page("userzhengce2_page","userzhengce2_view_page","用户政策二次确认弹窗页面曝光"),
    wechatlogin_view_page("wechatlogin_page","wechatlogin_view_page","微信授权登录页面曝光"),
    mine_view_page("mine_page","mine_view_page","我的页面曝光"),
    tixianzhanghubuzutc_view_page("tixianzhanghubuzutc_page","tixianzhanghubuzutc_view_page","提现账户不足弹窗页面曝光"),
    tixianhuoyuebuzutc_view_page("tixianhuoyuebuzutc_page","tixianhuoyuebuzutc_view_page","提现活跃天数不足弹窗页面曝光"),
    tixianchuangguanbuzutc_view_page("tixianchuangguanbuzutc_page","tixianchuangguanbuzutc_view_page","提现闯关数量不足弹窗页面曝光"),
    tixianchenggongtc_view_page("tixianchenggongtc_page","tixianchenggongtc_view_page","提现成功弹窗页面曝光"),
    chengyudatinewuser_page("chengyudatinewuser_page","chengyudatinewuser_view_page","成语答题新手引导页面曝光"),
    chengyudati_page("chengyudati_page","chengyudati_view_page","成语答题页面曝光"),
    cydatichenggongtc_page("cydatichenggongtc_page","cydatichenggongtc_view_page","成语答题成功页面曝光"),
    cydatishibaitc_page("cydatishibaitc_page","cydatishibaitc_view_page","成语答题失败页面曝光"),
    cydatijianglitc_page("cydatijianglitc_page","cydatijianglitc_view_page","成语答题领取奖励页面曝光"),
    datijianglilingqutc_page("datijianglilingqutc_page","datijianglilingqutc_view_page","答题奖励领取奖励弹窗页面曝光"),
    shiwukaishitiaozhantc_page("shiwukaishitiaozhantc_page","shiwukaishitiaozhantc_view_page","实物开始挑战弹窗页面曝光"),
    swtiaozhanshibaitc_page("swtiaozhanshibaitc_page","swtiaozhanshibaitc_view_page","实物挑战失败弹窗页面曝光"),
    caigedatinewuser_page("caigedatinewuser_page","caigedatinewuser_view_page","猜歌答题新手引导页面曝光"),
    caigedati_page("caigedati_page","caigedati_view_page","猜歌答题页面曝光"),
    cgdatichenggongtc_page("cgdatichenggongtc_page","cgdatichenggongtc_view_page","猜歌答题成功页面曝光"),
    cgdatishibaitc_page("cgdatishibaitc_page","cgdatishibaitc_view_page","猜歌答题失败页面曝光"),
    cgdatijianglitc_page("cgdatijianglitc_page","cgdatijianglitc_view_page","猜歌答题领取奖励页面曝光"),
    kanshipin_page("kanshipin_page","kanshipin_view_page","看视频页面曝光"),
    shipinhongbaotc_page("shipinhongbaotc_page","shipinhongbaotc_view_page","视频红包弹窗页面曝光"),
    /**
     * Holds the same page id and event code as set_page; only the description differs.
     */
    set_view_page("set_page","set_view_page","设置页面曝光"),
    loginwechat_view_page("loginwechat_page","loginwechat_view_page","微信登录授权页面曝光"),
    datiquerenkaishitc_view_page("datiquerenkaishitc_page","datiquerenkaishitc_view_page","答题任务确认开始弹窗页面曝光"),
    datirenwuchenggong_view_page("datirenwuchenggong_page","datirenwuchenggong_view_page","答题任务成功弹窗页面曝光"),
    datirenwushibai_view_page("datirenwushibai_page","datirenwushibai_view_page","答题任务失败弹窗页面曝光"),
    /**
     * All three strings are empty rather than null, so the getters on this constant return ""
     * while its extension still starts as null.
     */
    empty("","",""),
    ;

    /**
     * The three string fields are assigned only in the constructors; the extension starts null on
     * every constant and is set later through the methods below.
     */
    private String curPageId;
    private String eventCode;
    private String eventName;
    private JSONObject extension;

    /**
     * Leaves eventCode and eventName null, so getEventCode and getEventName return null for any
     * constant built through this constructor.
     */
    PageStatisticsEvent(String curPageId){
        this.curPageId = curPageId;
    }

    PageStatisticsEvent(String curPageId,String eventCode,String eventName){
        this.curPageId = curPageId;
        this.eventCode = eventCode;
        this.eventName = eventName;
    }

    public String getCurPageId() {
        return curPageId;
    }

    public String getEventCode() {
        return eventCode;
    }

    /**
     * Returns the constant's own JSONObject, not a copy, so changes a caller makes to it are seen
     * by every later user of the same constant.
     */
    public JSONObject getExtension() {
        return extension;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Replaces the whole extension with the given object and returns this for chaining, for
     * example game_page.setExtension(obj).putExtension("k","v").
     */
    public PageStatisticsEvent setExtension(JSONObject extension) {
        // A null argument is ignored, so the previous extension stays; no method here resets the
        // extension back to null.
        if(extension!=null){
            this.extension = extension;
        }
        return this;
    }

    public PageStatisticsEvent setExtension(String ...keyValues){
        // A null or empty argument list leaves the current extension unchanged.
        if(keyValues!=null&&keyValues.length>0){
            // A fresh object is built and then swapped in whole, so keys set earlier on this
            // constant are dropped, unlike putExtension which adds to the existing object.
            JSONObject object = new JSONObject();
            // keys and values alternate; a trailing key without a value maps to ""
            for(int i=0;i<keyValues.length;i++){
                try {
                    // The key read advances i to the value slot, and the loop's own increment then
                    // moves past the value. For ("a","1","b"): i=0 stores a to "1" and leaves i=1,
                    // i=2 stores b and leaves i=3, and 3 is not below 3, so the result is
                    // {"a":"1","b":""}.
                    object.put(keyValues[i++],i<keyValues.length? keyValues[i]:"");
                } catch (JSONException e) {
                    // A failed put is only printed; that pair is skipped and the loop goes on with
                    // the remaining arguments.
                    e.printStackTrace();
                }
            }
            this.extension = object;
        }
        return this;
    }

    /**
     * Adds one pair to the current extension, keeping any keys already attached; putting a key
     * that is already present replaces its old value.
     */
    public PageStatisticsEvent putExtension(String key,String value){
        // The object is created lazily, so a constant that has never had an extension gets one on
        // its first put.
        if(extension == null){
            extension = new JSONObject();
        }
        try {
            extension.put(key,value);
        } catch (JSONException e) {
            // A failed put is printed and swallowed, and the constant is still returned, so a
            // chained call continues as if the put had succeeded.
            e.printStackTrace();
        }
        return this;
    }
}
