/*
 * Model holding an isFollow value, kept as a string rather than a boolean.
 */
package world.okxv.wqd.data.model;

public class IsFollow extends BaseModel {

    private String isFollow;

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }
}
