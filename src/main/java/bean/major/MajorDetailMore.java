/*
 * Bundles a major's GbMajorDesc with a list of OpenCollege entries and a list of GbMajor entries
 * in simList; the three are set separately and any of them may be null.
 */
package bean.major;

import bean.GbMajor;

import java.util.List;

public class MajorDetailMore {
	private GbMajorDesc desc;
	private List<OpenCollege> openList;
	private List<GbMajor> simList;
	public GbMajorDesc getDesc() {
		return desc;
	}
	public void setDesc(GbMajorDesc desc) {
		this.desc = desc;
	}
	public List<OpenCollege> getOpenList() {
		return openList;
	}
	public void setOpenList(List<OpenCollege> openList) {
		this.openList = openList;
	}
	public List<GbMajor> getSimList() {
		return simList;
	}
	public void setSimList(List<GbMajor> simList) {
		this.simList = simList;
	}
	
}
