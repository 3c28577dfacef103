/*
 * A holder with no fields; its constructor hands a null view to the base class.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import fenrelin.com.cctv6.base.BaseRecHolder;

public class SubjectListThreeImgHolder extends BaseRecHolder {

    protected SubjectListThreeImgHolder() {
        super(null);

    }
}
