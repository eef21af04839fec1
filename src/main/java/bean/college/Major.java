/*
 * Holds one major entry for a school: its id, classification ids with a parent id, the
 * classification name, level and level type with their display names, and the school name. Fields
 * are private with plain getter and setter pairs, and CollegeDetailRst holds a list of these.
 */
package bean.college;

/**
 * @comment: 专业信息
 */
public class Major
{
	/** 专业id */
	private Long id;

	/** 专建分类id */
	private Long gbId;

	/** 父级分类id */
	private Long parentId;

	/** 专建名称 */
	private String gbName;

	/** 分类等级 */
	private Integer lvl;

	/** 分类类型 */
	private Integer lvlType;

	/** 等级名称 */
	private String lvlStr;

	/** 分类类型名称 */
	private String lvlTypeName;

	/** 学校名称 */
	private String collegeName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getGbId() {
		return gbId;
	}

	public void setGbId(Long gbId) {
		this.gbId = gbId;
	}

	/**
	 * parentId refers to another classification id; the class does not check that the parent
	 * exists or that such chains end.
	 */
	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public String getGbName() {
		return gbName;
	}

	public void setGbName(String gbName) {
		this.gbName = gbName;
	}

	public String getCollegeName() {
		return collegeName;
	}

	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}

	public Integer getLvl() {
		return lvl;
	}

	public void setLvl(Integer lvl) {
		this.lvl = lvl;
	}

	public String getLvlStr() {
		return lvlStr;
	}

	public void setLvlStr(String lvlStr) {
		this.lvlStr = lvlStr;
	}

	public Integer getLvlType() {
		return lvlType;
	}

	public void setLvlType(Integer lvlType) {
		this.lvlType = lvlType;
	}

	public String getLvlTypeName() {
		return lvlTypeName;
	}

	public void setLvlTypeName(String lvlTypeName) {
		this.lvlTypeName = lvlTypeName;
	}
}
