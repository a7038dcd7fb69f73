/*
 * Wraps a message string set at construction and exposed through getMessage.
 */
package world.example.app.event;

public class MessageArrive {
    private String message ;
    public MessageArrive(String message) {
        this.message = message ;
    }

    public String getMessage() {
        return message;
    }
}
