/*
 * A full-screen, non-cancelable privacy consent dialog fragment whose text carries two tappable
 * links that open bundled HTML agreements in AssetProtocolActivity. Agreeing stores a consent flag
 * and a version value in AppSettings, notifies an optional OnSuccessListener, then closes.
 * Disagreeing closes this dialog and opens PrivacyDialog2 with a reference back to this instance,
 * which that dialog shows again if the user then agrees.
 */
package fenrelin.com.cctv6.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseDialogFragment;
import fenrelin.com.cctv6.ui.activitys.AssetProtocolActivity;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.ClickSpan;

public class PrivacyDialog extends BaseDialogFragment implements View.OnClickListener {

    private View parentView;
    private OnSuccessListener onSuccessListener;

    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither the back button nor an outside tap can close it, so the user must pick one of
        // the two buttons.
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from showing, such as the IllegalStateException the fragment manager
        // throws once the host has saved its state, is printed and swallowed, so the dialog simply
        // does not appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always allows state loss, so the button handlers can close the dialog after the host has
     * saved its state without an exception.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.dialog_privacy, null);
        initViews(parentView);
        return parentView;
    }

    private static final String TEXT_1 = "欢迎使用 “星河视界客户端”！我们非常重视您的个人信息和隐私保护。" +
            "在您使用“星河视界客户端”服务之前，请仔细阅读";
    private static final String SERVICE_PROTOCOL = "《星河视界客户端服务协议》";
    private static final String TEXT_2 = "和";
    private static final String PRIVACY_PROTOCOL = "《星河视界客户端隐私政策》";
    private static final String TEXT_3 = "，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。";
    /**
     * The link offsets in initViews are computed from the lengths of these pieces, so the text
     * must stay exactly this concatenation in this order.
     */
    private static final String PRIVACY_DESC = TEXT_1 + SERVICE_PROTOCOL + TEXT_2 + PRIVACY_PROTOCOL + TEXT_3;
    private static final String PRIVACY_DESC2 = "如您同意此政策，请点击“同意”并开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。";
    private void initViews(View parent) {
        TextView tvDesc = parent.findViewById(R.id.tv_desc);
        TextView tvDesc2 = parent.findViewById(R.id.tv_desc2);
        TextView tvAgree = parent.findViewById(R.id.tv_agree);
        TextView tvDisagree = parent.findViewById(R.id.tv_disagree);
        tvAgree.setOnClickListener(this);
        tvDisagree.setOnClickListener(this);
        SpannableString spannableString = new SpannableString(PRIVACY_DESC);
        // With lengths L1 for TEXT_1, S for SERVICE_PROTOCOL, 1 for TEXT_2 and P for
        // PRIVACY_PROTOCOL, the service link covers [L1, L1+S) and the privacy link covers
        // [L1+S+1, L1+S+1+P). Exclusive-exclusive flags keep a span from growing over text
        // inserted at its edges.
        int startIndex1 = TEXT_1.length();
        int endIndex1 = startIndex1 + SERVICE_PROTOCOL.length();
        int startIndex2 = endIndex1 + TEXT_2.length();
        int endIndex2 = startIndex2 + PRIVACY_PROTOCOL.length();
        spannableString.setSpan(new ClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openServiceProtocol();
            }
        }), startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyProtocol();
            }
        }), startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.setText(spannableString);
        // LinkMovementMethod routes taps inside the ClickSpan ranges to their onClick; without it
        // the spans do nothing. The transparent highlight removes the colored background the
        // platform draws over a pressed link.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvDesc.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvDesc2.setText(PRIVACY_DESC2);
    }

    private void openServiceProtocol(){
        // Opens the bundled asset file by name, with the given title.
        AssetProtocolActivity.start(getContext(), "dy-service.html", "星河视界客户端服务协议");
    }

    private void openPrivacyProtocol(){
        AssetProtocolActivity.start(getContext(), "privacy.html", "星河视界客户端隐私政策");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_agree:
                // 同意隐私政策
                AppSettings.setPrivacyAgreed(true);
                // Both settings are written before the listener is notified, so the listener runs
                // after the consent has been recorded.
                AppSettings.setPrivacyVersion(2);
                if (onSuccessListener != null) {
                    onSuccessListener.onPrivacyAgreed();
                }
                dismiss();
                break;
            case R.id.tv_disagree:
                // 不同意隐私政策
                dismiss();
                // This same instance is passed along, so if the user agrees in the second dialog
                // it is shown again with the listener the caller set.
                PrivacyDialog2 dialog = new PrivacyDialog2();
                dialog.setPrivacyDialog(this);
                dialog.show(getFragmentManager(), null);
                break;
            default:
                break;
        }
    }

    public interface OnSuccessListener{
        void onPrivacyAgreed();
    }
}
