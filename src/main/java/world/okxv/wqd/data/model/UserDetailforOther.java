/*
 * Wraps the UserDetail that UserApi's user detail calls parse into.
 */
package world.okxv.wqd.data.model;

public class UserDetailforOther extends BaseModel {
    private UserDetail userDetail;

    public UserDetail getUserDetail() {
        return userDetail;
    }
}
