package world.example.app.event;

/**
 * Mutable holder with public fields; state stays 0 and strings stay null until set.
 */
public class AgoraEvent {

    public int state;

    public String channel;

    public void setState(int state) {
        this.state = state;
    }

    public void setChannel(String channel) {
        this.channel = channel;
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
