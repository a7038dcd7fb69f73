/*
 * Turns each public method into one request through a single pipeline: url builds the address,
 * params puts platformInfo first and pairs the arguments, OkHttpHelper sends the request, and
 * reply parses the body and passes the outcome to deliver or fail. The only shared state is one
 * Gson, used both to parse replies and to flatten models in fields. Many public methods are second
 * names that delegate to another method, so changing one endpoint changes both names. No call
 * order is required; every request stands alone.
 */
package world.okxv.wqd.data.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.online.okhttp.OkHttpHelper;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import world.okxv.wqd.data.model.AgoraChannelKey;
import world.okxv.wqd.data.model.AgoraToken;
import world.okxv.wqd.data.model.AlipayInfo;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.Binding;
import world.okxv.wqd.data.model.BlockBean;
import world.okxv.wqd.data.model.ChangePassword;
import world.okxv.wqd.data.model.CheckStatus;
import world.okxv.wqd.data.model.FollowUser;
import world.okxv.wqd.data.model.HostAutoReplyBean;
import world.okxv.wqd.data.model.IncomeRecordList;
import world.okxv.wqd.data.model.LocationInfo;
import world.okxv.wqd.data.model.Login;
import world.okxv.wqd.data.model.MatchInfo;
import world.okxv.wqd.data.model.MyInfo;
import world.okxv.wqd.data.model.NickName;
import world.okxv.wqd.data.model.PayWay;
import world.okxv.wqd.data.model.PurchaseHowMoneyDionmads;
import world.okxv.wqd.data.model.Register;
import world.okxv.wqd.data.model.SearchUserList;
import world.okxv.wqd.data.model.SendGiftsType;
import world.okxv.wqd.data.model.Switch;
import world.okxv.wqd.data.model.UpLoadMyInfo;
import world.okxv.wqd.data.model.UpLoadMyPhoto;
import world.okxv.wqd.data.model.UploadInfoParams;
import world.okxv.wqd.data.model.UserDetailforOther;
import world.okxv.wqd.data.model.VideoHeartBeat;
import world.okxv.wqd.data.model.VideoStop;
import world.okxv.wqd.data.model.VipCustomerModel;
import world.okxv.wqd.data.model.WeChatInfo;
import world.okxv.wqd.data.model.WeiXinUserInfo;
import world.okxv.wqd.data.model.WithdrawBean;
import world.okxv.wqd.data.model.WithdrawRecordList;
import world.okxv.wqd.data.preference.PlatformPreference;

/**
 * The app's server calls. Each is a POST to the backend named by the system property
 * {@value #BACKEND_URL}, carrying the device's platform info. A 2xx reply is parsed into the
 * caller's model (a String callback gets the raw JSON) and handed to onResult; any other reply or
 * a network failure hands the server's message to onStringResult. Both run on the main thread.
 * Nothing is cached, so the cache flag is always false.
 */
public class UserApi {
    /**
     * This is the key of a system property, not the URL itself. url reads it on every request, so
     * setting the property later redirects every call that follows.
     */
    public static final String BACKEND_URL = "backend.url";
    /**
     * One Gson serves every reply callback and fields; Gson instances are thread-safe, so sharing
     * it across callback threads is fine.
     */
    private static final Gson GSON = new Gson();

    private static String url(String path) {
        return System.getProperty(BACKEND_URL, "http://127.0.0.1:8686") + "/" + path;
    }

    /**
     * Builds a fresh form map for each request, in insertion order, always starting with
     * platformInfo from PlatformPreference.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("platformInfo", PlatformPreference.getPlatformJsonString());
        // Reads the arguments two at a time and stops when fewer than two remain, so an odd
        // trailing key is dropped: ("a","1","b") sends platformInfo and a=1 only. A pair keyed
        // platformInfo replaces that value but keeps its first position.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * The fields of a model object as form parameters.
     */
    private static String[] fields(Object model) {
        // Round-trips the model through Gson JSON into a flat string map. Gson omits null fields
        // by default, so unset properties are not sent. Numbers and booleans are read back as
        // their text (170 becomes "170"). A field holding a nested object or array can't be read
        // as a String, so fromJson throws here, on the caller's thread, before any request is
        // made.
        Map<String, String> map = GSON.fromJson(GSON.toJson(model), new TypeToken<Map<String, String>>() {
        }.getType());
        // Two slots per entry, filled with the key and then the value, in the shape post takes as
        // varargs.
        String[] keyValues = new String[map.size() * 2];
        int i = 0;
        for (Map.Entry<String, String> e : map.entrySet()) {
            keyValues[i++] = e.getKey();
            keyValues[i++] = e.getValue();
        }
        return keyValues;
    }

