/*
 * Static factories that build the app's dialogs and pass user choices back through the listener
 * interfaces declared next to them. None of them shows its dialog, so callers must call show().
 * The image-choice, share, download and comment dialogs are bottom sheets: gravity bottom, the
 * dialogStyle window animation, no decor padding, full width and height sized to content. The
 * nickname and sex dialogs are AlertDialogs built around an inflated view, and the date picker is
 * delegated to CustomDatePickerDialog. The share dialog sends every click through one
 * ShareDialogClickListener, which dispatches by view id and then dismisses.
 */
package fenrelin.com.cctv6.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.click.ThrottledClickListener;
import fenrelin.com.cctv6.widget.CustomDatePickerDialog;

public class DialogUtil {

    /**
     * Starts the image animation and sets the message before the dialog exists. The back key
     * cannot cancel this dialog, so the caller must dismiss it. Only the inner dialog_view layout
     * is used as content, stretched in both directions.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);
        LinearLayout layout = (LinearLayout)v.findViewById(R.id.dialog_view);  // 加载布局
        ImageView imageView = (ImageView)v.findViewById(R.id.img);
        TextView tipTextView = (TextView)v.findViewById(R.id.tipTextView);  // 提示文字
        imageView.startAnimation(AnimationUtils.loadAnimation(context,
            R.anim.set_loading_dialog));
        tipTextView.setText(msg);//设置加载信息
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);  // 创建自定义样式dialog
        loadingDialog.setCancelable(false);//返回键不可取消
        loadingDialog
            .setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));//设置布局

        return loadingDialog;
    }

    /**
     * Callbacks for the two image sources; the dialog is dismissed right after either one returns.
     */
    public interface ChooseImageListener {
        void onTakePhotoClick();

        void onSelectFromGalleryClick();
    }

