package world.okxv.wqd.ui.pay.activity;

/**
 * The VIP page opened when the new-VIP switch is off; it shows the same VIP price list and
 * layout (its binding is VipNewActivity's, found through the superclass).
 */
public class VipActivity extends VipNewActivity {
}
