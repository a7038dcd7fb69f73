/*
 * Reply of UserApi.getWeiXinUserInfo, which posts a WeChat code. The profile sits under the
 * wxUserInfo key and is read into the nested static class.
 */
package world.okxv.wqd.data.model;

public class WeiXinUserInfo extends BaseModel {
    private WXUI wxUserInfo;

    public WXUI getWxUserInfo() {
        return wxUserInfo;
    }

    /**
     * The WeChat profile of the signed-in user.
     */
    public static class WXUI {
        private String openid;
        private String nickname;
        /**
         * Held as a string, so a numeric value in the reply is read as its text.
         */
        private String sex;
        private String province;
        private String city;
        private String headimgurl;

        public String getOpenid() {
            return openid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        @Override
        public String toString() {
            // Prints only openid, nickname and sex, so province, city and the avatar URL never
            // appear in this text.
            return "WXUI{openid='" + openid + "', nickname='" + nickname + "', sex='" + sex + "'}";
        }
    }
}