    /**
     * Form POST; type picks how reply turns the body into the value handed to the callback.
     */
    private static void post(String path, Class<?> type, DataCallback callback, String... keyValues) {
        OkHttpHelper.post(url(path), params(keyValues), reply(type, callback));
    }

    /**
     * Same form map as post, with the file passed to OkHttpHelper.upload under the name "file".
     */
    private static void upload(String path, File file, Class<?> type, DataCallback callback, String... keyValues) {
        OkHttpHelper.upload(url(path), params(keyValues), "file", file, reply(type, callback));
    }

    /**
     * Adapts a DataCallback to OkHttpHelper's callback. Every outcome ends in exactly one
     * main-thread delivery, or none when callback is null.
     */
    private static OkHttpHelper.ResultCallback reply(final Class<?> type, final DataCallback callback) {
        return new OkHttpHelper.ResultCallback() {
            @Override
            public void onResponse(int code, String body) {
                // Any status outside 200–299 fails: 404/100 = 4 fails, while 204/100 = 2 passes.
                if (code / 100 != 2) {
                    // Prefers the body's msg text over the bare code. A 403 with {"msg":"denied"}
                    // reports "denied"; a 500 with plain text reports "HTTP 500".
                    fail(callback, message(body, "HTTP " + code));
                    return;
                }
                Object value;
                try {
                    // String and File callbacks get the body as is. Every other type goes through
                    // Gson, which throws a RuntimeException on malformed JSON.
                    value = type == String.class || type == File.class ? body : GSON.fromJson(body, type);
                    // For File the body text is then taken as a path, so the callback receives a
                    // File naming it.
                    if (type == File.class) {
                        value = new File(body);
                    }
                } catch (RuntimeException e) {
                    fail(callback, e.getMessage());
                    return;
                }
                // Copied into a final local because the lambda can't capture value, which is
                // assigned more than once.
                final Object result = value;
                deliver(callback, () -> callback.onResult(result, false));
            }

            @Override
            public void onFailure(IOException e) {
                fail(callback, e.getMessage());
            }
        };
    }

