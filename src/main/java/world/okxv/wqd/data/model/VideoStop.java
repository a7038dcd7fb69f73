/*
 * Holds a total income and a bean count, which only getters expose.
 */
package world.okxv.wqd.data.model;

public class VideoStop extends BaseModel {
    private double totalIncome;
    private int beanCount;

    public double getTotalIncome() {
        return totalIncome;
    }

    public int getBeanCount() {
        return beanCount;
    }
}
