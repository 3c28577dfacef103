/*
 * Shows a popup list of download options, one row per DownloadItem, lets the user highlight one
 * definition, and passes the matching item to a listener when the download button is pressed.
 * setDownloadUrls fills the shared mDownloadUrls list and sets the current definition. The inner
 * adapter reads both to draw rows, highlighting the row whose definition is the current one. Row
 * taps only move the highlight; nothing is reported until the button click looks the definition up
 * in the list again and then dismisses the window. The list starts empty, so setDownloadUrls
 * should run before the window is shown.
 */
package fenrelin.com.cctv6.media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.util.DensityUtil;

public class DownloadWindow extends PopupWindow {

    /**
     * Backing list owned by the window; setDownloadUrls adds the caller's items into it rather
     * than keeping the caller's list, so later changes to that list do not show up here.
     */
    private List<DownloadItem> mDownloadUrls = new ArrayList<>();
    private OnDefinitionSelectedListener onDefinitionSelectedListener;
    private DefinitionAdapter mAdapter = new DefinitionAdapter();
    private ListView lvwDownload;
    private Button btnDownload;
    /**
     * Current selection, compared by reference (==) both when drawing rows and when the button
     * looks up the item to deliver.
     */
    private Definition definition;

    public DownloadWindow(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.media_popup_download, null);
        lvwDownload = (ListView) v.findViewById(R.id.lvwDownload);
        lvwDownload.setAdapter(mAdapter);
        lvwDownload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DownloadItem downloadItem = mAdapter.getDownloadUrl(position);
                // Redraws only when the selection actually changes; tapping the row that is
                // already highlighted does nothing.
                if (downloadItem.getDefinition() != definition) {
                    definition = downloadItem.getDefinition();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        btnDownload = (Button) v.findViewById(R.id.btnDownload);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-resolves from the list instead of keeping the tapped item, so the button also
                // works for the definition given to setDownloadUrls when no row was tapped.
                DownloadItem downloadItem = findUrlByDefinition(definition);
                if (onDefinitionSelectedListener != null && downloadItem != null) {
                    onDefinitionSelectedListener.onDefinitionSelected(downloadItem);
                }
                // Dismisses in every case, including when no listener is set or no item matches.
                dismiss();
            }
        });
        setContentView(v);
        // Fixed width of 200 dp converted to pixels, full parent height.
        setWidth(DensityUtil.dip2px(context, 200));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable so the popup receives key events, such as back, while it is shown.
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Linear search returning the first item whose definition is the same object as the argument.
     * Returns null when nothing matches or the list is empty; with duplicate definitions the
     * earlier item wins.
     */
    private DownloadItem findUrlByDefinition(Definition definition) {
        for (DownloadItem item : mDownloadUrls) {
            if (item.getDefinition() == definition) {
                return item;
            }
        }
        return null;
    }

    /**
     * Replaces the list contents; a null list leaves it empty. Example: three items with the
     * second one's definition passed in highlights row 1, and the button then delivers that item.
     */
    public void setDownloadUrls(List<DownloadItem> downloadItems, Definition definition) {
        mDownloadUrls.clear();
        if (downloadItems != null) {
            mDownloadUrls.addAll(downloadItems);
        }
        this.definition = definition;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter over mDownloadUrls; positions are list indices, and each item id equals its
     * position.
     */
    private class DefinitionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDownloadUrls.size();
        }

        @Override
        public Object getItem(int i) {
            return getDownloadUrl(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public DownloadItem getDownloadUrl(int i) {
            return mDownloadUrls.get(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // New rows inflate the layout and cache their child views in a holder stored as the
            // tag; recycled rows get the holder back from the tag instead of searching again.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.media_popup_item, null);
                viewHolder = new ViewHolder();
                viewHolder.valueText = (TextView) view.findViewById(R.id.mValue);
                viewHolder.selectedIcon = (ImageView) view.findViewById(R.id.mSelected);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            DownloadItem item = getDownloadUrl(i);
            viewHolder.valueText.setText(item.getDefinition().getTitle());
            // The selected row shows the check icon in color font_4d9ee4. Every other row hides
            // the icon with GONE, so it takes no space, and uses font_ffffff.
            if (item.getDefinition() == definition) {
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                viewHolder.valueText.setTextColor(viewGroup.getContext().getResources().getColor(R.color.font_4d9ee4));
            } else {
                viewHolder.selectedIcon.setVisibility(View.GONE);
                viewHolder.valueText.setTextColor(viewGroup.getContext().getResources().getColor(R.color.font_ffffff));
            }
            return view;
        }

        private class ViewHolder {
            public TextView valueText;
            public ImageView selectedIcon;
        }
    }

    /**
     * Receives the chosen item when the download button is clicked and a match exists.
     */
    public interface OnDefinitionSelectedListener {
        void onDefinitionSelected(DownloadItem downloadItem);
    }


    public void setOnDefinitionSelectedListener(OnDefinitionSelectedListener onDefinitionSelectedListener) {
        this.onDefinitionSelectedListener = onDefinitionSelectedListener;
    }

}
