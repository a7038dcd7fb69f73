/*
 * Order fields filled by Gson and read only through getters.
 */
package world.okxv.wqd.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat Pay order as the server prepares it for the SDK's PayReq.
 */
public class WeChat {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as a String, so whatever digits arrive are read without numeric conversion.
     */
    private String timestamp;
    /**
     * Maps the JSON key "package", a Java keyword that can't be a field name, onto packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
