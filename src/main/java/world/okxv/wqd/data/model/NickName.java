/*
 * Holds one nickname string on top of BaseModel's fields.
 */
package world.okxv.wqd.data.model;

public class NickName extends BaseModel {
    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
