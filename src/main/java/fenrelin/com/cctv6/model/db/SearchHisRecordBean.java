/*
 * LiteOrm maps this class to the search_history table named in @Table, and each field becomes a
 * column. Instances are read and written through LiteOrm, with no logic of their own.
 */
package fenrelin.com.cctv6.model.db;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 搜索历史记录, 存在 cctv6.db 中: 关键字, 最后一次搜索的时间和搜索次数
 */
@Table("search_history")
public class SearchHisRecordBean {

    /**
     * With AUTO_INCREMENT the database assigns id on insert. The class has no getter or setter for
     * id.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    private String title;
    /**
     * Neither searchTime nor count is updated by the class itself, so callers set both before
     * saving a row.
     */
    private long searchTime;
    private int count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
