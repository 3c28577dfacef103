/*
 * A loading popup with one line of text: it inflates media_popup_buffer, starts with the message
 * 加载中... and becomes visible whenever a message is set.
 */
package fenrelin.com.cctv6.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import fenrelin.com.cctv6.R;

public class BufferView extends PopupView {
	// 描述显示
	private TextView mBufferDesc;

	public BufferView(Context context) {
		super(context);
		initView();
	}
	
	public BufferView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public BufferView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.media_popup_buffer, this);
		mBufferDesc = (TextView) findViewById(R.id.mBufferDesc);
		setMessage("加载中...");
	}

	/**
	 * Setting a message also makes the view visible, so the call in initView leaves a new
	 * BufferView shown until a caller hides it.
	 */
	public void setMessage(CharSequence message) {
		mBufferDesc.setText(message);
		setVisibility(VISIBLE);
	}
}
