/*
 * Wraps one text string, fixed at construction and read back through getText.
 */
package world.example.app.event;

public class ChatQAInterruptEvent {

    private String text;

    public ChatQAInterruptEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
