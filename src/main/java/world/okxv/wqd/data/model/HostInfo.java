/*
 * Read-only figures in mixed types: price is a double, audioPrice a string, balanceCash a float
 * and the rest ints.
 */
package world.okxv.wqd.data.model;

public class HostInfo {
    private double price;
    /**
     * A String unlike price, so it must be parsed before any arithmetic.
     */
    private String audioPrice;
    private int balance;
    private float balanceCash;
    private int monthlyIncome;
    private int incomeBalance;

    public double getPrice() {
        return price;
    }

    public String getAudioPrice() {
        return audioPrice;
    }

    public int getBalance() {
        return balance;
    }

    public float getBalanceCash() {
        return balanceCash;
    }

    public int getMonthlyIncome() {
        return monthlyIncome;
    }

    public int getIncomeBalance() {
        return incomeBalance;
    }
}
