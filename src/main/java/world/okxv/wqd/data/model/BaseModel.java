/*
 * Base for the response models that extend it, holding isSucceed as a string.
 */
package world.okxv.wqd.data.model;

public class BaseModel {

    private String isSucceed;

    public String getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(String isSucceed) {
        this.isSucceed = isSucceed;
    }
}
