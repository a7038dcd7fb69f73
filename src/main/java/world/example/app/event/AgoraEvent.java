/*
 * Mutable holder for a state code, channel, account, message and extra string. setType and
 * setChannelId are aliases: they write the same state and channel fields as setState and
 * setChannel.
 */
package world.example.app.event;

public class AgoraEvent {

    public int state;

    public String channel;

    public void setState(int state) {
        this.state = state;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Writes state rather than a separate field, so whichever of setState or setType runs last
     * wins.
     */
    public void setType(int type) {
        this.state = type;
    }

    public void setChannelId(String channelId) {
        this.channel = channelId;
    }

    public String account;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String message;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String extra;
}
