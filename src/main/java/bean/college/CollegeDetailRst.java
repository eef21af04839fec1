/*
 * Groups the result of one school detail view: a list of Major entries, one CollegeDesc and a list
 * of CollegeRecu records, each of which stays null until its setter is called.
 */
package bean.college;

import java.util.List;

/**
 * @comment: 学校详情结果
 */
public class CollegeDetailRst
{
	/** 专业信息列表 */
	private List<Major> majorList;

	/** 描述信息 */
	private CollegeDesc desc;

	/** 在本市各科类录取信息 */
	private List<CollegeRecu> recuList;

	public List<CollegeRecu> getRecuList() {
		return recuList;
	}

	public void setRecuList(List<CollegeRecu> recuList) {
		this.recuList = recuList;
	}

	public List<Major> getMajorList() {
		return majorList;
	}

	public void setMajorList(List<Major> majorList) {
		this.majorList = majorList;
	}

	public CollegeDesc getDesc() {
		return desc;
	}

	public void setDesc(CollegeDesc desc) {
		this.desc = desc;
	}
}
