/*
 * Extra profile attributes, all held as strings, so values such as height or weight must be parsed
 * by whoever reads them.
 */
package world.okxv.wqd.data.model;

public class UserMend {
    private String isLogin;
    private String height;
    private String relationshipId;
    private String weight;

    public String getIsLogin() {
        return isLogin;
    }

    public String getHeight() {
        return height;
    }

    public String getRelationshipId() {
        return relationshipId;
    }

    public String getWeight() {
        return weight;
    }
}
