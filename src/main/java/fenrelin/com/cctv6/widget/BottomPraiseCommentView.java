/*
 * Builds a footer with a comment prompt, a praise count and a comment count, and routes taps to
 * listeners the caller sets. The praise count is kept in two places: praiseNum holds the raw
 * string last given to setPraiseNum, while the label shows a capped form that setPraiseSuccess
 * adjusts on its own after the user praises. Praising needs a stored user detail; without one a
 * toast appears and the login screen opens. Commenting needs comments to be allowed and the login
 * check to pass.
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

import java.util.concurrent.atomic.AtomicInteger;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.utils.CyanLoginUtil;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.utils.DialogUtil.CommentSubmitListener;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;

/**
 * 点赞 评论 底部布局
 *
 */
public class BottomPraiseCommentView extends RelativeLayout implements View.OnClickListener {
    private TextView tvPraiseNum, tvCommentNum;
    private boolean allowComment = true;
    private Dialog commentDialog;
    private String praiseNum = "";
    private CommentSubmitListener onCommentSendListener;

    /**
     * The shorter constructors chain to the three-argument one, so initView runs once per
     * instance.
     */
    public BottomPraiseCommentView(Context context) {
        this(context, null);
    }

    public BottomPraiseCommentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomPraiseCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(getContext());
    }

    private void initView(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_bottom_praise_comment, this);
        TextView comment = (TextView) findViewById(R.id.tv_mvideo_comment_show);
        tvPraiseNum = (TextView) findViewById(R.id.tv_news_vote_num);
        tvCommentNum = (TextView) findViewById(R.id.tv_news_comment_num);
        comment.setOnClickListener(this);
        tvPraiseNum.setOnClickListener(this);
        tvCommentNum.setOnClickListener(this);
    }

    /**
     * praiseNum takes the raw string before parsing, so text that fails to parse is still kept.
     * For example, "123" shows "123", "20000" shows "9999+", and "abc" or null clear the label.
     */
    public void setPraiseNum(String num) {

        try {
            praiseNum = num;
            int iNum = Integer.parseInt(num);
            if (iNum > 0 && iNum <= 9999) {
                tvPraiseNum.setText(String.valueOf(iNum));
            } else if (iNum > 9999) {
                tvPraiseNum.setText("9999+");
            } else {
                tvPraiseNum.setText("");
            }

        } catch (NumberFormatException e) {
            tvPraiseNum.setText("");
        }

    }

    /**
     * Parses the stored string again; text that cannot be parsed, or null, gives 0, so after "abc"
     * this returns 0 while the label is empty.
     */
    public int getPraiseNum() {
        int result = 0;
        try {
            result = Integer.parseInt(praiseNum);
        } catch (NumberFormatException ignored) {
        }
        return result;
    }

    public void setIsPraise(boolean isPraise) {
        setVoteIcon(isPraise);
    }

    /**
     * 自己点赞后改变UI处理
     *
     * @param praiseState {1:赞，其它：取消赞}
     */
    public void setPraiseSuccess(String praiseState) {
        // praiseState must not be null, because equals is called on it; any value other than "1"
        // counts as removing the praise.
        boolean isPraise = praiseState.equals("1");
        setVoteIcon(isPraise);
        // The base count is read back from the label, with empty text meaning 0. praiseNum is not
        // updated, so getPraiseNum keeps the old value. For example, label "5" becomes "6" on
        // praise.
        // A capped label such as "9999+" stays as it is, since the exact count is not known.
        if ("9999+".equals(tvPraiseNum.getText().toString())) {
            return;
        }
        int num = tvPraiseNum.getText().equals("") ? 0 : Integer.parseInt(tvPraiseNum.getText() + "");
        AtomicInteger integer = new AtomicInteger(num);
        if (isPraise) {
            tvPraiseNum.setText(String.format("%d", integer.incrementAndGet()));
        } else {
            // Dropping to zero or below clears the label instead of showing 0; for example, "1"
            // becomes empty text.
            int newNum = integer.decrementAndGet();
            if (newNum > 0) {
                tvPraiseNum.setText(String.format("%d", newNum));
            } else {
                tvPraiseNum.setText("");
            }
        }
    }

    /**
     * 设置评论数量
     *
     * @param num 评论数量
     */
    public void setCommentNum(int num) {
        // Comment label rules: 1 to 9999 as they are, 10000 and up as "9999+", and 0 or less as
        // empty text.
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
        // GONE removes the count from the layout, so the space it took is freed.
        tvCommentNum.setVisibility(visible ? VISIBLE : GONE);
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
    public void setOnCommentSendListener(CommentSubmitListener onCommentSendListener) {
        this.onCommentSendListener = onCommentSendListener;
    }

    /**
     * Receives taps on both counts; it is set through setOnPraiseCommentClick and may stay null.
     */
    private PraiseCommentListener onPraiseCommentClick;

    public void setOnPraiseCommentClick(PraiseCommentListener onPraiseCommentClick) {
        this.onPraiseCommentClick = onPraiseCommentClick;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mvideo_comment_show:
                // When comments are disallowed, the user gets a toast and no dialog or login check
                // follows.
                if (!allowComment) {
                    ToastUtils.showShortToast("该文章暂不允许评论");
                } else if (CyanLoginUtil.ensureLogin(getContext())) {
                    // Any dialog still showing is dismissed before the field points at the new
                    // one, so only one stays open.
                    if (commentDialog != null && commentDialog.isShowing()) {
                        commentDialog.dismiss();
                    }
                    commentDialog = DialogUtil.createCommentDialog(getContext(), new CommentSubmitListener() {
                        @Override
                        public void onCommentSubmit(String comment) {
                            // The send listener is looked up when the text is submitted; if none
                            // is set, the comment is dropped.
                            if (onCommentSendListener != null) {
                                onCommentSendListener.onCommentSubmit(comment);
                            }
                        }
                    });
                    commentDialog.show();
                }
                break;
            case R.id.tv_news_vote_num:
                // Praising checks the stored user detail rather than ensureLogin; a tap while
                // logged out shows a toast, starts LoginActivity and does not call the listener.
                if (isLoggedIn()) {
                    if (onPraiseCommentClick != null) {
                        onPraiseCommentClick.onPraiseClick(v);
                    }
                } else {
                    ToastUtils.showShortToast("请先登录");
                    goToLogin();
                }

                break;
            case R.id.tv_news_comment_num:
                // Taps on the comment count need no login and are ignored when no listener is set.
                if (onPraiseCommentClick != null) {
                    onPraiseCommentClick.onCommentClick(v);
                }
                break;
        }
    }

    /**
     * Logged in means PreferenceUtil returns a non-null user detail; the method is static, so it
     * needs no view instance.
     */
    public static boolean isLoggedIn() {
        return PreferenceUtil.getUserDetail() != null;
    }

    public interface PraiseCommentListener {
        void onPraiseClick(View v);

        void onCommentClick(View v);
    }

    /**
     * Picks the selected or the plain praise icon for the praise label.
     */
    private void setVoteIcon(boolean isVote) {
        if (isVote) {
            applyDrawable(tvPraiseNum, R.drawable.bottom_ic_praise_selected);
        } else {
            applyDrawable(tvPraiseNum, R.drawable.ic_praise);
        }
    }

    private void applyDrawable(TextView view, int resId) {
        // Bounds are set to the drawable's minimum size because setCompoundDrawables uses the
        // bounds already set; the icon goes to the left of the text.
        Drawable drawable = getContext().getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    private void goToLogin() {
        LoginActivity.start(getContext());
    }
}
