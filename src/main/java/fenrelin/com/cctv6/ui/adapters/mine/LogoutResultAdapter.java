/*
 * Shows each logout result as a title plus an optional description line.
 */
package fenrelin.com.cctv6.ui.adapters.mine;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.mine.BaseLogoutBean;

public class LogoutResultAdapter extends BaseQuickAdapter{

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (BaseLogoutBean) o);
    }


    public LogoutResultAdapter() {
        super(R.layout.item_logout_result);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, BaseLogoutBean item) {

        baseViewHolder.setText(R.id.tv_main, item.getTitle());
        // In this adapter library setGone treats the flag as visible, so empty content hides the
        // description and non-empty content shows it.
        if(TextUtils.isEmpty(item.getContent())) {
            baseViewHolder.setGone(R.id.tv_main_des, false);
        } else {
            baseViewHolder.setGone(R.id.tv_main_des, true);
        }
        baseViewHolder.setText(R.id.tv_main_des, item.getContent());

    }
}
