/*
 * Holds a single count that Gson fills from a user reply.
 */
package world.okxv.wqd.data.model;

public class UserBean {
    private int counts;

    public int getCounts() {
        return counts;
    }
}
