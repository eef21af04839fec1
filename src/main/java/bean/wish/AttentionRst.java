/*
 * Wraps a single AttentionMajor result under the bmMap property name.
 */
package bean.wish;

/**
 * 关注志愿的结果
 */
public class AttentionRst {
	
	private AttentionMajor bmMap;

	public AttentionMajor getBmMap() {
		return bmMap;
	}

	public void setBmMap(AttentionMajor bmMap) {
		this.bmMap = bmMap;
	}
	
}
