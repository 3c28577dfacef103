/*
 * Feeds a looping banner pager from a Hot object. The constructor copies each Hot_List thumb and
 * title into parallel lists in order, and getView builds one page for an item index from those
 * lists and the matching Hot_List entry. Each page is sized to 95% of the screen width and centred
 * with side padding, shows a type label and, for videos, a duration. A tap reports the position
 * and entry to the listener. getRealCount gives the item count that the loop wraps around.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.recommend.Hot.Hot;
import fenrelin.com.cctv6.model.bean.recommend.Hot.Hot_List;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.ResourceUtil;

public class PaddingBannerAdapter extends LoopPagerAdapter {

    /**
     * Built once in the constructor with one entry per Hot_List in list order; getRealCount uses
     * paths while getView also reads hot.getList() at the same index, so both must keep the same
     * order and size.
     */
    private List<String> paths;
    private List<String> titles;
    private Context context;
    private Hot hot;

    public void setOnItemClickListener(OnBannerClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnBannerClickListener extends BaseOnItemClickListener<Hot_List>{
    }

    private OnBannerClickListener onItemClickListener;

    public PaddingBannerAdapter(RollPagerView viewPager, Hot hot) {
        super(viewPager);
        this.context = viewPager.getContext();
        this.hot = hot;
        paths = new ArrayList<>();
        titles = new ArrayList<>();
        for (Hot_List hotList : hot.getList()) {
            paths.add(hotList.getThumb());
            titles.add(hotList.getTitle());
        }
    }

    @Override
    public View getView(ViewGroup container,final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_tpid_hot_fragment, null);
        RelativeLayout rv = (RelativeLayout) view.findViewById(R.id.rl_banner_tpid_hot);

        // E.g. a screen width of 1080 gives a width of 1026, and the line below then gives side
        // padding of (1080 - 1026) / 2 = 27 on each side.
        int width = (int) (DensityUtils.getScreenWidth() * 0.95);  //设置占95%的屏幕宽度
        ViewGroup.LayoutParams params = rv.getLayoutParams();
        params.width = width;
        rv.setLayoutParams(params);

        int padding = (DensityUtils.getScreenWidth() - width) / 2;
        // Half of 10dp in pixels, e.g. 30px at a density of 3 gives 15px on top and bottom.
        int paddingVertical = DensityUtils.dp2px(10)/2;
        view.setPadding(padding, paddingVertical,padding, paddingVertical);//设置每种布局左右上下的padding

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_banner_indi);
        TextView textView = (TextView) view.findViewById(R.id.tv_banner_indi);

        final TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        final TextView tv_duration = (TextView) view.findViewById(R.id.tv_duration);

        ImageLoader.loadRoundImage(context,paths.get(position),imageView,R.color.grey,R.color.grey);
        textView.setText(titles.get(position));

        String duration = hot.getList().get(position).getDuration();

        // Model id 1 shows the picture label, 2 shows the video label and the duration only when
        // it is non-empty, and any other value hides both views; case 1 leaves the duration view's
        // visibility as the layout sets it.
        switch (hot.getList().get(position).getModelid()) {
            case 1:
                tv_type.setBackgroundColor(ResourceUtil.getColor(R.color.oragne12));
                tv_type.setText(R.string.pic_str);
                break;
            case 2:
                tv_type.setBackgroundColor(ResourceUtil.getColor(R.color.blue));
                tv_type.setText(R.string.video);

                if (duration != null && !duration.isEmpty()) {
                    //有视频时长时，才显示时长
                    tv_duration.setVisibility(View.VISIBLE);
                    tv_duration.setText(duration);
                }else{
                    tv_duration.setVisibility(View.GONE);
                }

                break;
            default:
                tv_type.setVisibility(View.GONE);
                tv_duration.setVisibility(View.GONE);
                break;
        }

        //重绘类型标签
        tv_type.invalidate();

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position and the entry at that index in hot.getList().
                onItemClickListener.onItemClick(position,hot.getList().get(position));
            }
        });
        return view;
    }

    @Override
    public int getRealCount() {

        // The real item count comes from paths, which has one entry per Hot_List.
        return paths.size();
    }

}
