/*
 * Wraps one UserDetail on top of BaseModel's fields.
 */
package world.okxv.wqd.data.model;

public class MyInfo extends BaseModel {
    private UserDetail userDetail;

    public UserDetail getUserDetail() {
        return userDetail;
    }
}
