/*
 * Stores one account string, given to the constructor and held privately.
 */
package world.example.app.event;

public class IsFollow {
    private String account ;

    public IsFollow(String account) {
        this.account = account;
    }
}
