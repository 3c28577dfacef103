/*
 * Builds a reply bar from a fixed layout with a comment prompt and a comment count. Tapping the
 * count calls the caller's listener. Tapping the prompt, when comments are allowed and the login
 * check passes, opens a new comment dialog whose submitted text goes to the send listener. The
 * count label can also be hidden entirely.
 */
package fenrelin.com.cctv6.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.utils.CyanLoginUtil;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.utils.DialogUtil.CommentSubmitListener;

/**
 * 回复评论框
 */
public class BottomCommentView extends RelativeLayout implements View.OnClickListener {
    //评论数量
    private TextView tvCommentNum;
    //是否允许进行评论
    private boolean allowComment = true;
    //评论dialog
    private Dialog commentDialog;

    //评论数量点击事件监听
    private View.OnClickListener onCommentNumClick;

    //评论发送监听
    private CommentSubmitListener onCommentSendListener;

    /**
     * Each constructor inflates the layout via initView, so tvCommentNum exists before any setter
     * is called.
     */
    public BottomCommentView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BottomCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_comment_bottom, this);
        TextView comment = (TextView) findViewById(R.id.tv_comment);
        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        comment.setOnClickListener(this);
        tvCommentNum.setOnClickListener(this);
    }

    /**
     * 设置评论数量
     *
     * @param num 评论数量
     */
    public void setCommentNum(int num) {
        // Labels cap at four digits: 42 shows "42", 10000 shows "9999+", and 0 or less clears the
        // text.
        if (num > 0 && num <= 9999) {
            tvCommentNum.setText(String.valueOf(num));
        } else if (num > 9999) {
            tvCommentNum.setText("9999+");
        } else {
            tvCommentNum.setText("");
        }
    }

    /**
     * 设置评论条数是否可视
     *
     * @param visible true 可视，false 不可视
     */
    public void setCommentNumVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden count frees its space in the layout.
        tvCommentNum.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置评论数量点击事件
     */
    public void setOnCommentNumClick(OnClickListener onCommentNumClick) {
        this.onCommentNumClick = onCommentNumClick;
    }

    /**
     * 是否允许评论发表
     *
     * @param allowComment 是否允许
     */
    public void setAllowComment(boolean allowComment) {
        this.allowComment = allowComment;
    }

    /**
     * 设置评论发送监听
     */
    public void setOnCommentSendListener(DialogUtil.CommentSubmitListener onCommentSendListener) {
        this.onCommentSendListener = onCommentSendListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                // When comments are off, the tap does nothing and no login check runs.
                if (allowComment && CyanLoginUtil.ensureLogin(getContext())) {
                    // An open dialog is dismissed before a new one replaces the reference, so at
                    // most one dialog from this view stays on screen.
                    if (commentDialog != null && commentDialog.isShowing()) {
                        commentDialog.dismiss();
                    }
                    commentDialog = DialogUtil.createCommentDialog(getContext(), new DialogUtil.CommentSubmitListener() {
                        @Override
                        public void onCommentSubmit(String comment) {
                            // The listener field is read when the comment is submitted, so a
                            // listener set later still gets the text; without one, the text is
                            // discarded.
                            if (onCommentSendListener != null) {
                                onCommentSendListener.onCommentSubmit(comment);
                            }
                        }
                    });
                    commentDialog.show();
                }
                break;
            case R.id.tv_comment_num:
                // With no listener set, tapping the count has no effect.
                if (onCommentNumClick != null) {
                    onCommentNumClick.onClick(v);
                }
                break;
        }
    }
}
