/*
 * Builds an article footer bar from a fixed layout with three tappable labels: a comment prompt, a
 * comment count and a praise count. Taps on the two counts are passed to listeners the caller
 * sets. A tap on the prompt opens a comment dialog when comments are allowed and the login check
 * passes, and the submitted text goes to the send listener. The count setters only format labels,
 * and the stored praise number changes only through setPraiseNum.
 */
package fenrelin.com.cctv6.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

/**
 * 文章底部工具条
 */
public class BottomCommentPraiseView extends RelativeLayout implements View.OnClickListener {
    //点赞数量
    private TextView tvPraiseNum;
    //评论数量
    private TextView tvCommentNum;
    //是否允许进行评论
    private boolean allowComment = true;
    //评论dialog
    private Dialog commentDialog;
    //点赞数量
    private int praiseNum = 0;
    //评论数量点击事件监听
    private View.OnClickListener onCommentNumClick;
    //点赞数量点击事件监听
    private View.OnClickListener onPraiseNumClick;
    //评论发送监听
    private DialogUtil.CommentSubmitListener onCommentSendListener;

    /**
     * Every constructor inflates the layout through initView, so the label fields exist before any
     * setter can run.
     */
    public BottomCommentPraiseView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BottomCommentPraiseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomCommentPraiseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 设置点赞图标
     *
     * @param isPraise 是否已点赞
     */
    public void setPraise(boolean isPraise) {
        Drawable drawable;
        if (isPraise) {
            drawable = getResources().getDrawable(R.drawable.bottom_ic_praise_selected);
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_praise);
        }
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // its minimum size here; with unset bounds the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvPraiseNum.setCompoundDrawables(drawable, null, null, null);
    }

    private void initView(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_comment_praise_bottom, this);
        TextView comment = (TextView) findViewById(R.id.tv_comment);
        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        tvPraiseNum = (TextView) findViewById(R.id.tv_praise_num);
        comment.setOnClickListener(this);
        tvCommentNum.setOnClickListener(this);
        tvPraiseNum.setOnClickListener(this);
    }

    /**
     * Stores the raw value and formats the label: 1 to 9999 show as they are, 12345 shows "9999+",
     * and 0 or a negative number clears the label.
     */
    public void setPraiseNum(int num) {
        praiseNum = num;
        if (num > 0 && num <= 9999) {
            tvPraiseNum.setText(String.valueOf(num));
        } else if (num > 9999) {
            tvPraiseNum.setText("9999+");
        } else {
            tvPraiseNum.setText("");
        }
    }

    /**
     * Returns the last value passed to setPraiseNum, or 0 if it was never called; taps on the bar
     * do not change it.
     */
    public int getPraiseNum() {
        return praiseNum;
    }

    /**
     * 设置评论数量
     *
     * @param num 评论数量
     */
    public void setCommentNum(int num) {
        // Uses the same capping as the praise label: 10000 gives "9999+" and 0 gives empty text.
        if (num > 0 && num <= 9999) {
            tvCommentNum.setText(String.valueOf(num));
        } else if (num > 9999) {
            tvCommentNum.setText("9999+");
        } else {
            tvCommentNum.setText("");
        }
    }

    /**
     * 设置评论数量点击事件
     */
    public void setOnCommentNumClick(View.OnClickListener onCommentNumClick) {
        this.onCommentNumClick = onCommentNumClick;
    }

    /**
     * 设置点赞数量点击事件
     */
    public void setOnPraiseNumClick(View.OnClickListener onPraiseNumClick) {
        this.onPraiseNumClick = onPraiseNumClick;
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

    /**
     * Dispatches on the id of the tapped view; only the three labels wired in initView send clicks
     * here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment_num:
                if (onCommentNumClick != null) {
                    onCommentNumClick.onClick(v);
                }
                break;
            case R.id.tv_comment:
                // ensureLogin runs only when comments are allowed, because && stops at a false
                // first operand.
                if (allowComment && CyanLoginUtil.ensureLogin(getContext())) {
                    // A dialog still on screen is dismissed before the field is replaced, so the
                    // old one is not left open without a reference.
                    if (commentDialog != null && commentDialog.isShowing()) {
                        commentDialog.dismiss();
                    }
                    commentDialog = DialogUtil.createCommentDialog(getContext(), new DialogUtil.CommentSubmitListener() {
                        @Override
                        public void onCommentSubmit(String comment) {
                            // The send listener is read at submit time, so a listener set after
                            // the dialog opened still receives the text; with none set, the
                            // comment is dropped.
                            if (onCommentSendListener != null) {
                                onCommentSendListener.onCommentSubmit(comment);
                            }
                        }
                    });
                    commentDialog.show();
                }
                break;
            case R.id.tv_praise_num:
                if (onPraiseNumClick != null) {
                    onPraiseNumClick.onClick(v);
                }
                break;
        }
    }
}
