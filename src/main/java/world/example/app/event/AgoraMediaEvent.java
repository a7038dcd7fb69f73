/*
 * Pairs a media type code with an event code, both held in public, writable int fields.
 */
package world.example.app.event;

public class AgoraMediaEvent {
    public int mediaType;
    public int eventCode;

    public AgoraMediaEvent(int mediaType, int eventCode) {
        this.mediaType = mediaType;
        this.eventCode = eventCode;
    }
}
