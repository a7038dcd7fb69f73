/*
 * Holds one string, wxappid, beside BaseModel's fields, exposed by getter only.
 */
package world.okxv.wqd.data.model;

public class FaceBookAccount extends BaseModel {
    private String wxappid;

    public String getWxappid() {
        return wxappid;
    }
}
