/*
 * Lists comment-SDK Comment objects, each with avatar, nickname, relative time, support count and
 * text, and keeps which rows are upvoted. A full bind goes through convert into bindComment, which
 * also restores the vote icon from votePositions. A bind with a non-empty payload takes
 * bindVotePayload instead, which adds one to the stored support_count and refreshes only the vote
 * icon and count. Positions here include header rows, and getPositionWithHeader turns a data index
 * into such a position.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.utils.TimeFormatter;

public class NewsWebAdapter extends BaseQuickAdapter {

    /**
     * Keyed by adapter position, header rows included; only the value 1 shows the selected icon,
     * while a missing key or any other value shows the normal one. setVotePositions replaces the
     * whole map.
     */
    private SparseArray<Integer> votePositions;//保存投票的数据
    private Context context;

    public NewsWebAdapter(Context context){
        super(R.layout.item_news_web_comment);
        this.context = context;
        votePositions = new SparseArray<>();
    }

    public void setVotePositions(SparseArray<Integer> votePositions){
        this.votePositions = votePositions;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindComment(helper,(Comment) item);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int positions, List payloads) {
        bindVotePayload((BaseViewHolder) holder,positions,payloads);
    }

    protected void bindComment(BaseViewHolder holder, Comment comment){

        // The title view's state depends on whether the adapter position is exactly 1, so only one
        // row differs from the rest, e.g. the first comment when a single header sits at 0.
        if(holder.getAdapterPosition() == 1){
            holder.setGone(R.id.tv_news_web_comment_title,true);
        }else {
            holder.setGone(R.id.tv_news_web_comment_title,false);
        }

        ImageLoader.loadCircleImage(context, comment.passport.img_url,
                ((ImageView) holder.getView(R.id.iv_mvideo_comment_headicon)),
                R.mipmap.head_default, R.mipmap.head_default);

        holder.setText(R.id.iv_mvideo_comment_nickname,comment.passport.nickname);
        holder.setText(R.id.iv_mvideo_comment_time,TimeFormatter.formatTimeAgo(comment.getCreate_time()));
        holder.setText(R.id.tv_mvideo_comment_vote_value, ""+comment.support_count);
        holder.setText(R.id.iv_mvideo_comment_text,comment.content);

        setVoteState(holder);

        addVoteClickListener(holder);


    }

    public void bindVotePayload(BaseViewHolder holder,int position,List<Object> payloads){
        // The data index is the adapter position minus the header count; e.g. with one header,
        // position 3 reads getData().get(2), and a support_count of 5 becomes 6 and is shown as
        // "6".
        if(!payloads.isEmpty()){//数据不为空
            //更新数据
           ((Comment) getData().get(position-getHeaderLayoutCount())).support_count = ((Comment) getData().get(position-getHeaderLayoutCount())).support_count + 1;
            //更新Ui
            holder.setImageResource(R.id.iv_mvideo_comment_vote, R.drawable.ic_praise_selected);
            holder.setText(R.id.tv_mvideo_comment_vote_value, ""+((Comment) getData().get(position-getHeaderLayoutCount())).support_count);

        }else{
            // An empty payload list means a full bind, which the superclass carries out and which
            // ends in convert and bindComment.
            super.onBindViewHolder(holder,position,payloads);
        }
    }

    private void addVoteClickListener(BaseViewHolder holder){
        // Registers the vote icon as a child click target; the click itself reaches whoever
        // listens for item child clicks on this adapter.
        holder.addOnClickListener(R.id.iv_mvideo_comment_vote);
    }

    private void setVoteState(BaseViewHolder holder){
        // Looks up by adapter position, the same header-inclusive key that votePositions uses.
        int position = holder.getAdapterPosition();
        if(votePositions.get(position) == null){
            holder.setImageResource(R.id.iv_mvideo_comment_vote,R.drawable.ic_praise_normal);
        }else {
            if(votePositions.get(position) == 1){
                holder.setImageResource(R.id.iv_mvideo_comment_vote,R.drawable.ic_praise_selected);
            }else {
                holder.setImageResource(R.id.iv_mvideo_comment_vote,R.drawable.ic_praise_normal);
            }
        }
    }

    public int  getPositionWithHeader(int position){
        // Turns a data index into an adapter position, e.g. data index 0 with one header becomes
        // 1, which matches the keys in votePositions.
        return getHeaderLayoutCount()+position;
    }

    public void clearData(){
        // Swaps in a fresh empty list, so the view shows no comments.
        setNewData(new ArrayList<>());
    }
}
