/*
 * An immutable gallery entry whose fields are set once by a constructor and only read afterwards.
 */
package world.okxv.wqd.data.model;

/**
 * One page of a profile's gallery: a picture, or a video shown by its thumbnail.
 */
public class VideoOrImage {
    private String bitmapUrl;
    private boolean video;
    private String videoUrl;
    /**
     * Stays null unless the four-argument constructor is used.
     */
    private String guid;

    /**
     * Entries built this way carry no guid, so getGuid returns null for them.
     */
    public VideoOrImage(String bitmapUrl, boolean video, String videoUrl) {
        this(bitmapUrl, video, videoUrl, null);
    }

    public VideoOrImage(String bitmapUrl, boolean video, String videoUrl, String guid) {
        this.bitmapUrl = bitmapUrl;
        this.video = video;
        this.videoUrl = videoUrl;
        this.guid = guid;
    }

    public String getBitmapUrl() {
        return bitmapUrl;
    }

    public boolean isVideo() {
        return video;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getGuid() {
        return guid;
    }
}
