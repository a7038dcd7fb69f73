/*
 * Unlike the reply models here, every field has a setter, so callers build and change it in place:
 * sender nickname, text and an int type.
 */
package world.okxv.wqd.data.model;

public class VideoMsg {
    private String nickname;
    private String message;
    private int type;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