    /**
     * 创建选择图片dialog
     *
     * @param context
     * @param listener
     * @return
     */
    public static Dialog createChooseImageDialog(Context context,
                                                 final ChooseImageListener listener) {
        // Each option calls the listener first and dismisses afterwards, while cancel only
        // dismisses. The listener is used without a null check.
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_choose_image, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        // With decor padding removed and MATCH_PARENT width, the sheet reaches both edges of the
        // window.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(view);
        TextView takePhotoTextView = (TextView)view.findViewById(R.id.tv_takephoto);
        TextView selectFromGalleryTextView = (TextView)view
            .findViewById(R.id.tv_select_from_galley);
        TextView cancelTextView = (TextView)view.findViewById(R.id.tv_cancel);

        takePhotoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTakePhotoClick();
                dialog.dismiss();
            }
        });
        selectFromGalleryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelectFromGalleryClick();
                dialog.dismiss();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 创建分享dialog
     *
     * @param context
     */
    public static Dialog createShareDialog(Context context, final ShareListener listener) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_share, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Alpha 0.9 makes this sheet slightly translucent, unlike the other bottom sheets.
        lp.alpha = 0.9f;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(view);

        ImageView wxTimeline_iv = (ImageView)view.findViewById(R.id.iv_wxtimeline);
        ImageView wxParent_iv = (ImageView)view.findViewById(R.id.iv_wxparent);
        ImageView copy_iv = (ImageView)view.findViewById(R.id.iv_copy);
        ImageView wb_iv = (ImageView)view.findViewById(R.id.iv_weibo);

        View wxTimeline_ll = view.findViewById(R.id.ll_wxtimeline);
        View wxParent_ll = view.findViewById(R.id.ll_wxparent);
        View copy_ll = view.findViewById(R.id.ll_copy);
        View wb_ll = view.findViewById(R.id.ll_weibo);

        TextView cancelTextView = (TextView)view.findViewById(R.id.tv_cancel);

        // One listener instance serves every icon, its surrounding row and cancel. An icon and its
        // row trigger the same callback, and cancel matches no case, so it only dismisses.
        ShareDialogClickListener clickListener = new ShareDialogClickListener(listener, dialog);
        wb_iv.setOnClickListener(clickListener);
        wxTimeline_iv.setOnClickListener(clickListener);
        wxParent_iv.setOnClickListener(clickListener);
        copy_iv.setOnClickListener(clickListener);
        wxTimeline_ll.setOnClickListener(clickListener);
        wxParent_ll.setOnClickListener(clickListener);
        copy_ll.setOnClickListener(clickListener);
        cancelTextView.setOnClickListener(clickListener);
        wb_ll.setOnClickListener(clickListener);
        return dialog;
    }

    /**
     * The done button passes the trimmed text without checking that it is non-empty and without
     * dismissing, so the listener decides when to close. The clear icon only empties the field.
     */
    public static Dialog createNicknameDialog(Context context, final NicknameListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_nikename, null);
        builder.setView(view);
        builder.setCancelable(true);
        final EditText et_nikename = (EditText)view.findViewById(R.id.et_nikename);
        ImageView iv_clear = (ImageView)view.findViewById(R.id.iv_clear);
        final Button bt_done = (Button)view.findViewById(R.id.bt_done);
        final AlertDialog dialog = builder.create();
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_nikename.setText("");
            }
        });

        bt_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = et_nikename.getText().toString().trim();
                listener.onNicknameSubmit(nickname);
            }
        });
        return dialog;
    }

    /**
     * Receives the trimmed nickname, which may be an empty string.
     */
    public interface NicknameListener {
        void onNicknameSubmit(String nickname);
    }

    /**
     * Preselects one radio button from isMan. Done reports true when the man button is checked and
     * false otherwise, and leaves the dialog open for the listener to close.
     */
    public static Dialog createSexDialog(Context context, boolean isMan,
                                         final SexSelectListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_sex, null);
        builder.setView(view);
        builder.setCancelable(true);
        RadioGroup rg_sex = (RadioGroup)view.findViewById(R.id.rg_sex);
        final RadioButton rb_man = (RadioButton)view.findViewById(R.id.rb_man);
        RadioButton rb_women = (RadioButton)view.findViewById(R.id.rb_women);
        if(isMan) {
            rb_man.setChecked(true);
        } else {
            rb_women.setChecked(true);
        }
        final Button bt_done = (Button)view.findViewById(R.id.bt_done);
        final AlertDialog dialog = builder.create();
        bt_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean sex = rb_man.isChecked();
                listener.onSexSelected(sex);
            }
        });
        return dialog;
    }

    public interface SexSelectListener {
        void onSexSelected(boolean isMale);
    }

    /**
     * The arguments are passed on unchanged in the order context, listener, year, month, day; the
     * month is not converted here.
     */
    public static Dialog createDatePickerDialog(Context context, int year, int month, int day,
                                                DatePickerDialog.OnDateSetListener listener) {
        return new CustomDatePickerDialog(context, listener, year, month, day);
    }

    /**
     * Download dismisses first and then passes on the url captured at creation. Cancel uses
     * cancel(), which runs any cancel listener a caller has set before dismissing.
     */
    public static Dialog createDownloadDialog(Context context, final String url, final
                                              DownloadListener listener) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_download, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(view);
        TextView cancelTextView = (TextView)view.findViewById(R.id.tv_cancel);
        TextView downloadTv = (TextView)view.findViewById(R.id.tv_download);

        downloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onDownloadClick(url);
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        return dialog;
    }

    public interface DownloadListener {
        void onDownloadClick(String url);
    }

    /**
     * 创建发送评论dialog
     *
     * @param context
     * @return
     */
    public static Dialog createCommentDialog(Context context, final CommentSubmitListener listener) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_send_comment, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置大小随着内容大小变化
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(view);

        final EditText commentEt = (EditText)view.findViewById(R.id.et_comments);
        Button doneBtn = (Button)view.findViewById(R.id.bt_done);
        // Empty trimmed input shows the input_not_null toast and keeps the dialog open. Otherwise
        // the keyboard is hidden, the text goes to the listener and the dialog is dismissed.
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = commentEt.getText().toString().trim();
                if(comment == null || comment.isEmpty()) {
                    ToastUtils.showShortToast(R.string.input_not_null);
                } else {
                    KeyboardUtils.hideKeyboard(commentEt);
                    listener.onCommentSubmit(comment);
                    dialog.dismiss();
                }
            }
        });
        // The keyboard opens when the dialog is shown, and the dismiss listener closes it on every
        // dismissal path, cancel included.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                KeyboardUtils.showKeyboard(commentEt);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideKeyboard(commentEt);
            }
        });
        return dialog;
    }

    /**
     * Callbacks for the four share targets; cancel has no callback of its own.
     */
    public interface ShareListener {
        void onCopyClick();

        void onWeiBoClick();

        void onWeixinParentClick();

        void onWeixinTimeLineClick();
    }

    /**
     * Maps the clicked view id to a ShareListener callback in onDebouncedClick, the hook that
     * ThrottledClickListener calls.
     */
    private static class ShareDialogClickListener extends ThrottledClickListener {
        private ShareListener onShareButtonClickListener;
        private Dialog dialog;

        public ShareDialogClickListener(ShareListener onShareButtonClickListener, Dialog dialog) {
            this.onShareButtonClickListener = onShareButtonClickListener;
            this.dialog = dialog;
        }

        @Override
        public void onDebouncedClick(View v) {
            switch(v.getId()) {
                case R.id.ll_wxparent:
                    onShareButtonClickListener.onWeixinParentClick();
                    break;
                case R.id.iv_wxparent:
                    onShareButtonClickListener.onWeixinParentClick();
                    break;
                case R.id.ll_wxtimeline:
                    onShareButtonClickListener.onWeixinTimeLineClick();
                    break;
                case R.id.iv_wxtimeline:
                    onShareButtonClickListener.onWeixinTimeLineClick();
                    break;
                case R.id.ll_weibo:
                case R.id.iv_weibo:
                    onShareButtonClickListener.onWeiBoClick();
                    break;
                case R.id.ll_copy:
                    onShareButtonClickListener.onCopyClick();
                    break;
                case R.id.iv_copy:
                    onShareButtonClickListener.onCopyClick();
                    break;
            }
            // Runs after every click, including ids the switch does not match, so any tap closes
            // the sheet once the callback returns.
            if(dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Receives comment text that createCommentDialog has already trimmed and checked to be
     * non-empty.
     */
    public interface CommentSubmitListener {
        void onCommentSubmit(String comment);
    }
}
