/*
 * Wraps the list of live entries under Hot.live, each of them a Hot_Live_List.
 */
package fenrelin.com.cctv6.model.bean.recommend.Hot;

import java.util.List;

/**
 * The live items of the carousel.
 */
public class Hot_Live {

    private List<Hot_Live_List> list;

    public List<Hot_Live_List> getList() {
        return list;
    }
}
