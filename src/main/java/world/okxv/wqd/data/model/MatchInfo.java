/*
 * A match reply: an isMatcher string, the matched UserBase and a NettyMessage.
 */
package world.okxv.wqd.data.model;

public class MatchInfo extends BaseModel {
    private String isMatcher;
    private UserBase matcherUser;
    private NettyMessage message;

    public String getIsMatcher() {
        return isMatcher;
    }

    public UserBase getMatcherUser() {
        return matcherUser;
    }

    public NettyMessage getMessage() {
        return message;
    }
}
