/*
 * Serializable WeChat profile returned at login: openid, nickname and avatar address. It has
 * getters and setters only.
 */
package bean.user;

import java.io.Serializable;

/**
 * The WeChat profile sent back by WeChat login.
 */
public class WxUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Identifies the user within the WeChat app, unlike the nickname, which the user can change.
     */
    private String openid;
    private String nickname;
    /**
     * The avatar image address as WeChat returned it.
     */
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
