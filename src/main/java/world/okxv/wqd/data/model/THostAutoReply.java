/*
 * One automatic reply entry; every field is a string, the numeric-looking audioSecond and status
 * fields included.
 */
package world.okxv.wqd.data.model;

public class THostAutoReply {
    private String guid;
    private String contentType;
    private String content;
    /**
     * A String, so it must be parsed before use as a number.
     */
    private String audioSecond;
    private String auditStatus;
    private String useStatus;

    public String getGuid() {
        return guid;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public String getAudioSecond() {
        return audioSecond;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getUseStatus() {
        return useStatus;
    }

    /**
     * The only setter, so useStatus can be changed in place while the rest stay as received.
     */
    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
}
