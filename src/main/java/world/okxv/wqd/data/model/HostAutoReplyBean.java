/*
 * Keeps two separate THostAutoReply lists, type1Reply and type2Reply; each getter hands back the
 * stored list, so a caller's changes show up here.
 */
package world.okxv.wqd.data.model;

import java.util.List;

public class HostAutoReplyBean extends BaseModel {
    private List<THostAutoReply> type1Reply;
    private List<THostAutoReply> type2Reply;

    public List<THostAutoReply> getType1Reply() {
        return type1Reply;
    }

    public List<THostAutoReply> getType2Reply() {
        return type2Reply;
    }
}
