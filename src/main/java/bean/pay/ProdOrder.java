/*
 * Holds one order's data: owner userId, orderNo, payment mode and price, description, active
 * indicator, creation time as text, source and yfb, each set through its own setter with no checks
 * between fields.
 */
package bean.pay;

import java.math.BigDecimal;

public class ProdOrder {
    private Long id;
    private Long userId;
    /**
     * orderNo is a separate field from the row id, so setting or looking up one does not fill in
     * the other.
     */
    private Long orderNo;
    private Integer payMode;
    /**
     * BigDecimal keeps the price exact; compare prices with compareTo, since equals also checks
     * scale and treats 1.0 and 1.00 as different.
     */
    private BigDecimal payPrice;
    private String orderDesc;
    private String activeInd;
    /**
     * The time is held as a preformatted String, so it cannot be compared or shifted as a time
     * without parsing it first.
     */
    private String createTimeStr;// 创建时间

    private Integer orderSource;

    private Integer yfb;

    public Long getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }
    public BigDecimal getPayPrice() {
        return payPrice;
    }
    public void setPayPrice(BigDecimal payPrice) {
        this.payPrice = payPrice;
    }
    public Long getUserId() {
        return userId;
    }
    public void setUserId(Long userId) {
        this.userId = userId;
    }
    public String getActiveInd() {
        return activeInd;
    }
    public void setActiveInd(String activeInd) {
        this.activeInd = activeInd;
    }

    public Integer getPayMode() {
        return payMode;
    }
    public void setPayMode(Integer payMode) {
        this.payMode = payMode;
    }
    public String getOrderDesc() {
        return orderDesc;
    }
    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }
    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
    public Integer getOrderSource() {
        return orderSource;
    }
    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

	public Integer getYfb() {
		return yfb;
	}
	public void setYfb(Integer yfb) {
		this.yfb = yfb;
	}


  

}
