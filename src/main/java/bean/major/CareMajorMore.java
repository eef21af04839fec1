/*
 * Carries counts and lists of CareMajor entries for three groupings (auto care, my care, my like)
 * plus an overall count and a limit, all filled through setters. Nothing in this class keeps the
 * counts in step with the list sizes.
 */
package bean.major;

import java.util.List;

public class CareMajorMore {
	/**
	 * The Integer counts are independent of the lists below; a caller that changes a list must set
	 * the matching count itself, and an unset count reads as null rather than 0.
	 */
	private Integer allCareNum;
	private Integer autoCare;
	private Integer myCare;
	private Integer myLike;
	private Integer myLikeLimit;
	
	private List<CareMajor> autoCareList;
	private List<CareMajor> myCareList;
	private List<CareMajor> myLikeList;

	public Integer getAllCareNum() {
		return allCareNum;
	}

	public void setAllCareNum(Integer allCareNum) {
		this.allCareNum = allCareNum;
	}

	public Integer getAutoCare() {
		return autoCare;
	}

	public void setAutoCare(Integer autoCare) {
		this.autoCare = autoCare;
	}

	public Integer getMyCare() {
		return myCare;
	}

	public void setMyCare(Integer myCare) {
		this.myCare = myCare;
	}

	public Integer getMyLike() {
		return myLike;
	}

	public void setMyLike(Integer myLike) {
		this.myLike = myLike;
	}

	public Integer getMyLikeLimit() {
		return myLikeLimit;
	}

	public void setMyLikeLimit(Integer myLikeLimit) {
		this.myLikeLimit = myLikeLimit;
	}

	public List<CareMajor> getAutoCareList() {
		return autoCareList;
	}

	public void setAutoCareList(List<CareMajor> autoCareList) {
		this.autoCareList = autoCareList;
	}

	public List<CareMajor> getMyCareList() {
		return myCareList;
	}

	public void setMyCareList(List<CareMajor> myCareList) {
		this.myCareList = myCareList;
	}

	public List<CareMajor> getMyLikeList() {
		return myLikeList;
	}

	public void setMyLikeList(List<CareMajor> myLikeList) {
		this.myLikeList = myLikeList;
	}
	
}
