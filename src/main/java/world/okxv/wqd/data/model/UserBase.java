/*
 * A read-only user profile of eighteen fields, each with a plain getter.
 */
package world.okxv.wqd.data.model;

public class UserBase {
    /**
     * guid is a long here but a String in Country and HuanXinUser.
     */
    private long guid;
    private String account;
    private String password;
    private String nickName;
    /**
     * Gender, age, userType and height are ints; status is a String.
     */
    private int gender;
    private int age;
    private int userType;
    /**
     * Four icon fields, all strings, stored separately with no link between them.
     */
    private String icon;
    private String iconUrl;
    private String iconUrlMiddle;
    private String iconUrlMininum;
    private String mobile;
    private String city;
    private int height;
    /**
     * A double, as in SearchUser.
     */
    private double distance;
    private String sign;
    private String ownWords;
    private String status;

    public long getGuid() {
        return guid;
    }

    public String getAccount() {
        return account;
    }

    /**
     * Returns the stored string as is.
     */
    public String getPassword() {
        return password;
    }

    public String getNickName() {
        return nickName;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getUserType() {
        return userType;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlMiddle() {
        return iconUrlMiddle;
    }

    public String getIconUrlMininum() {
        return iconUrlMininum;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCity() {
        return city;
    }

    public int getHeight() {
        return height;
    }

    public double getDistance() {
        return distance;
    }

    public String getSign() {
        return sign;
    }

    public String getOwnWords() {
        return ownWords;
    }

    public String getStatus() {
        return status;
    }
}
