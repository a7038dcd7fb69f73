/*
 * Model holding a single abTest string alongside the inherited isSucceed.
 */
package world.okxv.wqd.data.model;

public class FaceBookIntoModel extends BaseModel {

    private String abTest;

    public String getAbTest() {
        return abTest;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
    }
}
