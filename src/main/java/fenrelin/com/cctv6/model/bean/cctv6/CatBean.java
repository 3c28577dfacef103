/*
 * Holds one column's id, label and icon address, plus a click flag that starts false and changes
 * only through setClick.
 */
package fenrelin.com.cctv6.model.bean.cctv6;

/**
 * One column of the CCTV6 column grid (Cctv6/indexCat). click marks the selected column.
 */
public class CatBean {

    private String catid;
    private String word;
    private String icon;
    private boolean click;

    public String getCatid() {
        return catid;
    }

    public String getWord() {
        return word;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
