/*
 * Model of server-side settings, most of them int flags, together with a refund help URL, a VIP
 * customer record and its phone number. It also carries sort values and talk texts for the two
 * payment options, plus isQuit and isShowVideo. Each field has a plain getter and setter, with no
 * checks or conversions. The int fields read as 0 when never set.
 */
package world.okxv.wqd.data.model;

public class Switch extends BaseModel {
    /**
     * These are plain ints, not booleans. Any value a caller tests for, such as 0 or 1, is left to
     * the code that reads them.
     */
    private int allpaySwitch;
    private int alipaySwitch;
    private int weixinpaySwitch;
    private int beanpaySwitch;
    private int vippaySwitch;
    private int walletSwitch;
    private int giftSwitch;
    private int pabTest;
    /**
     * This field is separate from weixinpaySwitch, with its own accessors, so setting one does not
     * change the other.
     */
    private int weixinpay;
    private int pay347;
    private int sendVideoSwitch;
    private int closeMsgInterceptSwitch;
    private int refundHelpSwitch;
    private String refundHelpUrl;
    /**
     * A nested UserBase object. It stays null unless setVipCustomer is called or a deserializer
     * fills it.
     */
    private UserBase vipCustomer;

    private String vipCustomerPhoneNum;

    /**
     * Sort values for the two payment options, kept as plain ints with no ordering rule applied
     * here.
     */
    private int alipaySort;
    private int weixinSort;
    /**
     * Free-text strings for the two payment options; they are not used by any logic in this class.
     */
    private String alipayTalk;
    private String weixinTalk;

    /**
     * Also ints rather than booleans, like the switch fields above.
     */
    private int isQuit;
    private int isShowVideo;


    public int getAlipaySort() {
        return alipaySort;
    }

    public void setAlipaySort(int alipaySort) {
        this.alipaySort = alipaySort;
    }

    public int getWeixinSort() {
        return weixinSort;
    }

    public void setWeixinSort(int weixinSort) {
        this.weixinSort = weixinSort;
    }

    public String getAlipayTalk() {
        return alipayTalk;
    }

    public void setAlipayTalk(String alipayTalk) {
        this.alipayTalk = alipayTalk;
    }

    public String getWeixinTalk() {
        return weixinTalk;
    }

    public void setWeixinTalk(String weixinTalk) {
        this.weixinTalk = weixinTalk;
    }

    public int getIsQuit() {
        return isQuit;
    }

    public void setIsQuit(int isQuit) {
        this.isQuit = isQuit;
    }

    public int getIsShowVideo() {
        return isShowVideo;
    }

    public void setIsShowVideo(int isShowVideo) {
        this.isShowVideo = isShowVideo;
    }

    public int getPay347() {
        return pay347;
    }

    public void setPay347(int pay347) {
        this.pay347 = pay347;
    }

    public int getSendVideoSwitch() {
        return sendVideoSwitch;
    }

    public void setSendVideoSwitch(int sendVideoSwitch) {
        this.sendVideoSwitch = sendVideoSwitch;
    }

    public int getWeixinpay() {
        return weixinpay;
    }

    public void setWeixinpay(int weixinpay) {
        this.weixinpay = weixinpay;
    }

    public int getPabTest() {
        return pabTest;
    }

    public void setPabTest(int pabTest) {
        this.pabTest = pabTest;
    }

    public int getGiftSwitch() {
        return giftSwitch;
    }

    public void setGiftSwitch(int giftSwitch) {
        this.giftSwitch = giftSwitch;
    }

    public int getAllpaySwitch() {
        return allpaySwitch;
    }

    public void setAllpaySwitch(int allpaySwitch) {
        this.allpaySwitch = allpaySwitch;
    }

    public int getAlipaySwitch() {
        return alipaySwitch;
    }

    public void setAlipaySwitch(int alipaySwitch) {
        this.alipaySwitch = alipaySwitch;
    }

    public int getWeixinpaySwitch() {
        return weixinpaySwitch;
    }

    public void setWeixinpaySwitch(int weixinpaySwitch) {
        this.weixinpaySwitch = weixinpaySwitch;
    }

    public int getBeanpaySwitch() {
        return beanpaySwitch;
    }

    public void setBeanpaySwitch(int beanpaySwitch) {
        this.beanpaySwitch = beanpaySwitch;
    }

    public int getVippaySwitch() {
        return vippaySwitch;
    }

    public void setVippaySwitch(int vippaySwitch) {
        this.vippaySwitch = vippaySwitch;
    }

    public int getWalletSwitch() {
        return walletSwitch;
    }

    public void setWalletSwitch(int walletSwitch) {
        this.walletSwitch = walletSwitch;
    }

    public int getCloseMsgInterceptSwitch() {
        return closeMsgInterceptSwitch;
    }

    public void setCloseMsgInterceptSwitch(int closeMsgInterceptSwitch) {
        this.closeMsgInterceptSwitch = closeMsgInterceptSwitch;
    }

    public int getRefundHelpSwitch() {
        return refundHelpSwitch;
    }

    public void setRefundHelpSwitch(int refundHelpSwitch) {
        this.refundHelpSwitch = refundHelpSwitch;
    }

    public String getRefundHelpUrl() {
        return refundHelpUrl;
    }

    public void setRefundHelpUrl(String refundHelpUrl) {
        this.refundHelpUrl = refundHelpUrl;
    }

    public UserBase getVipCustomer() {
        return vipCustomer;
    }

    public void setVipCustomer(UserBase vipCustomer) {
        this.vipCustomer = vipCustomer;
    }

    public String getVipCustomerPhoneNum() {
        return vipCustomerPhoneNum;
    }

    public void setVipCustomerPhoneNum(String vipCustomerPhoneNum) {
        this.vipCustomerPhoneNum = vipCustomerPhoneNum;
    }

    /**
     * Omits pay347, vipCustomer, vipCustomerPhoneNum, both sort values, both talk strings, isQuit,
     * isShowVideo and the inherited isSucceed.
     */
    @Override
    public String toString() {
        return "Switch{" +
                "allpaySwitch=" + allpaySwitch +
                ", alipaySwitch=" + alipaySwitch +
                ", weixinpaySwitch=" + weixinpaySwitch +
                ", beanpaySwitch=" + beanpaySwitch +
                ", vippaySwitch=" + vippaySwitch +
                ", walletSwitch=" + walletSwitch +
                ", giftSwitch=" + giftSwitch +
                ", pabTest=" + pabTest +
                ", weixinpay=" + weixinpay +
                ", sendVideoSwitch=" + sendVideoSwitch +
                ", closeMsgInterceptSwitch=" + closeMsgInterceptSwitch +
                ", refundHelpSwitch=" + refundHelpSwitch +
                ", refundHelpUrl='" + refundHelpUrl + '\'' +
                '}';
    }
}
