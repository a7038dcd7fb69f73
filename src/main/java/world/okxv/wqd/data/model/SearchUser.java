/*
 * One search result row, read-only except isSayHello, which has a setter so a caller can change
 * that row in place.
 */
package world.okxv.wqd.data.model;

public class SearchUser {
    /**
     * The field is spelled uesrId and its getter matches that spelling.
     */
    private long uesrId;
    private String nickName;
    /**
     * Age is a String here but an int in UserBase.
     */
    private String age;
    private int height;
    private String city;
    /**
     * A double, with no unit fixed by this class.
     */
    private double distance;
    private int vipDays;
    private String gender;
    private String ownWords;
    private int status;
    private int onlineStatus;
    /**
     * Two icon URLs of different sizes, both strings.
     */
    private String iconUrlMiddle;
    private String iconUrlMininum;
    private int isSayHello;

    public long getUesrId() {
        return uesrId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public String getCity() {
        return city;
    }

    public double getDistance() {
        return distance;
    }

    public int getVipDays() {
        return vipDays;
    }

    public String getGender() {
        return gender;
    }

    public String getOwnWords() {
        return ownWords;
    }

    public int getStatus() {
        return status;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public String getIconUrlMiddle() {
        return iconUrlMiddle;
    }

    public String getIconUrlMininum() {
        return iconUrlMininum;
    }

    public int getIsSayHello() {
        return isSayHello;
    }

    /**
     * Stores the given value with no check on its range.
     */
    public void setIsSayHello(int isSayHello) {
        this.isSayHello = isSayHello;
    }
}
