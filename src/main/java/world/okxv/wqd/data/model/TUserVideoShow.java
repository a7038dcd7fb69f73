/*
 * A video entry: thumbnail and video URLs plus an int auditStatus.
 */
package world.okxv.wqd.data.model;

public class TUserVideoShow {
    private String thumbnailUrl;
    private String videoUrl;
    private int auditStatus;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getAuditStatus() {
        return auditStatus;
    }
}
