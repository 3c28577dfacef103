/*
 * A focusable popup, 200 dp wide and full height, that lists playback definitions from MediaOption
 * entries and reports the one tapped. setDefinitions copies the options and the current Definition
 * into the window. The inner adapter shows each option's name and highlights the one whose
 * definition matches the current one. A tap calls the OnDefinitionSelectedListener, if set, and
 * then dismisses the window.
 */
package fenrelin.com.cctv6.media;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.util.DensityUtil;

/**
 * 清晰度选择窗口
 */
public class DefinitionWindow extends PopupWindow {
	// 清晰度列表
	private ListView mDefinitions;
	// 清晰度选择监听器
	private OnDefinitionSelectedListener onDefinitionSelectedListener;
	// 当前选中项
	private Definition definition;
	// 当前支持的清晰度
	private List<MediaOption> mPlayUrls = new ArrayList<>();
	// 适配器
	private DefinitionAdapter mAdapter = new DefinitionAdapter();
	
	@SuppressWarnings("deprecation")
	public DefinitionWindow(Context context) {
		super(context);
		// 初始化布局
		View view = LayoutInflater.from(context).inflate(R.layout.media_popup_definition, null);
		// 获取控件
		// 清晰度列表
		mDefinitions = (ListView) view.findViewById(R.id.mDefinitions);
		mDefinitions.setAdapter(mAdapter);
		mDefinitions.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 通知选择结果后关闭窗口
				if (null != onDefinitionSelectedListener)
					onDefinitionSelectedListener.onDefinitionSelected(mAdapter.getDefinitionAt(position));
				dismiss();
			}
			
		});
		
		// 设置布局
		setContentView(view);
		setWidth(DensityUtil.dp2px(context, 200.0F));
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		
		// Color 0 is fully transparent, so only the content view's own background shows; focusable
		// lets the window take key events such as back.
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	/**
	 * Replaces the list rather than appending to it: a null list leaves it empty. current is kept
	 * to pick the highlighted row, and then the adapter is told to redraw.
	 */
	public void setDefinitions(List<MediaOption> playUrls, Definition current) {
		mPlayUrls.clear();
		if (null != playUrls)
			mPlayUrls.addAll(playUrls);
		definition = current;
		mAdapter.notifyDataSetChanged();

	}
	
	public void setOnDefinitionSelectedListener(OnDefinitionSelectedListener listener) {
		onDefinitionSelectedListener = listener;
	}
	
	private class DefinitionAdapter extends BaseAdapter {
		
		@Override
		public Object getItem(int position) {
			return getDefinitionAt(position);
		}
		
		@Override
		public int getCount() {
			return mPlayUrls.size();
		}
		
		public MediaOption getDefinitionAt(int position) {
			return mPlayUrls.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Row views are recycled through the ViewHolder tag; a recycled row keeps its old
			// background, so both branches below set one.
			if (null == convertView) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_popu_definition, null);
				holder = new ViewHolder();
				holder.valueView = (TextView) convertView.findViewById(R.id.mValue);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			
			MediaOption option = getDefinitionAt(position);
			holder.valueView.setText(option.getName());
			// Matching uses reference equality with the stored current Definition; a null current
			// highlights only options whose definition is also null.
			if (option.getDefinition() == definition) {
				holder.valueView.setBackgroundResource(R.drawable.video_btn_qingxidu_hig);
			}
			else
				holder.valueView.setBackgroundResource(R.drawable.video_btn_qingxidu_normal);
			
			return convertView;
		}
		
		private class ViewHolder {
			// 清晰度
			public TextView valueView;
		}
	}
	
	public interface OnDefinitionSelectedListener {
		
		void onDefinitionSelected(MediaOption option);
	}
}
