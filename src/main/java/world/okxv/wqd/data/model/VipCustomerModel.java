/*
 * Model wrapping a single NettyMessage alongside the inherited isSucceed.
 */
package world.okxv.wqd.data.model;

public class VipCustomerModel extends BaseModel {
    private NettyMessage message;

    public NettyMessage getMessage() {
        return message;
    }

    public void setMessage(NettyMessage message) {
        this.message = message;
    }
}
