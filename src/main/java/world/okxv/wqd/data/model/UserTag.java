/*
 * One tag on a user profile, carried by its name only.
 */
package world.okxv.wqd.data.model;

public class UserTag {
    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
