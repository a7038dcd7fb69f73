/*
 * Wraps one UserPhoto on top of BaseModel's fields.
 */
package world.okxv.wqd.data.model;

public class UpLoadMyPhoto extends BaseModel {
    private UserPhoto userPhoto;

    public UserPhoto getUserPhoto() {
        return userPhoto;
    }
}