    /**
     * Returns the top-level "msg" of a JSON object body, or fallback otherwise. Non-JSON text,
     * arrays, and a msg that can't be read as a string all end in fallback, either through the
     * checks or the catch.
     */
    private static String message(String body, String fallback) {
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                if (object.has("msg")) {
                    return object.get("msg").getAsString();
                }
            }
        } catch (RuntimeException ignored) {
        }
        return fallback;
    }

    /**
     * Errors go to onStringResult with the same false flag, through the same main-thread posting
     * as successes.
     */
    private static void fail(final DataCallback callback, final String msg) {
        deliver(callback, () -> callback.onStringResult(msg, false));
    }

    /**
     * A null callback skips the delivery, which lets loadUserInfo send a request and ignore the
     * reply. A new Handler on the main Looper queues the runnable, so even a caller already on the
     * main thread gets the result later, never inside the call.
     */
    private static void deliver(DataCallback callback, Runnable runnable) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    // ---- account

    public static void register(String nickName, int sex, String age, DataCallback<Register> callback) {
        // Short sign-up with no avatar or credentials; the int sex is sent as decimal text under
        // the key "gender".
        post("user/register", Register.class, callback, "nickName", nickName, "gender", String.valueOf(sex), "age", age);
    }

    /**
     * Full sign-up as an upload to the same user/register path, with the avatar as the file and
     * phone sent under the key "mobile".
     */
    public static void register(String nickName, String gender, String age, File avatar, String weixinId,
                                String phone, String password, DataCallback<Register> callback) {
        upload("user/register", avatar, Register.class, callback, "nickName", nickName, "gender", gender, "age", age,
                "weixinId", weixinId, "mobile", phone, "password", password);
    }

    public static void login(String account, String password, DataCallback<Login> callback) {
        post("user/login", Login.class, callback, "account", account, "password", password);
    }

    /**
     * The openid is sent under "weixinId", the same key the full register uses.
     */
    public static void loginByWeixin(String openid, DataCallback<Login> callback) {
        post("user/loginByWeixin", Login.class, callback, "weixinId", openid);
    }

    public static void getWeiXinUserInfo(String code, DataCallback<WeiXinUserInfo> callback) {
        post("user/weixinUserInfo", WeiXinUserInfo.class, callback, "code", code);
    }

    public static void activate(DataCallback<BaseModel> callback) {
        post("user/activate", BaseModel.class, callback);
    }

    public static void fetchNickName(DataCallback<NickName> callback) {
        post("user/nickName", NickName.class, callback);
    }

    /**
     * All three values are sent as given; newPassword and confirm are not compared here.
     */
    public static void changePassword(String oldPassword, String newPassword, String confirm, DataCallback<ChangePassword> callback) {
        post("user/changePassword", ChangePassword.class, callback, "oldPassword", oldPassword, "newPassword", newPassword, "confirm", confirm);
    }

    public static void bindMobile(String mobile, String password, DataCallback<Binding> callback) {
        post("user/bindMobile", Binding.class, callback, "mobile", mobile, "password", password);
    }

    /**
     * Sent on logout: the server ends the session and shows the user offline.
     */
    public static void syncData(DataCallback<BaseModel> callback) {
        // Posts to user/logout with nothing but platformInfo.
        post("user/logout", BaseModel.class, callback);
    }

    // ---- configuration

    public static void getFaceBookAccount(DataCallback callback) {
        // Raw callback type; with String.class, onResult receives the JSON text itself.
        post("config/account", String.class, callback);
    }

    public static void getDataJson(DataCallback<String> callback) {
        post("config/dataJson", String.class, callback);
    }

    public static void getSwitch(String alipayInstalled, DataCallback<Switch> callback) {
        post("config/switch", Switch.class, callback, "alipayInstalled", alipayInstalled);
    }

    public static void getCheckStatus(DataCallback<CheckStatus> callback) {
        post("user/checkStatus", CheckStatus.class, callback);
    }

    // ---- profile

    public static void getMyInfo(DataCallback<MyInfo> callback) {
        post("user/myInfo", MyInfo.class, callback);
    }

    /**
     * Same request as getMyInfo but with no callback, so the reply and any failure are dropped in
     * deliver.
     */
    public static void loadUserInfo() {
        post("user/myInfo", MyInfo.class, null);
    }

    public static void getUserDetail(String guid, DataCallback<UserDetailforOther> callback) {
        post("user/detail", UserDetailforOther.class, callback, "guid", guid);
    }

    /**
     * Second name for getUserDetail; both post to user/detail.
     */
    public static void getUserDetailForOther(String guid, DataCallback<UserDetailforOther> callback) {
        getUserDetail(guid, callback);
    }

    public static void getUserDetailByAccount(String account, DataCallback<UserDetailforOther> callback) {
        post("user/detailByAccount", UserDetailforOther.class, callback, "account", account);
    }

    /**
     * Each non-null field of info becomes one form parameter named after its JSON key, by way of
     * fields.
     */
    public static void updateUserInfo(UploadInfoParams info, DataCallback<UpLoadMyInfo> callback) {
        post("user/update", UpLoadMyInfo.class, callback, fields(info));
    }

    public static void uploadUserData(String userId, String type, String key, String value, DataCallback<BaseModel> callback) {
        post("user/uploadUserData", BaseModel.class, callback, "userId", userId, "type", type, "key", key, "value", value);
    }

    /**
     * tagCodes goes out as one string under "tags", and the reply is delivered as raw JSON.
     */
    public static void syncTags(String tagCodes, DataCallback<String> callback) {
        post("user/syncTags", String.class, callback, "tags", tagCodes);
    }

    /**
     * isAvatar is sent as the text "true" or "false".
     */
    public static void uploadFile(File file, boolean isAvatar, DataCallback<UpLoadMyPhoto> callback) {
        upload("photo/upload", file, UpLoadMyPhoto.class, callback, "isAvatar", String.valueOf(isAvatar));
    }

    public static void uploadPhoto(File file, boolean isAvatar, DataCallback<UpLoadMyPhoto> callback) {
        uploadFile(file, isAvatar, callback);
    }

    public static void deleteMyPhoto(String guid, DataCallback<BaseModel> callback) {
        post("photo/delete", BaseModel.class, callback, "guid", guid);
    }

    public static void uploadLocation(LocationInfo location, DataCallback<BaseModel> callback) {
        // Flattens location the same way as updateUserInfo, so any numeric fields are sent as
        // their text.
        post("user/location", BaseModel.class, callback, fields(location));
    }

    public static void setUserStatus(String status, DataCallback<BaseModel> callback) {
        post("user/status", BaseModel.class, callback, "status", status);
    }

    /**
     * The two-argument updateStatus is this alias of setUserStatus. The three-argument
     * updateStatus further down posts to a different endpoint, so the argument count decides which
     * one runs.
     */
    public static void updateStatus(String status, DataCallback<BaseModel> callback) {
        setUserStatus(status, callback);
    }

    // ---- lists, greetings, follows, blocks

    public static void searchUsers(String type, int pageNum, String pageSize, String criteria, DataCallback<SearchUserList> callback) {
        // pageNum is an int turned into text while pageSize is already a String; criteria is sent
        // under the key "params".
        post("user/search", SearchUserList.class, callback, "type", type, "pageNum", String.valueOf(pageNum),
                "pageSize", pageSize, "params", criteria);
    }

    public static void getSearchUsers(DataCallback<SearchUserList> callback) {
        // Shares SearchUserList with searchUsers but posts to user/helloCandidates with no paging
        // or filters.
        post("user/helloCandidates", SearchUserList.class, callback);
    }

    /**
     * Greets one user, or several given as "id1,id2"; the reply is a MatchInfo.
     */
    public static void sayHello(String userIds, DataCallback<? super MatchInfo> callback) {
        // The ? super MatchInfo bound lets a callback typed for MatchInfo or any supertype receive
        // the reply.
        post("user/sayHello", MatchInfo.class, callback, "userIds", userIds);
    }

    /**
     * Same request as sayHello, made with a single id.
     */
    public static void startMatch(String userId, DataCallback<MatchInfo> callback) {
        sayHello(userId, callback);
    }

    public static void getFollowList(String pageNum, String pageSize, DataCallback<FollowUser> callback) {
        // Both paging values are Strings here, unlike searchUsers.
        post("follow/list", FollowUser.class, callback, "pageNum", pageNum, "pageSize", pageSize);
    }

    public static void addFollow(String userId, DataCallback<BaseModel> callback) {
        post("follow/add", BaseModel.class, callback, "userId", userId);
    }

    public static void removeFollow(String userId, DataCallback<BaseModel> callback) {
        post("follow/remove", BaseModel.class, callback, "userId", userId);
    }

    public static void getBlockStatus(String userId, DataCallback<BlockBean> callback) {
        post("block/status", BlockBean.class, callback, "userId", userId);
    }

    public static void blockUser(String userId, DataCallback<BaseModel> callback) {
        post("block/add", BaseModel.class, callback, "userId", userId);
    }

    public static void block(String userId, DataCallback<BaseModel> callback) {
        // Alias of blockUser; both post to block/add.
        blockUser(userId, callback);
    }

    public static void unblockUser(String userId, DataCallback<BaseModel> callback) {
        post("block/remove", BaseModel.class, callback, "userId", userId);
    }

    public static void unblock(String userId, DataCallback<BaseModel> callback) {
        // Alias of unblockUser; both post to block/remove.
        unblockUser(userId, callback);
    }

    public static void reportUser(String userId, String reportType, DataCallback<BaseModel> callback) {
        // Posts to report/user; sendReport further down uses report/send with other keys.
        post("report/user", BaseModel.class, callback, "userId", userId, "reportType", reportType);
    }

    public static void submitAdvice(String detail, String msg, DataCallback<BaseModel> callback) {
        post("feedback/add", BaseModel.class, callback, "detail", detail, "msg", msg);
    }

    // ---- chat and gifts

    public static void getVipCustomer(DataCallback<VipCustomerModel> callback) {
        post("user/vipCustomer", VipCustomerModel.class, callback);
    }

    public static void getPurchaseInfo(long targetUid, DataCallback<PurchaseHowMoneyDionmads> callback) {
        // The long id is sent as decimal text under "userId". This path is chat/purchaseInfo, not
        // the video/purchaseInfo that requestPurchaseInfo uses.
        post("chat/purchaseInfo", PurchaseHowMoneyDionmads.class, callback, "userId", String.valueOf(targetUid));
    }

    public static void getSendGifts(DataCallback callback) {
        // Raw callback type; the gift list arrives as JSON text.
        post("gift/list", String.class, callback);
    }

    public static void sendGift(String userId, String giftId, String num, DataCallback<SendGiftsType> callback) {
        post("gift/send", SendGiftsType.class, callback, "userId", userId, "giftId", giftId, "num", num);
    }

    public static void sendQaAnswer(String answerId, String answer, String userId, DataCallback<BaseModel> callback) {
        post("chat/qaAnswer", BaseModel.class, callback, "answerId", answerId, "answer", answer, "userId", userId);
    }

    public static void uploadChatMessage(String sendUserId, String recvAccount, String baseType, String extendType,
                                         String content, DataCallback<BaseModel> callback) {
        post("chat/upload", BaseModel.class, callback, "sendUserId", sendUserId, "recvAccount", recvAccount,
                "baseType", baseType, "extendType", extendType, "content", content);
    }

    public static void downloadFile(String url, String dir, String name, final DataCallback<File> callback) {
        // Goes straight to the given url without url or params, so no platformInfo is sent. The
        // target is dir/name, and reply's File branch builds the delivered File from the response
        // body.
        OkHttpHelper.download(url, new File(dir, name), reply(File.class, callback));
    }

    public static void getHostAutoReply(DataCallback<HostAutoReplyBean> callback) {
        post("autoReply/list", HostAutoReplyBean.class, callback);
    }

    /**
     * Puts an auto-reply to use ("1") or deletes it ("-1").
     */
    public static void updateStatus(String guid, String status, DataCallback<BaseModel> callback) {
        post("autoReply/status", BaseModel.class, callback, "guid", guid, "status", status);
    }

    /**
     * Adds an auto-reply: type "1" answers messages, "2" greets; contentType "1" is text, else audio.
     */
    public static void addHostAutoReply(String type, String contentType, String content, String audioSecond,
                                        DataCallback<BaseModel> callback) {
        post("autoReply/add", BaseModel.class, callback, "type", type, "contentType", contentType,
                "content", content, "audioSecond", audioSecond);
    }

    // ---- video calls

    public static void getAgoraToken(DataCallback<AgoraToken> callback) {
        post("agora/token", AgoraToken.class, callback);
    }

    public static void getChannelKey(String channelId, DataCallback<AgoraChannelKey> callback) {
        post("agora/channelKey", AgoraChannelKey.class, callback, "channelId", channelId);
    }

    /**
     * What a call to userId would take: type "1" video, "2" voice.
     */
    public static void requestPurchaseInfo(String type, String userId, String flag, DataCallback<PurchaseHowMoneyDionmads> callback) {
        post("video/purchaseInfo", PurchaseHowMoneyDionmads.class, callback, "type", type, "userId", userId, "flag", flag);
    }

    public static void requestPaidPurchase(String type, String userId, String flag, String platType,
                                           DataCallback<PurchaseHowMoneyDionmads> callback) {
        // Same endpoint as requestPurchaseInfo, adding platType; without it, only type, userId and
        // flag are sent.
        post("video/purchaseInfo", PurchaseHowMoneyDionmads.class, callback, "type", type, "userId", userId,
                "flag", flag, "platType", platType);
    }

    public static void queryRelation(String type, String userId, String flag, DataCallback<PurchaseHowMoneyDionmads> callback) {
        // Alias of requestPurchaseInfo, sharing its endpoint and reply type.
        requestPurchaseInfo(type, userId, flag, callback);
    }

    public static void sendVideoInvite(String type, String userId, String flag, DataCallback<PurchaseHowMoneyDionmads> callback) {
        post("video/invite", PurchaseHowMoneyDionmads.class, callback, "type", type, "userId", userId, "flag", flag);
    }

    public static void sendInviteRecord(String userId, String nickName, String price, DataCallback<BaseModel> callback) {
        post("video/inviteRecord", BaseModel.class, callback, "userId", userId, "nickName", nickName, "price", price);
    }

    public static void videoHeartBeat(String userId, DataCallback<VideoHeartBeat> callback) {
        // Sends one request per call; any repetition is up to the caller.
        post("video/heartbeat", VideoHeartBeat.class, callback, "userId", userId);
    }

    public static void callClose(String userId, String myId, DataCallback<VideoStop> callback) {
        // Posts to video/close, while stopVideo posts to video/stop; both deliver a VideoStop.
        post("video/close", VideoStop.class, callback, "userId", userId, "myId", myId);
    }

    public static void stopVideo(String myId, String userId, DataCallback<VideoStop> callback) {
        post("video/stop", VideoStop.class, callback, "myId", myId, "userId", userId);
    }

    public static void stopVideoChat(String myId, String userId, DataCallback<VideoStop> callback) {
        // Alias of stopVideo, with the same argument order: myId first, then userId.
        stopVideo(myId, userId, callback);
    }

    // ---- purchases and wallet

    public static void getPayWay(String childType, String type, DataCallback<PayWay> callback) {
        post("pay/ways", PayWay.class, callback, "childType", childType, "type", type);
    }

    public static void getDiamondInfo(String childType, DataCallback callback) {
        // Fixes type to "1" on the pay/ways endpoint and delivers raw JSON instead of a PayWay.
        post("pay/ways", String.class, callback, "childType", childType, "type", "1");
    }

    public static void getVipInfo(String childType, DataCallback callback) {
        // Same as getDiamondInfo but with type "2".
        post("pay/ways", String.class, callback, "childType", childType, "type", "2");
    }

    public static void getAlipayInfo(String userId, String serviceId, DataCallback<AlipayInfo> callback) {
        post("pay/alipay", AlipayInfo.class, callback, "userId", userId, "serviceId", serviceId);
    }

    public static void requestAliPayOrder(String userId, String serviceId, DataCallback<AlipayInfo> callback) {
        // Alias of getAlipayInfo; both post to pay/alipay.
        getAlipayInfo(userId, serviceId, callback);
    }

    public static void getWeChatInfo(String userId, String serviceId, DataCallback<WeChatInfo> callback) {
        post("pay/wechat", WeChatInfo.class, callback, "userId", userId, "serviceId", serviceId);
    }

    public static void reportPayResult(String userId, String orderId, String type, String paySource, DataCallback<BaseModel> callback) {
        post("report/pay", BaseModel.class, callback, "userId", userId, "orderId", orderId, "type", type, "paySource", paySource);
    }

    public static void reportPaySource(String userId, String orderId, String type, String paySource, DataCallback<BaseModel> callback) {
        // Alias of reportPayResult; both post to report/pay.
        reportPayResult(userId, orderId, type, paySource, callback);
    }

    public static void getIncomeRecords(int pageNum, String pageSize, DataCallback<IncomeRecordList> callback) {
        // pageNum is turned into text; pageSize is passed through as given.
        post("wallet/income", IncomeRecordList.class, callback, "pageNum", String.valueOf(pageNum), "pageSize", pageSize);
    }

    public static void getWithdrawRecords(int pageNum, String pageSize, DataCallback<WithdrawRecordList> callback) {
        post("wallet/withdrawRecords", WithdrawRecordList.class, callback, "pageNum", String.valueOf(pageNum), "pageSize", pageSize);
    }

    public static void withdraw(String amount, String account, String name, String channel, DataCallback<WithdrawBean> callback) {
        // amount is a String and is passed on without any check here.
        post("wallet/withdraw", WithdrawBean.class, callback, "amount", amount, "account", account, "name", name, "channel", channel);
    }

    // ---- reports

    public static void sendReport(String userId, String otherId, String type, String value, DataCallback<BaseModel> callback) {
        post("report/send", BaseModel.class, callback, "userId", userId, "otherId", otherId, "type", type, "value", value);
    }

    public static void reportPushRecall(String recall, DataCallback<BaseModel> callback) {
        post("report/recall", BaseModel.class, callback, "recall", recall);
    }

    public static void reportRecall(String recall, DataCallback<BaseModel> callback) {
        // Alias of reportPushRecall; both post to report/recall.
        reportPushRecall(recall, callback);
    }

    public static void reportEvent(String event, DataCallback<BaseModel> callback) {
        post("report/event", BaseModel.class, callback, "event", event);
    }

    public static void uploadPushToken(String clientId, String type, DataCallback<BaseModel> callback) {
        post("user/pushToken", BaseModel.class, callback, "clientId", clientId, "type", type);
    }

    public static void saveLog(String userId, String tag, String level, String extra, String msg, DataCallback<BaseModel> callback) {
        // Sends the fields after platformInfo in the order userId, tag, level, extra, msg.
        post("report/log", BaseModel.class, callback, "userId", userId, "tag", tag, "level", level, "extra", extra, "msg", msg);
    }
}
