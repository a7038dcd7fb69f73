/*
 * An empty class with no fields or methods, so an instance carries nothing beyond its type.
 */
package world.okxv.wqd.data.model;

public class InviteEvent2 {
}
