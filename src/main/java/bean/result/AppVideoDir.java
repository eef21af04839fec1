/*
 * Describes a video directory with counters, flags, a picture path and its list of AppVideo
 * entries; only getVideoType holds logic, mapping cataTpCd against three Constants values to a
 * text label.
 */
package bean.result;

import java.util.List;
import common.Constants;

public class AppVideoDir {

	
	private Long id;
	private String  name;
	private Long  cataTpCd;
	private Integer vdCount;
	private Integer nature;
	private Integer useCount;
	private Integer isNew;
	private Integer isHot;
	
	private Integer isCharge;
	
	private String picPath;
	private List<AppVideo> videos;
	
	private Integer natureTpCd;
	private Integer watchCount;
	private String videoType;
	
	private Long createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getCataTpCd() {
		return cataTpCd;
	}

	public void setCataTpCd(Long cataTpCd) {
		this.cataTpCd = cataTpCd;
	}

	public Integer getVdCount() {
		return vdCount;
	}

	public void setVdCount(Integer vdCount) {
		this.vdCount = vdCount;
	}

	public Integer getNature() {
		return nature;
	}

	public void setNature(Integer nature) {
		this.nature = nature;
	}

	public Integer getUseCount() {
		return useCount;
	}

	public void setUseCount(Integer useCount) {
		this.useCount = useCount;
	}

	public Integer getIsNew() {
		return isNew;
	}

	public void setIsNew(Integer isNew) {
		this.isNew = isNew;
	}

	public Integer getIsHot() {
		return isHot;
	}

	public void setIsHot(Integer isHot) {
		this.isHot = isHot;
	}

	public Integer getIsCharge() {
		return isCharge;
	}

	public void setIsCharge(Integer isCharge) {
		this.isCharge = isCharge;
	}

	
	public List<AppVideo> getVideos() {
		return videos;
	}

	public void setVideos(List<AppVideo> videos) {
		this.videos = videos;
	}

	public Integer getNatureTpCd() {
		return natureTpCd;
	}

	public void setNatureTpCd(Integer natureTpCd) {
		this.natureTpCd = natureTpCd;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public Integer getWatchCount() {
		return watchCount;
	}

	public void setWatchCount(Integer watchCount) {
		this.watchCount = watchCount;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns "" for a null cataTpCd; otherwise each matching constant overwrites the videoType
	 * field and the field is then returned, so calling this getter can change the object's state.
	 */
	public String getVideoType() {
		if (cataTpCd == null) {
			return "";
		}
		// cataTpCd is unboxed for this == against a primitive long, so the values compare
		// numerically rather than by reference; the null check above keeps the unboxing from
		// throwing.
		if (this.cataTpCd==Constants.ZC_JIE_DU.longValue()) {
			videoType = "政策解读";
		}
		if (this.cataTpCd==Constants.GX_JIE_DU.longValue()) {
			videoType = "高校解读";
		}
		if (this.cataTpCd==Constants.ZY_JIE_DU.longValue()) {
			videoType = "专业解读";
		}
		// With no match the field keeps its earlier value: after setVideoType("x") and a cataTpCd
		// matching none of the three constants, this returns "x".
		return videoType;
	}

	/**
	 * A value set here is replaced on the next getVideoType call whenever cataTpCd matches one of
	 * the three constants.
	 */
	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	
	

	
	
}
