/*
 * Stand-in for the app's backend, which is not part of this project: a plain HTTP and WebSocket
 * server on 127.0.0.1 that answers every endpoint HttpApi calls, in the envelope
 * {"code":"200","msg":"...","data":...}, from its in-memory state and the request. Lists come
 * from the data file server/data.json. Review mode stays off unless -Dserver.review=true or the
 * start option --review is given. It also stands in for the city-by-address service: GET /city
 * answers, as plain text, the city that data.json's "cities" table gives for the caller's address.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String REGISTER = "user/login/deviceRegister";

    private final HttpServer http;
    private final GroupSocket socket;
    private final ScheduledExecutorService pusher;
    private final boolean review;
    private final Random random = new Random();
    private JsonObject data;

    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, Api> routes = new HashMap<>();
    private int nextUserId = 10001;
    private long nextMsgId = System.currentTimeMillis();
    private int pushIndex;
    /** Added to the clock of the day's counters and of the challenge's draw; only tests move it. */
    public static volatile long clockOffset;

    /** One endpoint: answers the payload for the user (null on public paths) and the request. */
    interface Api {
        Object call(User u, JsonObject req) throws Refusal;
    }

    /** A refused request: answered with its code and message instead of "200". */
    static class Refusal extends Exception {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One registered device and everything the server counts for it. */
    static class User {
        String userId, token, deviceId, nickname, userAvatar, openId, unionId, uuid;
        int gender, gold, coupons, energy, idiomIndex, correctNum, guessCount, popularity;
        double cash;
        boolean newRedReceived;
        LocalDate registered = LocalDate.now(), day = LocalDate.now();
        long challengeDrawAt;
        Map<String, Integer> today = new HashMap<>(), yesterday = new HashMap<>();
        Map<String, Long> lastTime = new HashMap<>();
        Map<Integer, Integer> corpusIndex = new HashMap<>();
        Set<LocalDate> signed = new HashSet<>();
        Set<String> installed = new HashSet<>();
        boolean piggyClaimed;
        int guessTaskPaid;
        /** The chat red packets sent and not yet opened: redPushId to the gold chosen when sent. */
        Map<String, Integer> pushReds = new HashMap<>();

        /** Today's counter; the counters roll over at midnight. */
        int count(String key) {
            LocalDate now = day(now());
            if (!now.equals(day)) {
                yesterday = now.minusDays(1).equals(day) ? today : new HashMap<>();
                today = new HashMap<>();
                piggyClaimed = false;
                day = now;
            }
            return today.getOrDefault(key, 0);
        }

        int add(String key, int n) {
            int v = count(key) + n;
            today.put(key, v);
            return v;
        }
    }

    private StubServer(int httpPort, int wsPort, boolean review) throws IOException {
        this.review = review;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, daemon()));
        String text = new String(read(StubServer.class.getResourceAsStream("/server/data.json")), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{host}", "http://127.0.0.1:" + http.getAddress().getPort() + "/")).getAsJsonObject();
        socket = new GroupSocket(new InetSocketAddress("127.0.0.1", wsPort));
        pusher = Executors.newSingleThreadScheduledExecutor(daemon());
        routes();
    }

    public static StubServer start(int httpPort, int wsPort) {
        try {
            StubServer server = new StubServer(httpPort, wsPort, Boolean.getBoolean("server.review"));
            server.http.start();
            server.socket.setReuseAddr(true);
            server.socket.start();
            if (!server.socket.started.await(10, TimeUnit.SECONDS) || server.socket.failure != null) {
                server.stop();
                throw new IOException("WebSocket did not start", server.socket.failure);
            }
            long every = server.data.get("pushSeconds").getAsLong();
            server.pusher.scheduleAtFixedRate(server::pushToAll, every, every, TimeUnit.SECONDS);
            return server;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int wsPort() {
        return socket.getPort();
    }

    public String apiHost() {
        return "http://127.0.0.1:" + httpPort() + "/";
    }

    public String socketHost() {
        return "ws://127.0.0.1:" + wsPort() + "/";
    }

    public void stop() {
        pusher.shutdownNow();
        http.stop(0);
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Usage: StubServer [httpPort [wsPort]] [--review]; defaults 8080 and 8081. */
    public static void main(String[] args) throws InterruptedException {
        int[] ports = {8080, 8081};
        int n = 0;
        for (String arg : args) {
            if (arg.equals("--review")) {
                System.setProperty("server.review", "true");
            } else if (n < 2) {
                ports[n++] = Integer.parseInt(arg);
            }
        }
        StubServer server = start(ports[0], ports[1]);
        System.out.println("EARN_API_HOST=" + server.apiHost());
        System.out.println("EARN_SOCKET_HOST=" + server.socketHost());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // user
        routes.put(REGISTER, (u, r) -> loginInfo(u));
        routes.put("user/login/bindWechat", (u, r) -> {
            u.unionId = opt(r, "unionId", u.unionId);
            u.openId = opt(r, "openId", u.openId);
            u.nickname = opt(r, "nickname", u.nickname);
            u.userAvatar = opt(r, "userAvatar", u.userAvatar);
            u.gender = r.has("gender") ? num(r, "gender") : u.gender;
            return loginInfo(u);
        });
        routes.put("user/user/getUserInfo", (u, r) -> loginInfo(u));
        routes.put("user/user/update", (u, r) -> {
            u.gender = num(r, "gender");
            return loginInfo(u);
        });
        routes.put("user/user/isReceiveNewRed", (u, r) -> u.newRedReceived ? 1 : 0);

        // settings and lists (public: the splash asks for them before login)
        routes.put("system/appBanner/selectAppBannerList", (u, r) -> filter("banners", "bannerPosition", opt(r, "bannerPosition", "")));
        routes.put("system/appBottomIcon/selectAppBottomIconList", (u, r) -> data.get("tabs"));
        routes.put("system/appSwitch/selectAppSwitchList", (u, r) -> {
            JsonArray list = data.getAsJsonArray("switches").deepCopy();
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("switchSort").getAsString().equals("9")) {
                    e.getAsJsonObject().addProperty("switchValue", review ? "0" : "1");
                }
            }
            return list;
        });
        routes.put("system/appDict/selectAppDictList", (u, r) -> filter("dict", "dictType", opt(r, "dictType", "")));
        routes.put("system/appAd/selectAppAdList", (u, r) -> data.get("adConfigs"));
        routes.put("system/adRisk/getAdRisk", (u, r) -> data.get("adRisk"));
        routes.put("system/appVersion/selectAppVersion", (u, r) -> data.get("version"));
        routes.put("system/notice/getByPosition", (u, r) -> data.get("notices"));
        routes.put("account/withdrawal/newWithdrawIsOpen", (u, r) -> data.get("withdrawIsOpen"));

        // account
        routes.put("account/withdrawal/accountWithdrawal", (u, r) -> {
            String id = String.valueOf(num(r, "withdrawAmountId"));
            JsonElement amount = data.getAsJsonObject("withdrawAmounts").get(id);
            if (amount == null) throw new Refusal("400", "提现金额不存在");
            if (id.equals("1") && u.newRedReceived) throw new Refusal("400", "新人红包已提现");
            if (u.cash + 1e-9 < amount.getAsDouble()) throw new Refusal("400", "余额不足");
            u.cash = round(u.cash - amount.getAsDouble());
            if (id.equals("1")) u.newRedReceived = true;
            return true;
        });
        routes.put("account/account/incomeDouble", (u, r) -> {
            int incomeNum = num(r, "incomeNum");
            if (incomeNum <= 0) throw new Refusal("400", "没有可翻倍的收益");
            String source = opt(r, "source", "");
            if (source.equals("piggy")) {
                if (u.piggyClaimed || piggyYesterday(u) != incomeNum) throw new Refusal("400", "钱罐已领取");
                u.piggyClaimed = true;
            }
            return reward(u, num(r, "prizeType"), incomeNum, source, opt(r, "sourceId", ""));
        });

        // tasks and sign-in
        routes.put("task/task/videoReport", (u, r) -> {
            String source = String.valueOf(num(r, "source"));
            JsonObject gold = data.getAsJsonObject("videoGold");
            u.add("video", 1);
            return reward(u, 1, (gold.has(source) ? gold.get(source) : gold.get("other")).getAsInt(), "video", source);
        });
        routes.put("task/task/getList", (u, r) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("tasks")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                int done = u.count(task.get("counter").getAsString());
                task.addProperty("finishNum", done);
                task.addProperty("state", done >= task.get("limitNum").getAsInt() ? 1 : 0);
                list.add(task);
            }
            JsonObject info = new JsonObject();
            info.add("taskList", list);
            return info;
        });
        routes.put("task/sign/getSign", (u, r) -> {
            JsonArray list = new JsonArray();
            JsonArray days = data.getAsJsonArray("signDays");
            LocalDate first = signWeekStart(u);
            for (int i = 0; i < days.size(); i++) {
                JsonObject day = days.get(i).getAsJsonObject().deepCopy();
                day.addProperty("taskId", i + 1);
                day.addProperty("lastSign", first.plusDays(i).toString());
                day.addProperty("state", u.signed.contains(first.plusDays(i)) ? 1 : 0);
                list.add(day);
            }
            return list;
        });
        routes.put("task/sign/sign", (u, r) -> {
            int taskId = num(r, "taskId");
            JsonArray days = data.getAsJsonArray("signDays");
            if (taskId < 1 || taskId > days.size()) throw new Refusal("400", "签到日不存在");
            LocalDate date = signWeekStart(u).plusDays(taskId - 1);
            if (!date.toString().equals(str(r, "lastSign"))) throw new Refusal("400", "签到日期不符");
            if (date.isAfter(LocalDate.now())) throw new Refusal("400", "还没到签到时间");
            if (!u.signed.add(date)) throw new Refusal("400", "今天已签到");
            u.add("sign", 1);
            JsonObject day = days.get(taskId - 1).getAsJsonObject();
            int type = day.get("prizeType").getAsInt();
            String field = type == 1 ? "minGoldNum" : type == 2 ? "couponsNum" : "rewardMoney";
            return reward(u, type, day.get(field).getAsInt(), "sign", String.valueOf(taskId));
        });

        // idiom quiz and levels
        routes.put("business/idiomBasics/selectIdiomBsaics", (u, r) -> {
            int isOver = num(r, "isOver");
            if (isOver == 3) {
                u.idiomIndex++;
                u.correctNum = 0;
            }
            return idiom(u, u.idiomIndex);
        });
        routes.put("business/idiomBasics/saveIdiomBasics", (u, r) -> {
            JsonObject idiom = idiom(u, u.idiomIndex);
            if (idiom.get("idiomId").getAsInt() != num(r, "idiomId")) throw new Refusal("400", "题目已过期");
            boolean right = idiom.get("correctIdiomName").getAsString().equals(str(r, "correctIdiomName"));
            JsonObject result;
            if (right) {
                u.idiomIndex++;
                u.correctNum++;
                u.add("idiom", 1);
                int times = r.has("isHigh") && num(r, "isHigh") == 2 ? 2 : 1;
                result = reward(u, 1, idiom.get("maxGold").getAsInt() * times, "idiom", idiom.get("idiomId").getAsString());
            } else {
                u.correctNum = 0;
                result = balances(u);
            }
            result.addProperty("isCorrect", right ? 1 : 0);
            return result;
        });
        routes.put("business/regBreach/getBreachData", (u, r) -> {
            num(r, "source");
            if (u.energy <= 0) throw new Refusal("400", "体力不足");
            u.energy--;
            JsonArray list = new JsonArray();
            for (int i = 0; i < data.getAsJsonArray("idioms").size(); i++) {
                list.add(idiom(u, u.idiomIndex + i));
            }
            JsonObject info = new JsonObject();
            info.add("idiomData", list);
            return info;
        });
        routes.put("business/regBreach/receive", (u, r) -> {
            int correct = num(r, "correctNumber");
            if (correct < 0 || correct > data.getAsJsonArray("idioms").size()) throw new Refusal("400", "答对数不正确");
            int gold = correct * data.get("breachGoldPerAnswer").getAsInt();
            reward(u, 1, gold, "breach", "");
            return gold;
        });
        routes.put("business/regBreach/getEnergyValue", (u, r) -> u.energy);
        routes.put("business/regBreach/energyValueAdd", (u, r) -> {
            num(r, "energyAddType");
            u.energy = Math.min(u.energy + 1, data.getAsJsonObject("newUser").get("energy").getAsInt());
            return u.energy;
        });

        // red envelopes, bubbles and the wheel
        routes.put("activity/redEnvelopes/getList", (u, r) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("redEnvelopes")) {
                JsonObject red = e.getAsJsonObject().deepCopy();
                String id = red.get("redEnvelopesId").getAsString();
                red.remove("gold");
                red.addProperty("currentTimes", u.count("red:" + id));
                red.addProperty("timeRemaining", remaining(u, "red:" + id, red.get("redEnvelopesSecond").getAsInt()));
                list.add(red);
            }
            return list;
        });
        routes.put("activity/redEnvelopes/receive", (u, r) -> {
            if (str(r, "redEnvelopesId").startsWith("red")) { // a chat red packet
                Integer gold = u.pushReds.remove(str(r, "redEnvelopesId"));
                if (gold == null) throw new Refusal("400", "红包已领取");
                return reward(u, 1, gold, "redPush", str(r, "redEnvelopesId"));
            }
            JsonObject red = find("redEnvelopes", "redEnvelopesId", str(r, "redEnvelopesId"));
            String key = "red:" + red.get("redEnvelopesId").getAsString();
            if (u.count(key) >= red.get("dayLimitTimes").getAsInt()) throw new Refusal("400", "今日领取已达上限");
            if (remaining(u, key, red.get("redEnvelopesSecond").getAsInt()) > 0) throw new Refusal("400", "红包还在倒计时");
            u.add(key, 1);
            u.add("red", 1);
            u.lastTime.put(key, System.currentTimeMillis());
            return reward(u, 1, red.get("gold").getAsInt(), "red", red.get("redEnvelopesId").getAsString());
        });
        routes.put("activity/bubble/selectBubbleList", (u, r) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("bubbles")) {
                JsonObject bubble = e.getAsJsonObject().deepCopy();
                String key = "bubble:" + bubble.get("bubbleConfigId").getAsString();
                bubble.addProperty("surplusLimitNum", bubble.remove("limitNum").getAsInt() - u.count(key));
                bubble.addProperty("surplusRefreshTime", remaining(u, key, bubble.get("refreshTime").getAsInt()));
                list.add(bubble);
            }
            return list;
        });
        routes.put("activity/bubble/saveBubble", (u, r) -> {
            JsonObject bubble = find("bubbles", "bubbleConfigId", String.valueOf(num(r, "bubbleConfigId")));
            String key = "bubble:" + bubble.get("bubbleConfigId").getAsString();
            if (u.count(key) >= bubble.get("limitNum").getAsInt()) throw new Refusal("400", "今日气泡已领完");
            if (remaining(u, key, bubble.get("refreshTime").getAsInt()) > 0) throw new Refusal("400", "气泡还没刷新");
            u.add(key, 1);
            u.lastTime.put(key, System.currentTimeMillis());
            int type = bubble.get("bubbleType").getAsInt() == 1 ? 1 : 2;
            return reward(u, type, bubble.get("maxGoldNum").getAsInt(), "bubble", key);
        });
        routes.put("activity/bigTurntable/selectBigturntableList", (u, r) -> data.get("wheel"));
        routes.put("activity/bigTurntable/getBigturntableTimes", (u, r) -> {
            Map<String, String> times = new HashMap<>();
            times.put("remainingTimes", String.valueOf(wheelLeft(u)));
            return times;
        });
        routes.put("activity/bigTurntable/saveBigTurntable", (u, r) -> {
            if (wheelLeft(u) <= 0) throw new Refusal("400", "今日次数已用完");
            u.add("wheel", 1);
            JsonArray wheel = data.getAsJsonArray("wheel");
            JsonObject prize = wheel.get(random.nextInt(wheel.size())).getAsJsonObject();
            JsonObject result = reward(u, prize.get("prizeType").getAsInt(), prize.get("prizeNum").getAsInt(), "wheel", "");
            result.add("prizePosition", prize.get("prizePosition"));
            return result;
        });

        // app install tasks
        routes.put("activity/guide/getList", (u, r) -> data.get("installApps"));
        routes.put("activity/guide/getConfig", (u, r) -> {
            JsonObject config = data.getAsJsonObject("installConfig").deepCopy();
            config.addProperty("userDayCurrentCount", u.count("install"));
            config.addProperty("isInstall", 1);
            config.addProperty("isShowText", 1);
            return config;
        });
        routes.put("activity/guide/record", (u, r) -> {
            JsonObject app = find("installApps", "packageId", str(r, "packageId"));
            // state 1 = download started, 2 = installed and opened; the second pays once
            if (num(r, "state") < 2 || !u.installed.add(app.get("packageId").getAsString())) return balances(u);
            u.add("install", 1);
            return reward(u, 1, app.get("prizeNum").getAsInt(), "install", app.get("packageId").getAsString());
        });
        routes.put("activity/calendarRemind/getList", (u, r) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("calendar")) {
                JsonObject remind = e.getAsJsonObject().deepCopy();
                LocalDateTime at = LocalDate.now().atTime(remind.remove("remindHour").getAsInt(), 0);
                if (at.isBefore(LocalDateTime.now())) at = at.plusDays(1);
                remind.addProperty("remindTime", at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                list.add(remind);
            }
            return list;
        });

        // chat groups, videos and games
        routes.put("business/regGroup/getGroupList", (u, r) -> data.get("groups"));
        routes.put("business/regGroup/getUnreadMsg", (u, r) -> {
            JsonArray notices = data.getAsJsonArray("notices");
            JsonObject item = notices.get(notices.size() - 1).getAsJsonObject().deepCopy();
            item.addProperty("unreadCount", notices.size());
            return item;
        });
        routes.put("business/regGroup/getCorpus", (u, r) -> {
            int groupId = num(r, "groupId");
            List<JsonObject> corpus = corpus(groupId);
            if (corpus.isEmpty()) throw new Refusal("400", "群不存在");
            JsonArray list = new JsonArray();
            int at = u.corpusIndex.getOrDefault(groupId, 0);
            for (int i = 0; i < data.get("corpusBatch").getAsInt(); i++) {
                list.add(message(u, corpus.get((at + i) % corpus.size())));
            }
            u.corpusIndex.put(groupId, at + data.get("corpusBatch").getAsInt());
            return list;
        });
        routes.put("business/regGroup/videoReport", (u, r) -> {
            return u.add("videoShow", num(r, "isClick") == 0 ? 1 : 0);
        });
        routes.put("business/regGroup/videoDurationReport", (u, r) -> duration(u, r, "videoDurationGold"));
        routes.put("business/regGroup/gameDurationReport", (u, r) -> duration(u, r, "gameDurationGold"));
        routes.put("business/piggyBank/getDetail", (u, r) -> {
            JsonObject info = balances(u);
            int percent = data.get("piggyPercent").getAsInt();
            int yesterday = u.piggyClaimed ? 0 : piggyYesterday(u);
            info.addProperty("todayNum", u.count("earned") * percent / 100);
            info.addProperty("yesterdayNum", yesterday);
            info.addProperty("incomeNum", yesterday);
            info.addProperty("popularity", u.popularity);
            info.addProperty("prizeType", 1);
            info.addProperty("source", "piggy");
            info.addProperty("sourceId", u.day.minusDays(1).toString());
            return info;
        });

        // guess the price
        routes.put("business/guessPriceGoods/getData", (u, r) -> {
            JsonArray list = new JsonArray();
            JsonArray goods = data.getAsJsonArray("goods");
            for (int i = 0; i < goods.size(); i++) {
                JsonObject item = goods.get(i).getAsJsonObject().deepCopy();
                item.addProperty("level", u.guessCount + i + 1);
                list.add(item);
            }
            return list;
        });
        routes.put("business/guessPriceGoods/receive", (u, r) -> {
            JsonObject goods = find("goods", "goodsId", str(r, "goodsId"));
            JsonObject result;
            if (str(r, "guessPriceType").equals("1")) {
                if (u.count("guess") >= data.get("guessDayLimit").getAsInt()) throw new Refusal("6021", "今日领取次数已用完，明天再来吧");
                u.add("guess", 1);
                int num = goods.get("prizeNum").getAsInt();
                if (opt(r, "isPrizeHigh", "0").equals("1") && goods.get("highPrizeMax").getAsInt() > 0) {
                    int min = goods.get("highPrizeMin").getAsInt();
                    num = min + random.nextInt(goods.get("highPrizeMax").getAsInt() - min + 1);
                }
                int type = goods.get("prizeType").getAsInt() == 1 ? 1 : 3;
                result = reward(u, type, num, "guess", goods.get("goodsId").getAsString());
                result.addProperty("prizeType", goods.get("prizeType").getAsInt());
            } else {
                result = balances(u);
                result.addProperty("prizeType", goods.get("prizeType").getAsInt());
            }
            u.guessCount++;
            return result;
        });
        routes.put("business/guessPriceGoods/search", (u, r) -> {
            String name = opt(r, "goodsName", "");
            int page = Math.max(1, num(r, "page")), size = Math.max(1, num(r, "size"));
            JsonArray found = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("goods")) {
                if (e.getAsJsonObject().get("goodsName").getAsString().contains(name)) found.add(e);
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) list.add(found.get(i));
            return list;
        });
        routes.put("business/guessPriceGoods/getGoodsPrice", (u, r) -> {
            JsonObject goods = find("goods", "goodsId", str(r, "goodsId"));
            if (str(r, "seeType").equals("1")) {
                if (freeLeft(u) <= 0) throw new Refusal("400", "今日免费次数已用完");
                u.add("free", 1);
            }
            JsonObject detail = new JsonObject();
            detail.add("goodsId", goods.get("goodsId"));
            detail.add("goodsName", goods.get("goodsName"));
            detail.add("goodsPrice", goods.get("correctPrice"));
            detail.addProperty("freeCount", freeLeft(u));
            return detail;
        });
        routes.put("business/guessPriceGoods/getGoodsPriceFreeCount", (u, r) -> {
            JsonObject info = new JsonObject();
            info.addProperty("freeCount", freeLeft(u));
            return info;
        });
        routes.put("task/guessPriceTask/isReceive", (u, r) -> {
            int every = data.get("guessTaskEvery").getAsInt();
            JsonObject info = new JsonObject();
            // 0 while the reward of a finished round waits to be claimed
            info.addProperty("level", u.guessCount / every > u.guessTaskPaid ? 0 : every - u.guessCount % every);
            return info;
        });
        // the claim that the task page makes of that reward
        routes.put("task/guessPriceTask/receive", (u, r) -> {
            if (u.guessCount / data.get("guessTaskEvery").getAsInt() <= u.guessTaskPaid) throw new Refusal("400", "奖励已领取");
            u.guessTaskPaid++;
            return reward(u, 1, data.get("guessTaskGold").getAsInt(), "guessTask", String.valueOf(u.guessTaskPaid));
        });
        routes.put("business/guessPriceThird/getUUid", (u, r) -> u.uuid);
        routes.put("activity/guessPricePrize/report", (u, r) -> {
            // the item being reported is counted before its receive
            if (num(r, "level") > u.guessCount + 1) throw new Refusal("400", "还没有通过这么多关");
            u.challengeDrawAt = now() + data.get("challengeDrawSeconds").getAsLong() * 1000;
            return null;
        });
        routes.put("activity/guessPricePrize/getStatus", (u, r) -> {
            // a draw holds for its day; the next day starts a new challenge
            if (u.challengeDrawAt != 0 && day(u.challengeDrawAt).isBefore(day(now()))) u.challengeDrawAt = 0;
            JsonObject bean = new JsonObject();
            long left = u.challengeDrawAt - now();
            bean.addProperty("status", u.challengeDrawAt == 0 ? 1 : left > 0 ? 2 : 3);
            bean.addProperty("second", Math.max(0, left));
            return bean;
        });
    }

    // ---------------------------------------------------------------- state helpers

    private User register(String deviceId) throws Refusal {
        if (deviceId == null || deviceId.isEmpty()) throw new Refusal("400", "缺少设备号");
        User u = usersByDevice.get(deviceId);
        if (u == null) {
            u = new User();
            u.deviceId = deviceId;
            u.userId = String.valueOf(nextUserId++);
            u.token = UUID.randomUUID().toString().replace("-", "");
            u.uuid = UUID.randomUUID().toString();
            u.nickname = "用户" + u.userId;
            u.userAvatar = apiHost() + "img/avatar" + u.userId + ".png";
            JsonObject fresh = data.getAsJsonObject("newUser");
            u.gold = fresh.get("gold").getAsInt();
            u.cash = fresh.get("cash").getAsDouble();
            u.energy = fresh.get("energy").getAsInt();
            usersByDevice.put(deviceId, u);
            usersByToken.put(u.token, u);
            usersById.put(u.userId, u);
        }
        return u;
    }

    private JsonObject loginInfo(User u) {
        JsonObject info = balances(u);
        info.addProperty("token", u.token);
        info.addProperty("userId", u.userId);
        info.addProperty("nickname", u.nickname);
        info.addProperty("userAvatar", u.userAvatar);
        info.addProperty("openId", u.openId);
        info.addProperty("gender", u.gender);
        info.addProperty("registerDays", ChronoUnit.DAYS.between(u.registered, LocalDate.now()) + 1);
        return info;
    }

    private JsonObject balances(User u) {
        JsonObject info = new JsonObject();
        info.addProperty("currentGold", u.gold);
        info.addProperty("couponsNum", u.coupons);
        info.addProperty("currentCash", u.cash);
        return info;
    }

    /** Pays a prize (1 gold, 2 coupons, 3 cash) and answers the RewardInfo with the new balances. */
    private JsonObject reward(User u, int prizeType, int prizeNum, String source, String sourceId) {
        if (prizeType == 1) {
            u.gold += prizeNum;
            u.add("earned", prizeNum);
        } else if (prizeType == 2) {
            u.coupons += prizeNum;
        } else {
            u.cash = round(u.cash + prizeNum);
        }
        u.popularity++;
        JsonObject info = balances(u);
        info.addProperty("prizeType", prizeType);
        info.addProperty("prizeNum", prizeNum);
        info.addProperty("source", source);
        info.addProperty("sourceId", sourceId);
        return info;
    }

    private JsonObject duration(User u, JsonObject r, String goldKey) throws Refusal {
        int type = num(r, "reportType");
        num(r, "duration");
        if (type == 1) {
            u.lastTime.put(goldKey, System.currentTimeMillis());
            return balances(u);
        }
        if (type != 2 || !u.lastTime.containsKey(goldKey)) throw new Refusal("400", "没有开始计时");
        u.lastTime.remove(goldKey);
        return reward(u, 1, data.get(goldKey).getAsInt(), goldKey, "");
    }

    private JsonObject idiom(User u, int index) {
        JsonArray idioms = data.getAsJsonArray("idioms");
        JsonObject idiom = idioms.get(index % idioms.size()).getAsJsonObject().deepCopy();
        idiom.addProperty("correctNum", u.correctNum);
        return idiom;
    }

    private LocalDate signWeekStart(User u) {
        long days = ChronoUnit.DAYS.between(u.registered, LocalDate.now());
        return u.registered.plusDays(days - days % 7);
    }

    private int remaining(User u, String key, int seconds) {
        long since = (System.currentTimeMillis() - u.lastTime.getOrDefault(key, 0L)) / 1000;
        return (int) Math.max(0, seconds - since);
    }

    private int wheelLeft(User u) {
        return data.get("wheelTimes").getAsInt() - u.count("wheel");
    }

    private int freeLeft(User u) {
        return data.get("guessFreeCount").getAsInt() - u.count("free");
    }

    private int piggyYesterday(User u) {
        u.count("earned");
        return u.yesterday.getOrDefault("earned", 0) * data.get("piggyPercent").getAsInt() / 100;
    }

    static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    private JsonArray filter(String list, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (value.isEmpty() || value.equals(e.getAsJsonObject().get(field).getAsString())) out.add(e);
        }
        return out;
    }

    private JsonObject find(String list, String field, String value) throws Refusal {
        JsonArray found = filter(list, field, value);
        if (value.isEmpty() || found.size() == 0) throw new Refusal("400", field + " 不存在: " + value);
        return found.get(0).getAsJsonObject();
    }

    private List<JsonObject> corpus(int groupId) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : filter("corpus", "groupId", String.valueOf(groupId))) out.add(e.getAsJsonObject());
        return out;
    }

    /** A corpus line as a chat record with a fresh id; red packets get a redPushId and their gold for the user. */
    private JsonObject message(User u, JsonObject line) {
        JsonObject msg = line.deepCopy();
        long id = nextMsgId++;
        msg.addProperty("id", id);
        msg.addProperty("msgTimeMillis", System.currentTimeMillis());
        msg.addProperty("taskFinish", 0);
        if (!msg.has("isUser")) msg.addProperty("isUser", 0);
        if (!msg.has("adType")) msg.addProperty("adType", 0);
        if (!msg.has("sound")) msg.addProperty("sound", 0);
        if (msg.get("msgType").getAsInt() == 3) {
            msg.addProperty("redPushId", "red" + id);
            JsonArray gold = data.getAsJsonArray("redPushGold");
            u.pushReds.put("red" + id, gold.get(0).getAsInt() + random.nextInt(gold.get(1).getAsInt() - gold.get(0).getAsInt() + 1));
        }
        return msg;
    }

    private static String opt(JsonObject r, String key, String def) {
        return r.has(key) && !r.get(key).isJsonNull() ? r.get(key).getAsString() : def;
    }

    private static String str(JsonObject r, String key) throws Refusal {
        String v = opt(r, key, null);
        if (v == null) throw new Refusal("400", "缺少参数 " + key);
        return v;
    }

    private static int num(JsonObject r, String key) throws Refusal {
        try {
            return Integer.parseInt(str(r, key).trim());
        } catch (NumberFormatException e) {
            throw new Refusal("400", "参数不是整数: " + key);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            // "//a/b" (a base URL ending in "/" plus a suffix starting with "/") parses as host "a"
            URI uri = ex.getRequestURI();
            String raw = uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            String path = raw.replaceAll("/+", "/").replaceFirst("^/", "");
            JsonObject req = new JsonObject();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (!kv[0].isEmpty()) req.addProperty(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
            if (path.startsWith("page/") && path.endsWith(".html")) {
                page(ex, path.substring(5, path.length() - 5), req);
                return;
            }
            if (path.startsWith("img/") && path.endsWith(".png")) {
                image(ex, path);
                return;
            }
            if (path.equals("city")) {
                JsonElement city = data.getAsJsonObject("cities").get(ex.getRemoteAddress().getAddress().getHostAddress());
                send(ex, 200, "text/plain; charset=utf-8", (city == null ? "" : city.getAsString()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            String code = "200", msg = "success";
            Object payload = null;
            try {
                if (!body.isEmpty()) {
                    JsonElement parsed = JsonParser.parseString(body);
                    if (!parsed.isJsonObject()) throw new Refusal("400", "请求体不是 JSON 对象");
                    parsed.getAsJsonObject().entrySet().forEach(e -> req.add(e.getKey(), e.getValue()));
                }
                Api api = routes.get(path);
                if (api == null) throw new Refusal("404", "接口不存在: " + path);
                synchronized (this) {
                    User u = path.equals(REGISTER) ? register(ex.getRequestHeaders().getFirst("deviceId"))
                            : usersByToken.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
                    boolean open = path.startsWith("system/") || path.equals("account/withdrawal/newWithdrawIsOpen");
                    if (u == null && !open) throw new Refusal("401", "登录已失效，请重新登录");
                    if (u != null) u.count("");
                    payload = api.call(u, req);
                }
            } catch (Refusal e) {
                code = e.code;
                msg = e.getMessage();
            } catch (RuntimeException e) {
                code = "400";
                msg = "请求有误: " + e;
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", code);
            envelope.addProperty("msg", msg);
            envelope.add("data", GSON.toJsonTree(payload));
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** page/NAME.html: a plain page with the title and text that data.json gives for NAME. */
    private void page(HttpExchange ex, String name, JsonObject req) throws IOException {
        JsonArray page = data.getAsJsonObject("pages").getAsJsonArray(name);
        if (page == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no page " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = page.get(1).getAsString();
        if (name.equals("explanation") && req.has("idiomId")) {
            for (JsonElement e : filter("idioms", "idiomId", req.get("idiomId").getAsString())) {
                text = e.getAsJsonObject().get("correctIdiomName").getAsString() + "：" + e.getAsJsonObject().get("explain").getAsString();
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.get(0).getAsString()
                + "</title></head><body><h1>" + page.get(0).getAsString() + "</h1><p>" + text + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** img/NAME.png: a plain placeholder, one solid colour picked from the name. */
    private void image(HttpExchange ex, String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static java.util.concurrent.ThreadFactory daemon() {
        return runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        };
    }

    // ---------------------------------------------------------------- WebSocket

    /** The next line of the group corpus (groups other than the family group) as a record. */
    private synchronized String nextGroupMessage(User u) {
        JsonArray lines = new JsonArray();
        for (JsonElement group : data.getAsJsonArray("groups")) {
            if (group.getAsJsonObject().get("groupType").getAsInt() != 1) {
                corpus(group.getAsJsonObject().get("groupId").getAsInt()).forEach(lines::add);
            }
        }
        return GSON.toJson(message(u, lines.get(pushIndex++ % lines.size()).getAsJsonObject()));
    }

    private void pushToAll() {
        for (WebSocket conn : socket.getConnections()) {
            if (conn.isOpen() && conn.getAttachment() != null) conn.send(nextGroupMessage(conn.getAttachment()));
        }
    }

    /** ws://host:port/USERID: each open socket of a known user gets one group message at once, then one every pushSeconds. */
    private class GroupSocket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception failure;

        GroupSocket(InetSocketAddress address) {
            super(address);
            setDaemon(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String userId = handshake.getResourceDescriptor().replaceAll("^/+|\\?.*$", "");
            User user;
            synchronized (StubServer.this) {
                user = usersById.get(userId);
            }
            if (user == null) {
                conn.close(4001, "unknown user " + userId);
                return;
            }
            conn.setAttachment(user);
            conn.send(nextGroupMessage(user));
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                failure = ex;
                started.countDown();
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
