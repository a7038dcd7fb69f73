/*
 * Built only through its nine-argument constructor and has no getters or setters, so its values
 * are fixed at construction.
 */
package world.okxv.wqd.data.model;

/**
 * A conversation entry for a user: who it is with, the last message and its time.
 */
public class HuanXinUser {
    private String guid;
    private String nickName;
    private String iconUrl;
    private String account;
    /**
     * A String rather than a boolean, the same type as MatchInfo.isMatcher.
     */
    private String isMatcher;
    private String lastMessage;
    private int unreadCount;
    /**
     * Kept as text, unlike the long addTime of IncomeRecord.
     */
    private String time;
    private int type;

    /**
     * Arguments are stored in order; eight are Strings, so swapping two of them compiles silently.
     */
    public HuanXinUser(String guid, String nickName, String iconUrl, String account, String isMatcher,
                       String lastMessage, int unreadCount, String time, int type) {
        this.guid = guid;
        this.nickName = nickName;
        this.iconUrl = iconUrl;
        this.account = account;
        this.isMatcher = isMatcher;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
        this.time = time;
        this.type = type;
    }
}
