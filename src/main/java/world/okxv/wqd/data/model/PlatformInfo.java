/*
 * A mutable bean of device, app and network details, filled field by field through setters and
 * read back through getters with no checks or conversion.
 */
package world.okxv.wqd.data.model;

public class PlatformInfo {
    /**
     * Every field but easemob is a String, numeric-looking ones included, so callers format
     * numbers before setting them.
     */
    private String w;
    private String h;
    private String version;
    private String phonetype;
    private String systemVersion;
    private String platform;
    private String product;
    private String pid;
    private String packageName;
    /**
     * The only int field; its getter and setter use int too.
     */
    private int easemob;
    /**
     * Each setter stores its argument as given, null included, and overwrites any earlier value.
     */
    private String imsi;
    /**
     * Country and language are kept here as strings, the same as in LocationInfo.
     */
    private String country;
    private String language;
    private String netType;
    /**
     * An address stored as plain text with no format check.
     */
    private String mobileIP;
    private String release;
    private String fid;

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPhonetype() {
        return phonetype;
    }

    public void setPhonetype(String phonetype) {
        this.phonetype = phonetype;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getEasemob() {
        return easemob;
    }

    public void setEasemob(int easemob) {
        this.easemob = easemob;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getMobileIP() {
        return mobileIP;
    }

    public void setMobileIP(String mobileIP) {
        this.mobileIP = mobileIP;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
