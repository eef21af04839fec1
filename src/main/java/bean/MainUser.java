/*
 * Carries one user's profile, contact details, product choice, team-list and billing status,
 * referral data and reading or progress flags as a single mutable record. Numeric codes such as
 * inType, listStatus, orderFlag and vipType sit beside text fields that are filled separately, so
 * nothing here keeps a code and its text in step. sysUser links a SysUser object by reference.
 * Every accessor is a bare read or write with no checks, conversion or defaults.
 */
package bean;

import bean.user.SysUser;

import java.math.BigDecimal;

public   class MainUser {
	/**
	 * This is a boxed Long, so a new instance reads null until setId is called.
	 */
	private Long id;
	/**
	 * It is stored independently of cellphone, and no member derives one from the other, so
	 * updating cellphone leaves hidePhone as it was.
	 */
	private String hidePhone;
	private String   name;//报考用户姓名
    private String   cellphone;
 	private Integer   inType; //入口类型 0 普通用户  1网络营销用户
 	private String     contact; //联系方式(QQ号或微信号)
    private String     otherContact;//呼车qq号
    private String    qqName;	     //呼车qq名称
    private String   realName;//用户的真实名字
    private Long   provinceId;
    private Long   cityId;
    private Long   countryId;
    /**
     * Like the other boxed codes, unboxing getGradeYear() on a fresh instance throws
     * NullPointerException, so check for null first.
     */
    private Integer   gradeYear;
    private Long   pordParentId; //产品父id(报考专业子类)
    private Long   pordSubId; //产品子id(报考专业子类)
    private String   prodName; //产品分类名称(报考专业分类)
    /**
     * This is a Long code, unlike the Integer codes around it, so compare it with a long value
     * such as 1L. Long.equals on an Integer argument such as equals(1) is always false.
     */
    private Long   userTpCd; //用户类型代码(0,普通用户，1,普通导师，2专业研招院校导师)

    private String     otherCellphone;//备用手机号
    private String   contactAddress;//联系地址
    private Integer   listStatus;//加入小赠品团队审核状态 0:申请 1：等待付款   2：一星    3、两星  4、三星 5、hr   6 其他/默认
    private Integer   orderFlag; // 账单支付标识（0待审核通过无账单标识 1待审核通过有账单标识 2已审核 3已终止）
    /**
     * This is the display text for orderFlag. Setting orderFlag does not update it, nor the
     * reverse, and the same holds for listStatusStr, vipStr and inTypeStr below.
     */
    private String   orderFlagStr; //订单状态(人数补差价用)
    private String   listStatusStr; //名单状态(人数补差价用)
    private String   vipStr; //vip状态
    private String   inTypeStr; //入口类型
    private Integer   vipType; //vip类型 (0为已缴纳，1为未缴纳)
    /**
     * The field holds the SysUser reference itself, and getSysUser returns that same object, so
     * changes made through it are seen by every holder of this MainUser.
     */
    private SysUser   sysUser; //进队对象
    private Integer	record; //是否有导师标记过了 0-否,1-是
	private String	 remark; //标记
	private String   loginPw; //用户密码
	private String 	 inAndLive;	//用于判断登陆情况
	private Integer	isInvited;	//用于判断用户是否属于校园邀请推广用户
	/**
	 * This is an Integer count, while amount below is a BigDecimal; they are separate values and
	 * neither is computed from the other.
	 */
	private Integer  yfb;//用于记录用户帮赚能赚多少亿凡币
	private Integer expertAmount;
	/**
	 * BigDecimal keeps exact decimal values. Compare amounts with compareTo rather than equals,
	 * because equals also compares scale, so 2.0 and 2.00 are not equal.
	 */
	private BigDecimal amount;
	private String referrer;
	private String referrerCellphone;
	private Long cpmId;
	/**
	 * This is held apart from loginPw; setting it leaves loginPw unchanged.
	 */
	private String newPassword;
	private String nickName;

	/**
	 * These six status fields are protected rather than private, so subclasses and classes in
	 * package bean can read and write them without the accessors. Each is a String even where its
	 * comment describes a boolean, so values such as "0" or "1" are text and must be compared with
	 * equals.
	 */
	protected String cognitionStatus;//认知	boolean	0 未读过 1 读过
	protected String expertStatus;//专家组	boolean	0 未阅读  1 责任导师 2 自由组长 3 人才轮训营 4 未同意专家组
	protected String statementStatus;//愤怒声明	boolean	0 未读过 1 读过
	protected String interviewStatus;//面试	enum
	protected String reportStatus;//打印报告	enum
	protected String nyuStatus;//nyu官网报考	enum

