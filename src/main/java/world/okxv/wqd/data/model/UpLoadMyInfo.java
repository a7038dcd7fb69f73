/*
 * Wraps one UserBase on top of BaseModel's fields.
 */
package world.okxv.wqd.data.model;

public class UpLoadMyInfo extends BaseModel {
    private UserBase userBase;

    public UserBase getUserBase() {
        return userBase;
    }
}
