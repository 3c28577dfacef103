/*
 * Shows a single text string in the video detail title layout.
 */
package fenrelin.com.cctv6.ui.adapters.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

public class VideoTitleAdapter extends BaseDelegateAdapter<String> {

    public VideoTitleAdapter(Context context, String data) {
        super(context, data);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.view_video_detail_title, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        holder.setText(R.id.tv_title, data);
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same 10012 that TitleAdapter returns.
        return 10012;
    }
}
