/*
 * Groups a name with a list of CareMajor entries; the constructor stores the given list reference
 * directly, so later changes made through that same list show up in getMajorList.
 */
package bean.major;

import java.util.List;

public class CareMajorExpand {
	private List<CareMajor> majorList;
	private String name;
	
	public CareMajorExpand(String name, List<CareMajor> majorList) {
		super();
		this.name = name;
		this.majorList = majorList;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<CareMajor> getMajorList() {
		return majorList;
	}
	public void setMajorList(List<CareMajor> majorList) {
		this.majorList = majorList;
	}
}