	/**
	 * From here on, accessors pass values straight through with no copying, trimming or null
	 * checks, so a null that is set is a null that is returned.
	 */
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getHidePhone() {
		return hidePhone;
	}
	public void setHidePhone(String hidePhone) {
		this.hidePhone = hidePhone;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCellphone() {
		return cellphone;
	}
	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}
	public Integer getInType() {
		return inType;
	}
	public void setInType(Integer inType) {
		this.inType = inType;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getOtherContact() {
		return otherContact;
	}
	public void setOtherContact(String otherContact) {
		this.otherContact = otherContact;
	}
	public String getQqName() {
		return qqName;
	}
	public void setQqName(String qqName) {
		this.qqName = qqName;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public Long getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(Long provinceId) {
		this.provinceId = provinceId;
	}
	public Long getCityId() {
		return cityId;
	}
	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}
	public Long getCountryId() {
		return countryId;
	}
	public void setCountryId(Long countryId) {
		this.countryId = countryId;
	}
	public Integer getGradeYear() {
		return gradeYear;
	}
	public void setGradeYear(Integer gradeYear) {
		this.gradeYear = gradeYear;
	}
	public Long getPordParentId() {
		return pordParentId;
	}
	public void setPordParentId(Long pordParentId) {
		this.pordParentId = pordParentId;
	}
	public Long getPordSubId() {
		return pordSubId;
	}
	public void setPordSubId(Long pordSubId) {
		this.pordSubId = pordSubId;
	}
	public String getProdName() {
		return prodName;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	public Long getUserTpCd() {
		return userTpCd;
	}
	public void setUserTpCd(Long userTpCd) {
		this.userTpCd = userTpCd;
	}
	public String getOtherCellphone() {
		return otherCellphone;
	}
	public void setOtherCellphone(String otherCellphone) {
		this.otherCellphone = otherCellphone;
	}
	public String getContactAddress() {
		return contactAddress;
	}
	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}
	public Integer getListStatus() {
		return listStatus;
	}
	public void setListStatus(Integer listStatus) {
		this.listStatus = listStatus;
	}
	public Integer getOrderFlag() {
		return orderFlag;
	}
	public void setOrderFlag(Integer orderFlag) {
		this.orderFlag = orderFlag;
	}
	public String getOrderFlagStr() {
		return orderFlagStr;
	}
	public void setOrderFlagStr(String orderFlagStr) {
		this.orderFlagStr = orderFlagStr;
	}
	public String getListStatusStr() {
		return listStatusStr;
	}
	public void setListStatusStr(String listStatusStr) {
		this.listStatusStr = listStatusStr;
	}
	public String getVipStr() {
		return vipStr;
	}
	public void setVipStr(String vipStr) {
		this.vipStr = vipStr;
	}
	public String getInTypeStr() {
		return inTypeStr;
	}
	public void setInTypeStr(String inTypeStr) {
		this.inTypeStr = inTypeStr;
	}
	public Integer getVipType() {
		return vipType;
	}
	public void setVipType(Integer vipType) {
		this.vipType = vipType;
	}
	public SysUser getSysUser() {
		return sysUser;
	}
	public void setSysUser(SysUser sysUser) {
		this.sysUser = sysUser;
	}
	public Integer getRecord() {
		return record;
	}
	public void setRecord(Integer record) {
		this.record = record;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getLoginPw() {
		return loginPw;
	}

	public void setLoginPw(String loginPw) {
		this.loginPw = loginPw;
	}

	public String getInAndLive() {
		return inAndLive;
	}

	public void setInAndLive(String inAndLive) {
		this.inAndLive = inAndLive;
	}
	public Integer getIsInvited() {
		return isInvited;
	}
	public void setIsInvited(Integer isInvited) {
		this.isInvited = isInvited;
	}
	public Integer getYfb() {
		return yfb;
	}
	public void setYfb(Integer yfb) {
		this.yfb = yfb;
	}
	public Integer getExpertAmount() {
		return expertAmount;
	}
	public void setExpertAmount(Integer expertAmount) {
		this.expertAmount = expertAmount;
	}
	public BigDecimal getAmount() {
		return amount;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	public String getReferrer() {
		return referrer;
	}
	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}
	public String getReferrerCellphone() {
		return referrerCellphone;
	}
	public void setReferrerCellphone(String referrerCellphone) {
		this.referrerCellphone = referrerCellphone;
	}
	public Long getCpmId() {
		return cpmId;
	}
	public void setCpmId(Long cpmId) {
		this.cpmId = cpmId;
	}
	public String getNewPassword() {
		return newPassword;
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getCognitionStatus() {
		return cognitionStatus;
	}
	public void setCognitionStatus(String cognitionStatus) {
		this.cognitionStatus = cognitionStatus;
	}
	public String getExpertStatus() {
		return expertStatus;
	}
	public void setExpertStatus(String expertStatus) {
		this.expertStatus = expertStatus;
	}
	public String getStatementStatus() {
		return statementStatus;
	}
	public void setStatementStatus(String statementStatus) {
		this.statementStatus = statementStatus;
	}
	public String getInterviewStatus() {
		return interviewStatus;
	}
	public void setInterviewStatus(String interviewStatus) {
		this.interviewStatus = interviewStatus;
	}
	public String getReportStatus() {
		return reportStatus;
	}
	public void setReportStatus(String reportStatus) {
		this.reportStatus = reportStatus;
	}
	public String getNyuStatus() {
		return nyuStatus;
	}
	public void setNyuStatus(String nyuStatus) {
		this.nyuStatus = nyuStatus;
	}


}
