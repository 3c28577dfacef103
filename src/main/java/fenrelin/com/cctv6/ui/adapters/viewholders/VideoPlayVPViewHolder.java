/*
 * Shows a row of related videos in a ViewPager under the player. bindData builds a fresh pager
 * adapter from the list, and initListener then routes item clicks to the screen listener's
 * onRelateItemSelect.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.model.CCTV6FilmRelate;
import fenrelin.com.cctv6.ui.adapters.VideoPlayAdapter;
import fenrelin.com.cctv6.ui.adapters.VideoPlayVPAdapter;

/**
 * 视频播放底部相关视频分类
 */
public class VideoPlayVPViewHolder extends BaseRecHolder {

    public TextView titleView;
    public ViewPager viewPager;
    private VideoPlayVPAdapter videoPlayVPAdapter;
    private Context context;

    public VideoPlayVPViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_sp_title);
        viewPager = (ViewPager) itemView.findViewById(R.id.vp_content);
        context = itemView.getContext();
    }

    /**
     * A new adapter is made on every bind, so initListener must follow bindData and be called
     * again after each rebind; before the first bind the adapter is null.
     */
    public void bindData(List<CCTV6FilmRelate.ListBean> list) {
        videoPlayVPAdapter = new VideoPlayVPAdapter(context, list);
        viewPager.setAdapter(videoPlayVPAdapter);
    }

    public void initListener(final VideoPlayAdapter.VideoPlayItemClickListener listener) {
        videoPlayVPAdapter.setOnItemClickListener(new VideoPlayVPAdapter.VpItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                handleItemClick(position, (CCTV6FilmRelate.ListBean) data);
            }

            public void handleItemClick(int position, CCTV6FilmRelate.ListBean listBean) {
                listener.onRelateItemSelect(position, listBean);
            }
        });

    }
}
