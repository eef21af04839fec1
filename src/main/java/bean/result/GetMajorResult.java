/*
 * Pairs a list of GbMajor entries with a dataVer string; both are set separately and nothing here
 * ties the version to the list contents.
 */
package bean.result;

import bean.GbMajor;

import java.util.List;

public class GetMajorResult {
	private String dataVer;
	private List<GbMajor> majors;
	public String getDataVer() {
		return dataVer;
	}
	public void setDataVer(String dataVer) {
		this.dataVer = dataVer;
	}
	public List<GbMajor> getMajors() {
		return majors;
	}
	public void setMajors(List<GbMajor> majors) {
		this.majors = majors;
	}
	
	
}
