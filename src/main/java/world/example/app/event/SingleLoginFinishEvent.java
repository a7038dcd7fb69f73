/*
 * Empty marker class with no fields, so only its type carries meaning.
 */
package world.example.app.event;

public class SingleLoginFinishEvent {
}
