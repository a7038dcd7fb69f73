/*
 * A login reply: a message string and the UserDetail, on top of BaseModel.
 */
package world.okxv.wqd.data.model;

public class Login extends BaseModel {
    private String msg;
    private UserDetail userDetail;

    public String getMsg() {
        return msg;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }
}
