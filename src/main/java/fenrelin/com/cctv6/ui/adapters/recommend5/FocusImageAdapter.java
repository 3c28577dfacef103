/*
 * Shows a paged banner carousel, with neighbouring pages scaled down, as one row of the
 * recommendation list. If the bean has no list entries, the row collapses to zero height instead.
 * The constructor works out a negative page margin from the screen width so that the neighbouring
 * pages peek in at the sides. bindItemView applies that margin through configurePager, together
 * with a scaling page transformer, and then hands the list to a FocusImageVPAdapter.
 */
package fenrelin.com.cctv6.ui.adapters.recommend5;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.recommend.RecommendV5Bean;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.widget.ScalePagerTransformer;

/**
 * Focus image carousel adapter
 */
public class FocusImageAdapter extends BaseDelegateAdapter {

    /**
     * Scale factor shared by the page transformer and the margin calculation; at 0.96 an
     * off-centre page shrinks by 2% on each side.
     */
    private float scalingRatio = .96f;
    private int moveDis;

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        releaseHolder((MainViewHolder) holder);
    }

    public FocusImageAdapter(Context context, RecommendV5Bean.DatalistBean data,
                             RecyclerView.RecycledViewPool recycledViewPool) {
        super(context, data);

        // Worked example at density 3 on a 1080px-wide screen: adjacentPinkDis is 30, picWidth is
        // 1020 and gap is 12, so moveDis = 1020*0.04/2 + (12 + 18*2) = 20.4 + 48, truncated to 68.
        int adjacentPinkDis = DensityUtils.dp2px(10);
        // picture Width
        int picWidth = DensityUtils.getScreenWidth() - 2 * adjacentPinkDis;
        int gap = DensityUtils.dp2px(4);
        // Overlap of neighbouring pages, used as a negative page margin
        moveDis = (int) (picWidth * (1 - scalingRatio) / 2f + (gap + (DensityUtils.dp2px(10) - gap) * 2));

    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {

        return new MainViewHolder(inflater.inflate(R.layout.item_recommend_focus_image, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        RollPagerView rollPagerView = (RollPagerView) holder.getView(R.id.pager);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();

        // The row is sized and filled only when the list has at least one entry; a null bean, a
        // null list or an empty list all go to the else branch.
        if (data != null && ((RecommendV5Bean.DatalistBean) data).getList() != null
                && ((RecommendV5Bean.DatalistBean) data).getList().size() != 0) {
            layoutParams.height = DensityUtils.dp2px(188);
            holder.itemView.setLayoutParams(layoutParams);

            // Passes null so that no hint view is attached to the carousel.
            rollPagerView.setHintView(null);
            ViewPager viewPager = rollPagerView.getViewPager();
            // Keeping three pages alive on each side lets the neighbours, pulled in by the
            // negative margin, stay drawn while the centre page scrolls.
            viewPager.setOffscreenPageLimit(3);

            configurePager(viewPager);
            // A new pager adapter is built on every bind, so the pages always come from the bean
            // currently bound.
            FocusImageVPAdapter adapter = new FocusImageVPAdapter(rollPagerView, context);

            rollPagerView.setAdapter(adapter);
            adapter.setList(((RecommendV5Bean.DatalistBean) data).getList());

        } else {
            // A height of zero hides the row while it stays in the list.
            layoutParams.height = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    public void releaseHolder(MainViewHolder holder) {

    }

    /**
     * Configuring pager
     */
    private void configurePager(ViewPager pager) {
        // set clip offpage margins
        pager.setPageMargin(-moveDis);

        // Set scaling effects
        pager.setPageTransformer(true, new ScalePagerTransformer(scalingRatio));
    }
}
