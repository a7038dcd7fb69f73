/*
 * Wraps one chat data string, set at construction and read back through getChatData.
 */
package world.example.app.event;

public class UpdateChatDataEvent {
    private String chatData;

    public UpdateChatDataEvent(String chatData) {
        this.chatData = chatData;
    }

    public String getChatData() {
        return chatData;
    }
}
