/*
 * A read-only pair of a string guid and a name.
 */
package world.okxv.wqd.data.model;

public class Country {
    private String guid;
    private String name;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }
}
