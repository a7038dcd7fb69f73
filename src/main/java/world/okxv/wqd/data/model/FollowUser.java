/*
 * Wraps a list of UserBase; the getter returns the stored list itself, not a copy.
 */
package world.okxv.wqd.data.model;

import java.util.List;

public class FollowUser extends BaseModel {
    private List<UserBase> userBaseList;

    public List<UserBase> getUserBaseList() {
        return userBaseList;
    }
}
