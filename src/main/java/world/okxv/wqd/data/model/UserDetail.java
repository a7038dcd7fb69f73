/*
 * Gathers what is shown for one user profile, parsed by Gson from the reply of UserApi's user
 * detail calls inside UserDetailforOther. No field has a setter, so Gson's reflection fills them,
 * and any key missing from the reply leaves its field null, or 0 for the ints.
 */
package world.okxv.wqd.data.model;

import java.util.List;

public class UserDetail {
    private UserBase userBase;
    private UserBean userBean;
    private HostInfo hostInfo;
    private String vipDays;
    private int vipShow;
    /**
     * Boxed, so a reply without a distance gives null rather than 0.0, and unboxing it without a
     * check throws.
     */
    private Double distance;
    private String isFollow;
    private int isSayHello;
    private UserMend userMend;
    private List<UserPhoto> userPhotos;
    private List<UserTag> userTags;
    private List<TUserVideoShow> userVideoShows;

    public UserBase getUserBase() {
        return userBase;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public HostInfo getHostInfo() {
        return hostInfo;
    }

    public String getVipDays() {
        return vipDays;
    }

    public int getVipShow() {
        return vipShow;
    }

    public Double getDistance() {
        return distance;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public int getIsSayHello() {
        return isSayHello;
    }

    public UserMend getUserMend() {
        return userMend;
    }

    public List<UserPhoto> getUserPhotos() {
        return userPhotos;
    }

    public List<UserTag> getUserTags() {
        return userTags;
    }

    public List<TUserVideoShow> getUserVideoShows() {
        return userVideoShows;
    }
}
