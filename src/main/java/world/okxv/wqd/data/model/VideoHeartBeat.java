/*
 * Reply of UserApi.videoHeartBeat, with connection and balance status as strings and the available
 * seconds as an int.
 */
package world.okxv.wqd.data.model;

public class VideoHeartBeat extends BaseModel {
    private String connectStatus;
    private String beanStatus;
    private int avalibleSeconds;

    public String getConnectStatus() {
        return connectStatus;
    }

    public String getBeanStatus() {
        return beanStatus;
    }

    public int getAvalibleSeconds() {
        return avalibleSeconds;
    }
}
