/*
 * A registration reply carrying one UserBase on top of BaseModel.
 */
package world.okxv.wqd.data.model;

public class Register extends BaseModel {
    private UserBase userBase;

    public UserBase getUserBase() {
        return userBase;
    }
}
