/*
 * Carries a single message string, msg, alongside BaseModel's fields.
 */
package world.okxv.wqd.data.model;

public class ChangePassword extends BaseModel {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
