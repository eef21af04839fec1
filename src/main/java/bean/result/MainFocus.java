/*
 * Gathers a list of UserFocus entries with grade data and counters; the list starts as an empty
 * ArrayList, so reading it before any setter gives an empty list, not null.
 */
package bean.result;

import java.util.ArrayList;
import java.util.List;

public class MainFocus {
	//需要专注
	private int need;
	private List<UserFocus>userFocus = new ArrayList<>();

	public List<UserFocus> getUserFocus() {
		return userFocus;
	}

	public void setUserFocus(List<UserFocus> userFocus) {
		this.userFocus = userFocus;
	}
	
	private Long gradeTpCd;

	public Long getGradeTpCd() {
		return gradeTpCd;
	}

	public void setGradeTpCd(Long gradeTpCd) {
		this.gradeTpCd = gradeTpCd;
	}

	/**
	 * Counts the current userFocus list instead of reading the need field, so a value passed to
	 * setNeed is never returned here; an empty list gives 0.
	 */
	public int getNeed() {
		return userFocus.size();
	}

	public void setNeed(int need) {
		this.need = need;
	}
	

	//已定专注
	private int finish;
	private String grade;
	
	private int mainNeed;
	
	public MainFocus() {
		super();
	}
	
	

	public int getFinish() {
		return finish;
	}

	public void setFinish(int finish) {
		this.finish = finish;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public int getMainNeed() {
		return mainNeed;
	}

	public void setMainNeed(int mainNeed) {
		this.mainNeed = mainNeed;
	}
	
}
