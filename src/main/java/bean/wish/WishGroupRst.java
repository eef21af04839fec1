/*
 * Result holder for wish groups: a list of group configs, a single group config and a count of the
 * user's wish lists. The caller sets each one independently.
 */
package bean.wish;

import java.util.List;

public class WishGroupRst {

    //获取分组信息
    private List<UserWishConfigInfo> groupList; //组数据

    //查询单组的信息
    private UserWishConfigInfo configInfo; //组数据

    //该用户共创建了多少个志愿单
    private Integer size;

    public UserWishConfigInfo getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(UserWishConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    public List<UserWishConfigInfo> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<UserWishConfigInfo> groupList) {
        this.groupList = groupList;
    }

    /**
     * size is stored as given and is not computed from groupList, so the two can differ.
     */
    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
