/*
 * Holds nothing itself: every read and write goes through PayPreference's "diamonds" integer, so
 * setting beans here and saving diamonds there overwrite the same value.
 */
package world.okxv.wqd.data.preference;

import world.okxv.wqd.data.model.UserBean;

/**
 * The user's beans: the same count as PayPreference's diamonds, kept there.
 */
public class BeanPreference {

    public static void saveUserBean(UserBean userBean) {
        PayPreference.saveDionmadsNum(userBean.getCounts());
    }

    public static int getBeanCount() {
        return PayPreference.getDionmadsNum();
    }

    public static void setBeanCount(int count) {
        PayPreference.saveDionmadsNum(count);
    }
}
