/*
 * Event object that carries one tab index. The field is private and has only a getter, so the
 * index can't change after the event is sent.
 */
package fenrelin.com.cctv6.model.event_bean;

/**
 * 切换首页 tab 的事件 (0-4 首页的 tab, 301/302 CCTV6 页面的子页)
 */
public class ChangeMainTab {

    private int index;

    public ChangeMainTab(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
