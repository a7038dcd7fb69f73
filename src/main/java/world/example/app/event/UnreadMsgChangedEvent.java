/*
 * Carries an unread message count in a public, writable int field.
 */
package world.example.app.event;

public class UnreadMsgChangedEvent {
    public int count;

    public UnreadMsgChangedEvent(int count ) {
        this.count = count;
    }
}
