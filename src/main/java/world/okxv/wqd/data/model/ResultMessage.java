/*
 * Message record with sender and receiver names, icons, ids, accounts and sources, plus type
 * strings, content, url, audio length and a string map of extras. Only content has a getter and
 * setter here. The other fields are private with no accessors in this class, so within it only
 * toString reads them.
 */
package world.okxv.wqd.data.model;

import java.util.Map;

public class ResultMessage {
    private String msgId;
    private String sendUserName;
    private String sendUserIcon;
    private String sendUserId;
    private String sendUserFrom;
    private String sendTime;
    private String sendUserAccount;
    private String recvUserAccount;
    private String recvUserName;
    private String recvUserIcon;
    private String recvUserId;
    private String recvUserFrom;
    private String baseType;
    private String extendType;
    private String content;
    private String url;
    private String audioSeconds;
    /**
     * Extra key/value pairs. Both keys and values are strings.
     */
    private Map<String, String> ext;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Lists every field, including ext, which appears through the map's own toString.
     */
    @Override
    public String toString() {
        return "ResultMessage{" +
                "msgId='" + msgId + '\'' +
                ", sendUserName='" + sendUserName + '\'' +
                ", sendUserIcon='" + sendUserIcon + '\'' +
                ", sendUserId='" + sendUserId + '\'' +
                ", sendUserFrom='" + sendUserFrom + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", sendUserAccount='" + sendUserAccount + '\'' +
                ", recvUserAccount='" + recvUserAccount + '\'' +
                ", recvUserName='" + recvUserName + '\'' +
                ", recvUserIcon='" + recvUserIcon + '\'' +
                ", recvUserId='" + recvUserId + '\'' +
                ", recvUserFrom='" + recvUserFrom + '\'' +
                ", baseType='" + baseType + '\'' +
                ", extendType='" + extendType + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", audioSeconds='" + audioSeconds + '\'' +
                ", ext=" + ext +
                '}';
    }
}
