/*
 * Model holding a referer string and a web URL alongside the inherited isSucceed.
 */
package world.okxv.wqd.data.model;

public class WeChatH5Pay extends BaseModel {

    private String referer;
    private String webUrl;

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
