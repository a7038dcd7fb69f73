/*
 * Holds guid, nickName, type, imageUrl and account. toString renders all five on one line, quoting
 * the four strings and printing the int type bare.
 */
package world.example.app.event;

public class YeMeiMessageEvent {
    private String guid;
    private String nickName;
    private int type;
    private String imageUrl;
    private String account;

    @Override
    public String toString() {
        return "YeMeiMessageEvent{" +
                "guid='" + guid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", type=" + type +
                ", imageUrl='" + imageUrl + '\'' +
                ", account='" + account + '\'' +
                '}';
    }
}
