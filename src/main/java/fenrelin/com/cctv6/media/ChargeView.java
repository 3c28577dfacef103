/*
 * A popup that asks the user to recharge: the text block from media_popup_charge shows
 * HTML-formatted text given to setCharge, and a tap on it is passed on to the ChargeListener if
 * one has been set.
 */
package fenrelin.com.cctv6.media;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import fenrelin.com.cctv6.R;

/**
 * 充值控件，用于提示用户充值
 */
public class ChargeView extends PopupView {
	// 充值块
	private TextView tvwCharge;
	// 充值监听器
	private ChargeListener onChargeListener;
	// 内部充值监听器
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (null != onChargeListener)
				onChargeListener.onCharge();
		}
		
	};

	public ChargeView(Context context) {
		super(context);
		initView();
	}
	
	public ChargeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public ChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	private void initView() {
		// 初始化布局
		LayoutInflater.from(getContext()).inflate(R.layout.media_popup_charge, this);
		// 获取控件
		tvwCharge = (TextView) findViewById(R.id.tvwCharge);
		// 设置监听器
		tvwCharge.setOnClickListener(mOnClickListener);
	}
	
	public void setOnChargeListener(ChargeListener listener) {
		onChargeListener = listener;
	}
	
	public void setCharge(CharSequence message) {
		// The message is parsed as HTML, so tags such as <b> are rendered instead of shown
		// literally; a null message throws at toString. Setting the text also shows the view.
		tvwCharge.setText(Html.fromHtml(message.toString()));
		setVisibility(VISIBLE);
	}
	
	public interface ChargeListener {
		
		void onCharge();
	}
}
