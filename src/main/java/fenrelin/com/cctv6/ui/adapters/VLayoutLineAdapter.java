/*
 * Supplies a thin horizontal divider for a vlayout page and passes no data to the base class. Its
 * LinearLayoutHelper paints the line_e4e4e4 background, and a top padding of 0.5dp converted to
 * pixels gives the line its height. Rows are bare Views with nothing to bind.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.DensityUtils;

public class VLayoutLineAdapter extends BaseDelegateAdapter {
    public VLayoutLineAdapter(Context context) {
        super(context, null);
        LinearLayoutHelper lineHelper = new LinearLayoutHelper();

        // 设置线条颜色
        lineHelper.setBgColor(this.context.getResources().getColor(R.color.line_e4e4e4));
        // 设置线条高度
        lineHelper.setPaddingTop(DensityUtils.dp2px(0.5f));
        // Assigned to the base class's layoutHelper so the delegate layout uses this setup.
        layoutHelper = lineHelper;
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(new View(context));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same type for every position, regardless of data.
        return 10005;
    }
}
