/*
 * Binds the user's followed special topics into list rows, each with a poster, a title and a
 * follow label. Tapping the label of a followed item passes that bean to the registered
 * OnRemoveListener, and removeItem then clears its flag and drops the row. Tapping the row itself
 * requests the topic detail by id on the io scheduler, then opens SubjectWebActivity from the main
 * thread with the returned fields.
 */
package fenrelin.com.cctv6.ui.adapters.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.mine.MySpecialBean;
import fenrelin.com.cctv6.model.bean.recommend.NewsDetail;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.activitys.SubjectWebActivity;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MySpecialAdapter extends BaseQuickAdapter<MySpecialBean.ListBean, BaseViewHolder>{
    /**
     * Assigned through setOnRemoveListener; while it is null, taps on the follow label do nothing.
     */
    private OnRemoveListener onRemoveListener;

    public MySpecialAdapter(){
        super(R.layout.item_my_special);
    }

    @Override
    protected void convert(BaseViewHolder holder, MySpecialBean.ListBean item){
        bindItem(holder,item);
    }

    /**
     * Called from convert for every bound row, and holders are recycled, so the focus style and
     * both click listeners are set again here for the current item.
     */
    protected void bindItem(final BaseViewHolder holder, MySpecialBean.ListBean item){
        ImageView poster= (ImageView) holder.getView(R.id.iv_poster);
        ImageLoader.loadImageWithPlaceholder(mContext,item.getThumb(),poster);
        holder.setText(R.id.tv_title,item.getTitle());
        final TextView focus= (TextView) holder.getView(R.id.tv_focus);
        setFocusState(focus,item.isFocused());

        focus.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The position is read when the tap happens, not captured at bind time, so the
                // correct bean is used even after earlier rows were removed.
                int pos=holder.getLayoutPosition();
                MySpecialBean.ListBean item=getData().get(pos);
                // Only an item already marked as followed triggers the callback; a tap on an
                // unfollowed label is ignored.
                if(item.isFocused()&&onRemoveListener!=null){
                    onRemoveListener.onRemove(item);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                int pos=holder.getLayoutPosition();
                MySpecialBean.ListBean item=getData().get(pos);
                // The detail request is keyed by the item id and passes through ExceptionHandler
                // before delivery; observeOn(mainThread) lets onNext start an activity directly.
                DataManager.specialNmdetail(item.getId())
                        .map(new ExceptionHandler())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber(){
                            @Override
                            public void onNext(Object o){
                                // The mapped emission is cast to NewsDetail, so any other type
                                // would throw a ClassCastException here.
                                startDetail((NewsDetail)o);
                            }

                            public void startDetail(NewsDetail data){
                                SubjectWebActivity.startWithParams(mContext,data.getThumb(),data.getUrl(),data.getShareurl(),data.getShare_thumb(),data.getContentid(),data.getTitle(),data.getContent());
                            }

                        });
            }
        });
    }

    public void setOnRemoveListener(OnRemoveListener onRemoveListener){
        this.onRemoveListener=onRemoveListener;
    }

    /**
     * Both branches set the text, the background and the color, so a recycled label never keeps
     * the other state: white text on the focused shape, or grey #999999 text on the plain shape.
     */
    private void setFocusState(TextView focus,boolean isFocus){
        if(isFocus){
            focus.setText("已关注");
            focus.setBackgroundResource(R.drawable.shape_my_special_focused);
            focus.setTextColor(Color.parseColor("#ffffff"));

        }else{
            focus.setText("关注");
            focus.setBackgroundResource(R.drawable.shape_my_special);
            focus.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * 移除单条数据
     */
    public void removeItem(MySpecialBean.ListBean item){
        // An item not in the data is ignored. indexOf returns the first entry that is equal, so
        // with three items and the target in second place, pos is 1.
        if(getData().contains(item)){
            int pos=getData().indexOf(item);
            // The bean's focused flag is cleared and its row refreshed with an empty payload, and
            // only then is the entry removed from the data and the list.
            item.setFocused(false);
            notifyItemChanged(pos,"");
            remove(pos);
        }
    }

    /**
     * Receives the bean whose follow label was tapped while it was followed. The receiver decides
     * how the removal is carried out.
     */
    public interface OnRemoveListener{
        void onRemove(MySpecialBean.ListBean item);
    }

}
