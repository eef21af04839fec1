/*
 * Wraps a prepay reply: a status code string, a message, and the payInfo used to start the
 * payment.
 */
package bean.pay;

/**
 * Reply of a WeChat prepay.
 */
public class WxPayResult {

    /** "200" = ok */
    private String code;
    private String msg;
    /**
     * Read this only after confirming code is "200". Otherwise msg explains the reply.
     */
    private WxPayReq payInfo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public WxPayReq getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(WxPayReq payInfo) {
        this.payInfo = payInfo;
    }
}
