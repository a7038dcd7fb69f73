/*
 * Pairs a sender account string with an int type; both fields are only readable.
 */
package world.okxv.wqd.data.model;

public class CustomCmd {
    private String sendUserAccount;
    private int type;

    public String getSendUserAccount() {
        return sendUserAccount;
    }

    public int getType() {
        return type;
    }
}
