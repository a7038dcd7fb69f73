/*
 * Holds one token string on top of the fields BaseModel carries.
 */
package world.okxv.wqd.data.model;

public class AgoraToken extends BaseModel {
    private String token;

    public String getToken() {
        return token;
    }
}
