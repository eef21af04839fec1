package bean.pay;

/**
 * The result map of an Alipay payment.
 */
public class AlipayResult {

    /** 9000 paid, 6001 cancelled, 6002 network error */
    private String resultStatus;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
