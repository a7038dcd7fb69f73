/*
 * One photo from a profile's photo list, with image URLs at three sizes and an int status.
 */
package world.okxv.wqd.data.model;

public class UserPhoto {
    private long guid;
    private String fileUrl;
    private String fileUrlMiddle;
    private String fileUrlMinimum;
    private String file;
    private int status;

    public long getGuid() {
        return guid;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileUrlMiddle() {
        return fileUrlMiddle;
    }

    public String getFileUrlMinimum() {
        return fileUrlMinimum;
    }

    /**
     * The only setter, so callers may swap in another smallest-size URL after Gson has filled the
     * rest.
     */
    public void setFileUrlMinimum(String fileUrlMinimum) {
        this.fileUrlMinimum = fileUrlMinimum;
    }

    public String getFile() {
        return file;
    }

    public int getStatus() {
        return status;
    }
}
