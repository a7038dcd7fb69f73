/*
 * Reply of UserApi.withdraw, adding nothing to BaseModel's own fields.
 */
package world.okxv.wqd.data.model;

public class WithdrawBean extends BaseModel {
}
