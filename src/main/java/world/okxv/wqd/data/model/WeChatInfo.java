/*
 * Reply of UserApi.getWeChatInfo for a userId and serviceId. The order itself comes as one string
 * in weixinPayOrder, alongside a type, a referer, a web URL and app identifiers.
 */
package world.okxv.wqd.data.model;

public class WeChatInfo extends BaseModel {
    private String type;
    private String weixinPayOrder;
    private String referer;
    private String webUrl;
    private String appid;
    private String originId;

    public String getType() {
        return type;
    }

    public String getWeixinPayOrder() {
        return weixinPayOrder;
    }

    public String getReferer() {
        return referer;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getAppid() {
        return appid;
    }

    public String getOriginId() {
        return originId;
    }
}
