/*
 * One payable service entry; every field is a string, price included.
 */
package world.okxv.wqd.data.model;

public class PayDict {
    private String serviceId;
    private String serviceName;
    /**
     * A String, so it needs parsing before any sum or comparison.
     */
    private String price;
    private String serviceDescTwo;
    /**
     * Also a String rather than a boolean.
     */
    private String isvalid;

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getPrice() {
        return price;
    }

    public String getServiceDescTwo() {
        return serviceDescTwo;
    }

    public String getIsvalid() {
        return isvalid;
    }
}
