/*
 * Binds the user's subscribed live programs into rows showing a poster, a title, the show time and
 * a status tag. The tag's text comes from the item's live status and its background from the
 * status code. Tapping a row resolves the bean at its current position and opens that bean's
 * router URL through ActivityRouter.
 */
package fenrelin.com.cctv6.ui.adapters.mine;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.router.Routers;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.mine.MySubLiveBean;

public class MySubLiveAdapter extends BaseQuickAdapter<MySubLiveBean.ListBean, BaseViewHolder>{

    public MySubLiveAdapter(){
        super(R.layout.item_my_sublive);
    }

    @Override
    protected void convert(BaseViewHolder holder, MySubLiveBean.ListBean item){
        bindItem(holder,item);
    }

    protected void bindItem(final BaseViewHolder holder, final MySubLiveBean.ListBean item){
        ImageView poster= (ImageView) holder.getView(R.id.iv_poster);
        ImageLoader.loadImageWithPlaceholder(mContext,item.getThumb(),poster);
        holder.setText(R.id.tv_title,item.getTitle());
        holder.setText(R.id.tv_time,item.getShow_time());

        // status must not be null, because a switch on a null String throws NullPointerException.
        // Values other than "1" to "4" set no background for the tag here.
        String status=item.getStatus();

        TextView tag= (TextView) holder.getView(R.id.tv_tag);
        tag.setText(item.getLive_status());
        switch(status){
            case "1":
                tag.setBackgroundColor(Color.parseColor("#ff5252"));
                break;
            case "2":
                tag.setBackgroundColor(Color.parseColor("#ff5252"));
                break;
            case "3":
                tag.setBackgroundColor(Color.parseColor("#3f3f3f"));
                break;
            // Overrides the text set from getLive_status above with the reserved label.
            case "4": // 已预约
                tag.setBackgroundColor(Color.parseColor("#ff5252"));
                tag.setText("已预约");
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The position is read at tap time, so the bean is the one currently shown in this
                // row rather than the one captured at bind.
                int pos=holder.getLayoutPosition();
                MySubLiveBean.ListBean item=getData().get(pos);
                openRouter(item.getUrl_router());
            }
        });
    }

    /**
     * A null or empty router URL is skipped, so tapping such a row does nothing.
     */
    protected void openRouter(String url_router){
        if(!TextUtils.isEmpty(url_router)){
            Routers.open(mContext,url_router);
        }
    }
}
