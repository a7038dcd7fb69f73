/*
 * Adds no fields of its own; everything it carries comes from BaseModel.
 */
package world.okxv.wqd.data.model;

public class Binding extends BaseModel {
}
