/*
 * A major category's id and name with the user's preference level. WishBarAdapter4 reads the level
 * to paint its bars and writes it back on each tap.
 */
package bean.wish;

/**
 * A major category with the user's preference level.
 */
public class MajorType {

    private Long custId;
    private String custName;
    /** preference level */
    private int likeNum;

    public Long getCustId() {
        return custId;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * A tap in WishBarAdapter4 stores 1 to 4. Until then the value stays 0.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
