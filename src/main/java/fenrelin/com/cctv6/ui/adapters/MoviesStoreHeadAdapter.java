/*
 * Turns each MovieStoreHead filter header into one row of radio buttons, with one button per
 * dictionary entry inside a scroll view. Checking a button reports the row's parameter plus the
 * entry key and value to a StoreHeadItemClickListener. It also scrolls that row horizontally so
 * the button moves toward the middle of the screen. updateData stores a key/value pair, and
 * binding collects the buttons that match it in shouldCheckRadioButton. A ChangeMovieStoreRB event
 * then checks those buttons. The adapter registers on the default EventBus when attached to a
 * RecyclerView and unregisters when detached, so events reach it only while it is attached.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.model.bean.movies.MovieStoreHead;
import fenrelin.com.cctv6.model.event_bean.ChangeMovieStoreRB;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.movies.VH_MovieStoreHead;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MoviesStoreHeadAdapter extends BaseRecyclerAdapter {
    private List<MovieStoreHead> list;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Buttons matching params_key/params_value, added during binding and checked by
     * onChangeVideoPlay; nothing in this class removes entries, so buttons gathered in earlier
     * binds stay in the list and are checked too.
     */
    private ArrayList<RadioButton> shouldCheckRadioButton;
    /**
     * Half the display width in pixels, computed lazily by getScreenHalfWidth; -1 means not yet
     * computed.
     */
    private int screenHalf = -1;
    private StoreHeadItemClickListener onItemClickListener;
    /**
     * Together with params_value, set by updateData to pick which entry should become checked when
     * the event arrives; an empty key disables that matching.
     */
    private String params_key;
    private String params_value;

    public MoviesStoreHeadAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
        shouldCheckRadioButton = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHeadHolder((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createHeadViewHolder(parent, viewType, isItem);
    }

    public void bindHeadHolder(BaseRecHolder holder, int position, boolean isItem) {
        final MovieStoreHead head = list.get(position);
        final VH_MovieStoreHead vh = (VH_MovieStoreHead) holder;
        List<MovieStoreHead.DictionaryBean> dics = head.getDictionary();
        // The listener is detached before clearCheck and removeAllViews so that clearing a
        // recycled row does not reach onCheckedChanged, where the checked id is used as a list
        // index and a cleared group reports -1.
        vh.radioGroup.setOnCheckedChangeListener(null);
        vh.radioGroup.clearCheck();
        vh.radioGroup.removeAllViews();
        for (int i = 0; i < dics.size(); i++) {
            final MovieStoreHead.DictionaryBean dic = dics.get(i);
            RadioButton rb = (RadioButton) layoutInflater.inflate(R.layout.item_with_radiobutton, null);
            // The button id is its index in dics, so the listener can map a checked id straight
            // back to getDictionary().get(i) and findViewById(i); the same ids repeat in every
            // row, but each lookup is limited to this row's group.
            rb.setId(i);
            rb.setText(dic.getValue());
            vh.radioGroup.addView(rb);
            // The group listener is detached above and attached again only after this loop, so
            // this initial check does not call onParamSelected.
            if (i == 0) {
                rb.setChecked(true);
            }
            // Matching runs only when updateData supplied a key: a button qualifies when its row's
            // parameter equals params_key and its entry key equals params_value, and it is checked
            // later by the event, not here.
            if (!StringUtils.isEmpty(params_key)) {
                if (head.getParameter().equals(params_key) && dic.getKey().equals(params_value)) {
                    shouldCheckRadioButton.add(rb);
                }
            }
        }

        vh.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // i is the id of the checked button, which equals the dictionary index assigned
                // during the loop above.
                onItemClickListener.onParamSelected(head.getParameter(), head.getDictionary().get(i).getKey(), head.getDictionary().get(i).getValue());
                // scroll so that the checked button moves toward the middle of the screen
                int currentX = vh.scrollView.getScrollX();
                RadioButton checkedView = (RadioButton) vh.radioGroup.findViewById(i);
                int left = checkedView.getLeft();
                int seletedX = left - currentX;
                // Example: scrollX 100, button left 700, half width 540: seletedX is 600, so the
                // view scrolls right by 60 and the button's left edge ends 540 px from the scroll
                // view's left edge.
                vh.scrollView.smoothScrollBy(seletedX - getScreenHalfWidth(), 0);
            }
        });
    }

    public void setOnItemClickListener(StoreHeadItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createSimpleViewHolder(view);
    }

    public BaseRecHolder createSimpleViewHolder(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    public BaseRecHolder createHeadViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View mView = mInflater.inflate(R.layout.item_moves_store_head, parent, false);
        VH_MovieStoreHead vh = new VH_MovieStoreHead(mView);
        return vh;
    }

    /**
     * The list is stored by reference, and the key/value pair only affects rows bound after
     * notifyDataSetChanged.
     */
    public void updateData(List<MovieStoreHead> list, String p_key, String p_value) {
        params_key = p_key;
        params_value = p_value;
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Runs on the main thread. Checking a button fires its group's listener, so each collected
     * button also triggers onParamSelected and a scroll of its row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeVideoPlay(ChangeMovieStoreRB event) {
        for (int i = 0; i < shouldCheckRadioButton.size(); i++) {
            shouldCheckRadioButton.get(i).setChecked(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration is tied to attach/detach so the bus stops holding this adapter once the
        // RecyclerView lets it go.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Casts context to Activity, so the adapter must be built with one. The width comes from
     * display.getWidth() and is cached after the first call; for example, 1080 gives 540, and
     * integer division makes 1081 give 540 too.
     */
    private int getScreenHalfWidth() {
        if (screenHalf < 0) {
            WindowManager wm = ((Activity) context).getWindowManager();
            Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            int width = display.getWidth();
            screenHalf = width / 2;
        }
        return screenHalf;
    }

    public interface StoreHeadItemClickListener extends BaseOnItemClickListener<MovieStoreHead> {
        /**
         * key is the row's parameter name, p_key and p_value are the chosen dictionary entry's key
         * and display value.
         */
        void onParamSelected(String key, String p_key, String p_value);
    }
}
