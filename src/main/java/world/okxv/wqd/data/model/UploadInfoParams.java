/*
 * Write-only: seven string setters and no getters, so the values cannot be read back through this
 * class's own methods.
 */
package world.okxv.wqd.data.model;

/**
 * The profile fields sent by updateUserInfo; a field left null is not changed.
 */
public class UploadInfoParams {
    private String nickName;
    private String ownWords;
    /**
     * Height, weight and age are strings here, while UserBase keeps height and age as ints.
     */
    private String height;
    private String relationshipId;
    private String weight;
    private String sign;
    private String age;

    /**
     * Each setter overwrites any earlier value; calling one again keeps only the last.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOwnWords(String ownWords) {
        this.ownWords = ownWords;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
