/*
 * Holds one key string on top of the fields BaseModel carries.
 */
package world.okxv.wqd.data.model;

public class AgoraChannelKey extends BaseModel {
    private String key;

    public String getKey() {
        return key;
    }
}
