/*
 * Everything here lives in the one "user" preferences file, read and written through small typed
 * helpers whose defaults are "", false and 0 unless a getter passes its own. saveUserInfo writes
 * the login response in one batch, and the other setters each write one key. clearUserInfo wipes
 * the file, so logging out also drops the switches, flags and withdrawal accounts kept alongside
 * the profile. Several names lead to the same key, as with the register and VIP-show flags.
 */
package world.okxv.wqd.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.data.model.UserBase;

/**
 * The signed-in user: identity and credentials (saveUserInfo), profile bits, the server switches
 * and the app's per-user flags. Gender "0" is male; userType 1 is an anchor.
 */
public class UserPreference {

    /**
     * getSharedPreferences hands back the same object for the same name within a process, so
     * calling it on each access is cheap and every method sees the others' writes.
     */
    private static SharedPreferences sp() {
        return BaseApplication.getAppContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        // Returns "" rather than null for a missing key, so callers can test for emptiness without
        // a null check.
        return sp().getString(key, "");
    }

    private static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        sp().edit().putString(key, value).apply();
    }

    private static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    private static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    private static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    private static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * Stores what the server sent of the user; fields it left out (null) keep their stored value.
     * The account and password stored here are the ones automatic login uses.
     */
    public static void saveUserInfo(UserBase userBase) {
        // Collects every put in one editor so the whole profile lands in a single apply.
        SharedPreferences.Editor editor = sp().edit();
        // id and gender are stored as text; isMale later compares gender against "0".
        editor.putString("id", String.valueOf(userBase.getGuid()));
        editor.putString("gender", String.valueOf(userBase.getGender()));
        // Stored as an int; isAnchor treats exactly 1 as an anchor.
        editor.putInt("user_type", userBase.getUserType());
        // Nullable fields go through putIfPresent, so a response without a password, for example,
        // keeps the one stored earlier.
        putIfPresent(editor, "account", userBase.getAccount());
        putIfPresent(editor, "password", userBase.getPassword());
        putIfPresent(editor, "nickname", userBase.getNickName());
        putIfPresent(editor, "small_image", userBase.getIconUrlMininum());
        putIfPresent(editor, "middle_image", userBase.getIconUrlMiddle());
        putIfPresent(editor, "original_image", userBase.getIconUrl());
        putIfPresent(editor, "mobile", userBase.getMobile());
        putIfPresent(editor, "introduction", userBase.getOwnWords());
        putIfPresent(editor, "status", userBase.getStatus());
        editor.apply();
    }

    private static void putIfPresent(SharedPreferences.Editor editor, String key, String value) {
        // Only null is skipped; an empty string is written and replaces the stored value.
        if (value != null) {
            editor.putString(key, value);
        }
    }

    /**
     * Forgets everything stored about the user.
     */
    public static void clearUserInfo() {
        // After this every getter returns its default, and isOpenInviteVideo goes back to true.
        sp().edit().clear().apply();
    }

    public static String getId() {
        return getString("id");
    }

    public static String getAccount() {
        return getString("account");
    }

    public static void setAccount(String account) {
        // setAccount and setPassword overwrite the same keys saveUserInfo fills, whichever runs
        // later.
        putString("account", account);
    }

    public static String getPassword() {
        return getString("password");
    }

    public static void setPassword(String password) {
        putString("password", password);
    }

    public static String getPhoneNumber() {
        // phone_number and phone_password are keys separate from "mobile"; saveUserInfo fills only
        // "mobile".
        return getString("phone_number");
    }

    public static void setPhoneNumber(String phoneNumber) {
        putString("phone_number", phoneNumber);
    }

    public static String getPhonePassword() {
        return getString("phone_password");
    }

    public static void setPhonePassword(String phonePassword) {
        putString("phone_password", phonePassword);
    }

    public static String getMobile() {
        return getString("mobile");
    }

    public static void saveMobile(String mobile) {
        // Writes the same "mobile" key that saveUserInfo fills from getMobile.
        putString("mobile", mobile);
    }

    public static String getNickname() {
        return getString("nickname");
    }

    public static void setNickname(String nickname) {
        putString("nickname", nickname);
    }

    public static void setGender(String gender) {
        putString("gender", gender);
    }

    public static boolean isMale() {
        // Only the exact text "0" counts; "", before any save, gives false.
        return "0".equals(getString("gender"));
    }

    public static boolean isAnchor() {
        // The default 0 before any save means a fresh install is not an anchor.
        return getInt("user_type") == 1;
    }

    public static String getSmallImage() {
        return getString("small_image");
    }

    public static void setSmallImage(String url) {
        putString("small_image", url);
    }

    public static String getMiddleImage() {
        return getString("middle_image");
    }

    public static void setMiddleImage(String url) {
        putString("middle_image", url);
    }

    /**
     * saveUserInfo fills this same key from getIconUrl; the small and middle images come from
     * getIconUrlMininum and getIconUrlMiddle.
     */
    public static void setOriginalImage(String url) {
        putString("original_image", url);
    }

    public static String getIntroducation() {
        // Filled by saveUserInfo from getOwnWords; "" when the server never sent it.
        return getString("introduction");
    }

    public static String getStatus() {
        return getString("status");
    }

    public static void setStatus(String status) {
        putString("status", status);
    }

    public static String getUserVideo() {
        return getString("user_video");
    }

    public static void setUserVideo(String url) {
        putString("user_video", url);
    }

    public static String getWeixinId() {
        return getString("weixin_id");
    }

    public static void setWeixinId(String openid) {
        putString("weixin_id", openid);
    }

    public static String getLoginStyle() {
        return getString("login_style");
    }

    public static void setLoginStyle(String loginStyle) {
        putString("login_style", loginStyle);
    }

    public static void setCountryId(String countryId) {
        putString("country_id", countryId);
    }

    public static int getInfoProgress() {
        // Returns 0 until setInfoProgress stores a value.
        return getInt("info_progress");
    }

    public static void setInfoProgress(int progress) {
        putInt("info_progress", progress);
    }

    public static boolean isVip() {
        // Reads one boolean, whichever setIsVip overload wrote it.
        return getBoolean("vip");
    }

    public static void setIsVip(boolean vip) {
        putBoolean("vip", vip);
    }

    /**
     * Any non-zero count of VIP days means VIP.
     */
    public static void setIsVip(int vipDays) {
        // For example, 30 gives true, 0 gives false, and -1 also gives true.
        putBoolean("vip", vipDays != 0);
    }

    public static boolean isShowNewVip() {
        // setVipShow and setIsShowVip both write this same key.
        return getBoolean("show_vip");
    }

    public static void setVipShow(boolean show) {
        putBoolean("show_vip", show);
    }

    public static void setIsShowVip(boolean show) {
        putBoolean("show_vip", show);
    }

    // Registration: one flag, set by registration and login, cleared by logout.

    public static boolean isNewRegisterSign() {
        // All three setters below write this one key, so any of them undoes the others.
        return getBoolean("register_sign");
    }

    public static void setNewRegisterSign(boolean sign) {
        putBoolean("register_sign", sign);
    }

    public static void setRegisterSign(boolean sign) {
        putBoolean("register_sign", sign);
    }

    public static void registered() {
        putBoolean("register_sign", true);
    }

    public static boolean isGuided() {
        // Returns false until guided() runs, and guidedModification sets it back to false.
        return getBoolean("guided");
    }

    /**
     * The guide overlay is due.
     */
    public static void guided() {
        putBoolean("guided", true);
    }

    /**
     * The guide overlay was shown.
     */
    public static void guidedModification() {
        putBoolean("guided", false);
    }

    public static boolean isIntoMyPersonalityLabels() {
        return getBoolean("into_personality_labels");
    }

    public static void setIntoMyPersonalityLabels(boolean into) {
        putBoolean("into_personality_labels", into);
    }

    public static void setIntoCompleteInfoActivity(boolean into) {
        putBoolean("into_complete_info", into);
    }

    public static void exitFromLoginView(boolean exit) {
        putBoolean("exit_from_login_view", exit);
    }

    public static boolean isMactived() {
        return getBoolean("activated");
    }

    public static void mActivation() {
        // Only ever set to true here; clearUserInfo is what resets it.
        putBoolean("activated", true);
    }

    public static boolean getIsInitIM() {
        return getBoolean("init_im");
    }

    public static void setIsInitIM(boolean init) {
        putBoolean("init_im", init);
    }

    /**
     * 1 while the app is in the foreground, else 0.
     */
    public static int isReception() {
        // A stored false and a missing key both give 0.
        return getBoolean("reception") ? 1 : 0;
    }

    public static void setReception(boolean reception) {
        putBoolean("reception", reception);
    }

    public static void setLockScreen(boolean locked) {
        putBoolean("lock_screen", locked);
    }

    public static String getPushRecall() {
        return getString("push_recall");
    }

    public static void setPushRecall(String recall) {
        putString("push_recall", recall);
    }

    public static String getAllMsgNum() {
        // The count is kept as text, so callers parse it; it is "" before any set.
        return getString("all_msg_num");
    }

    public static void setAllMsgNum(String num) {
        putString("all_msg_num", num);
    }

    public static void saveChatId(long chatId) {
        // Stored with putLong, so reading this key as a String or an int would throw
        // ClassCastException.
        sp().edit().putLong("chat_id", chatId).apply();
    }

    public static boolean isQAInterrupt(String userId) {
        // The flag is per user: userId "1001" reads the key "qa_interrupt_1001", and a null userId
        // becomes "qa_interrupt_null".
        return getBoolean("qa_interrupt_" + userId);
    }

    public static void setQAInterrupt(String userId, boolean interrupt) {
        putBoolean("qa_interrupt_" + userId, interrupt);
    }

    public static String getGiftsContent() {
        return getString("gifts_content");
    }

    public static void saveGiftsContent(String content) {
        putString("gifts_content", content);
    }

    /** Invite screens may open unless a purchase screen has turned this off while it shows. */
    public static boolean isOpenInviteVideo() {
        // This is the only boolean here that defaults to true, so invite screens may open before
        // anything is stored and again after clearUserInfo.
        return sp().getBoolean("open_invite_video", true);
    }

    public static void canOpenInviteVideo(boolean open) {
        putBoolean("open_invite_video", open);
    }

    // Withdrawal accounts, kept on the device only.

    public static String getWechatName() {
        // These names and accounts are plain strings, "" until set.
        return getString("wechat_name");
    }

    public static void setWechatName(String name) {
        putString("wechat_name", name);
    }

    public static String getWechatAccount() {
        return getString("wechat_account");
    }

    public static void setWechatAccount(String account) {
        putString("wechat_account", account);
    }

    public static String getAlipayName() {
        return getString("alipay_name");
    }

    public static void setAlipayName(String name) {
        putString("alipay_name", name);
    }

    public static String getAlipayAccount() {
        return getString("alipay_account");
    }

    public static void setAlipayAccount(String account) {
        putString("alipay_account", account);
    }

    // Server switches (PersonalCenterPresenter.loadSwitches).

    public static boolean isHideGift() {
        // Each switch setter stores exactly what it is given; a switch never set reads as false.
        return getBoolean("hide_gift");
    }

    public static void setGiftSwitch(boolean hide) {
        putBoolean("hide_gift", hide);
    }

    public static boolean isHideWeinxinPay() {
        return getBoolean("hide_weixin_pay");
    }

    public static void setWixinPaySwitch(boolean hide) {
        putBoolean("hide_weixin_pay", hide);
    }

    public static boolean isHideAliPay() {
        return getBoolean("hide_alipay");
    }

    public static void setAliPaySwitch(boolean hide) {
        putBoolean("hide_alipay", hide);
    }

    public static boolean isPabTest() {
        return getBoolean("pab_test");
    }

    public static void setPabTest(boolean pabTest) {
        putBoolean("pab_test", pabTest);
    }

    public static boolean isWeiXinUsable() {
        return getBoolean("weixin_usable");
    }

    public static void setWeiXinUsable(boolean usable) {
        putBoolean("weixin_usable", usable);
    }

    public static boolean isHideVideoBtn() {
        return getBoolean("hide_video_btn");
    }

    public static void setHideVideoBtn(boolean hide) {
        putBoolean("hide_video_btn", hide);
    }

    public static boolean isCloseMsgInterceptSwitch() {
        return getBoolean("close_msg_intercept");
    }

    public static void setCloseMsgInterceptSwitch(boolean close) {
        putBoolean("close_msg_intercept", close);
    }

    public static void setRefundHelpSwitch(boolean on) {
        putBoolean("refund_help", on);
    }

    public static String getRefundHelpUrl() {
        return getString("refund_help_url");
    }

    public static void setRefundHelpUrl(String url) {
        putString("refund_help_url", url);
    }

    public static boolean isShowQuitSwitch() {
        return getBoolean("quit_switch");
    }

    public static void setQuitSwitch(boolean quit) {
        putBoolean("quit_switch", quit);
    }

    public static int getAlipaySort() {
        // Returns 0 until setAlipaySort stores a value.
        return getInt("alipay_sort");
    }

    public static void setAlipaySort(int sort) {
        putInt("alipay_sort", sort);
    }

    public static void setAlipayTalk(String talk) {
        putString("alipay_talk", talk);
    }

    public static void setWeixinTalk(String talk) {
        putString("weixin_talk", talk);
    }

    // The VIP customer-service account.

    public static String getVipCustomerId() {
        // Returns "" until setVipCustomerId stores one.
        return getString("vip_customer_id");
    }

    public static void setVipCustomerId(String id) {
        putString("vip_customer_id", id);
    }

    public static void setVipCustomerName(String name) {
        putString("vip_customer_name", name);
    }

    public static void setVipCustomerAvatar(String url) {
        putString("vip_customer_avatar", url);
    }

    public static String getVipCustomerWords() {
        return getString("vip_customer_words");
    }

    public static void setVipCustomerWords(String words) {
        putString("vip_customer_words", words);
    }

    public static String getVipCustomerNumber() {
        return getString("vip_customer_number");
    }

    public static void setVipCustomerNumber(String number) {
        putString("vip_customer_number", number);
    }
}
