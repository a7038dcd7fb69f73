/*
 * Wraps the list of SearchUser rows, returned as stored.
 */
package world.okxv.wqd.data.model;

import java.util.List;

public class SearchUserList extends BaseModel {
    private List<SearchUser> searchUserList;

    public List<SearchUser> getSearchUserList() {
        return searchUserList;
    }
}
