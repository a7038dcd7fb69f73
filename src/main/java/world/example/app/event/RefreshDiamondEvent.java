/*
 * Carries one PayDict, set at construction and returned as the same reference by getPayDict.
 */
package world.example.app.event;

import world.okxv.wqd.data.model.PayDict;

public class RefreshDiamondEvent {
    private PayDict payDict;

    public RefreshDiamondEvent(PayDict payDict) {
        this.payDict = payDict;
    }

    public PayDict getPayDict() {
        return payDict;
    }
}
