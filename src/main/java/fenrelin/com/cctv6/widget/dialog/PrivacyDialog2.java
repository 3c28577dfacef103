/*
 * A second full-screen, non-cancelable step shown after the user declines the privacy consent.
 * Agreeing here does not record consent: it closes this dialog and reshows the PrivacyDialog
 * handed in through setPrivacyDialog. Disagreeing closes it and finishes the host activity.
 */
package fenrelin.com.cctv6.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseDialogFragment;

public class PrivacyDialog2 extends BaseDialogFragment implements View.OnClickListener {

    private View parentView;
    /**
     * The first dialog to return to; if it was never set, agreeing only closes this dialog.
     */
    private PrivacyDialog privacyDialog;

    public void setPrivacyDialog(PrivacyDialog privacyDialog) {
        this.privacyDialog = privacyDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // As in PrivacyDialog, a failure to show is printed and swallowed instead of propagating.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Allows state loss, so closing while the host is finishing or after it has saved state does
     * not throw.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        parentView =  inflater.inflate(R.layout.dialog_privacy2, null);
        initViews(parentView);
        return parentView;
    }

    private static final String PRIVACY_DESC = "您的信息仅用于为您提供服务或改善服务体验。如果您确实无法认同，" +
            "可点击“不同意”并退出应用。";
    private void initViews(View parent) {
        TextView tvAgree = parent.findViewById(R.id.tv_agree);
        TextView tvDisagree = parent.findViewById(R.id.tv_disagree);
        TextView tvDesc = parent.findViewById(R.id.tv_desc);
        tvAgree.setOnClickListener(this);
        tvDisagree.setOnClickListener(this);
        tvDesc.setText(PRIVACY_DESC);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_agree:
                // 同意隐私政策, 返回弹窗1
                dismiss();
                // Shows the same PrivacyDialog instance again, so the user must agree there for
                // consent to be stored and its listener called.
                if (privacyDialog != null)
                privacyDialog.show(getFragmentManager(), null);
                break;
            case R.id.tv_disagree:
                // 不同意隐私政策, 退出APP
                dismiss();
                // The activity is finished only while the fragment is still attached; if
                // getActivity() returns null, the dialog just closes.
                if (getActivity() != null)
                getActivity().finish();
                System.gc();
                break;
            default:
                break;
        }
    }

}
