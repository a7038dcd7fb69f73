/*
 * Carries one integer source code, fixed at construction and read through getSource.
 */
package world.example.app.event;

public class PayOriginEvent {

    private int source ;

    public PayOriginEvent(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }
}
