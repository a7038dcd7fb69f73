/*
 * Holds a single code_url string and, unlike most models here, does not extend BaseModel.
 */
package world.okxv.wqd.data.model;

public class AliPayOrder {
    private String code_url;

    public String getCode_url() {
        return code_url;
    }
}
