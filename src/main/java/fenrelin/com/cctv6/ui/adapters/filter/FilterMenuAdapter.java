/*
 * Builds one row of selectable filter options per MovieStoreHead, each row a RadioGroup filled
 * with RadioButtons made from that head's dictionary entries. Buttons are created once per head
 * and kept in caches, so a rebound row reattaches the same buttons and keeps their checked state.
 * On the first build of a head, preMap can choose which option starts checked and reports it to
 * the OnCheckChangeListener with manul false, while user clicks report with manul true.
 * scrollToChecked reads measured button widths from the cache, so it is meant to run after the
 * rows are laid out.
 */
package fenrelin.com.cctv6.ui.adapters.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.movies.MovieStoreHead;
import fenrelin.com.cctv6.utils.DensityUtils;

public class FilterMenuAdapter extends BaseQuickAdapter {

    private OnCheckChangeListener onCheckChangeListener;
    private RadioGroup.LayoutParams layoutParams;
    private Context context;
    /**
     * One button list per head, in dictionary order; the lists are reused across rebinds and read
     * by scrollToChecked.
     */
    private Map<MovieStoreHead, List<RadioButton>> caches = new HashMap<>();
    /**
     * Maps a head's parameter to the dictionary key that should start checked; the second
     * constructor may replace it with null, which convertHead tolerates.
     */
    private Map<String,String> preMap=new HashMap<>();

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item in the data list must be a MovieStoreHead, otherwise this cast throws.
        convertHead(baseViewHolder, (MovieStoreHead) o);
    }

    public FilterMenuAdapter(Context context, @Nullable List<MovieStoreHead> data, OnCheckChangeListener onCheckChangeListener) {
        super(R.layout.item_filter_menu, data);
        this.context = context;
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public FilterMenuAdapter(Context context, @Nullable List<MovieStoreHead> data, OnCheckChangeListener onCheckChangeListener,Map<String,String> preMap) {
        super(R.layout.item_filter_menu, data);
        this.context = context;
        this.preMap=preMap;
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    protected void convertHead(BaseViewHolder viewHolder, MovieStoreHead item) {
        final String parameter = item.getParameter();

        RadioGroup rgGroup = viewHolder.getView(R.id.radiogroup);
        // Clears the buttons a recycled row held for an earlier head before this head's buttons
        // are added.
        rgGroup.removeAllViews();
        List<MovieStoreHead.DictionaryBean> child = item.getDictionary();
        if (caches.containsKey(item)) {
            List<RadioButton> radioGroup = caches.get(item);
            // Walks the dictionary size, so the cached list is expected to hold one button per
            // dictionary entry.
            for (int i=0;i<child.size();i++) {
                RadioButton radioButton = radioGroup.get(i);
                // A view can have only one parent, so a cached button still attached to the row it
                // was last shown in is detached first; addView would throw otherwise.
                ViewGroup oldParent = (ViewGroup) radioButton.getParent();
                if (oldParent != null) {
                    oldParent.removeView(radioButton);
                }
                rgGroup.addView(radioButton);
            }
        } else {
            List<RadioButton> radioGroup = new ArrayList<>();
            for (int i = 0; i < child.size(); i++) {
                MovieStoreHead.DictionaryBean dictionaryBean = child.get(i);
                RadioButton radioButton = createButton(dictionaryBean);
                // The parameter is stored under a second tag key, next to the dictionary bean set
                // in createButton; the click listener reads both back.
                radioButton.setTag(getTagKey(),parameter);
                radioGroup.add(radioButton);
                rgGroup.addView(radioButton);
                // Example: preMap {area: 2}, row parameter area, dictionary keys 0, 1, 2: only the
                // third button matches and is checked, and the listener gets (area, that bean,
                // false). For a row whose parameter is year, the area entry does not match, so the
                // branch below checks the first button.
                if (preMap!=null&&preMap.size()!=0) {
                    Iterator<Map.Entry<String, String>> iterator = preMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> next = iterator.next();
                        String key = next.getKey();
                        String value = next.getValue();
                        if (!TextUtils.isEmpty(key)&&parameter.contentEquals(key)) {
                            if (dictionaryBean.getKey().contentEquals(value)) {
                                radioButton.setChecked(true);
                                if (onCheckChangeListener!=null) {
                                    onCheckChangeListener.onCheckChanged(parameter,dictionaryBean,false);
                                }
                            }
                        } else if (i==0){
                            radioButton.setChecked(true);
                        }
                    }
                } else {
                    // Without preselection the first option starts checked.
                    if (i==0) {
                        radioButton.setChecked(true);
                    }
                }
            }
            // Stored only after all buttons exist, so preselection and its listener calls happen
            // on the first build of a head only.
            caches.put(item, radioGroup);
        }

    }

    /**
     * For each cached row whose checked button lies past the visible width, scrolls that row so
     * the button moves toward the middle of the screen. The offset adds each earlier button's
     * width plus the 5dp left margin from getLayoutParams; widths are zero before layout, so
     * calling this earlier scrolls nothing.
     */
    public void scrollToChecked() {
        if (caches == null || caches.size() == 0)
            return;
        for (List<RadioButton> buttons : caches.values()) {
            // Rows with no buttons, or with the first button checked, need no scrolling.
            if (buttons.size()==0||buttons.get(0).isChecked())
                continue;
            int offset = 0;
            for (RadioButton v : buttons) {
                if (v.isChecked()) {
                    // Example: screen width 1080px and 16dp at 48px give a threshold of 1032; an
                    // offset of 1200 scrolls by 1200 − 540 = 660px.
                    if (offset >= DensityUtils.getScreenWidth() - DensityUtils.dp2px(16.0F)) {
                        View parent = (View) v.getParent();
                        // Relies on the row's RadioGroup sitting directly inside a
                        // HorizontalScrollView; any other grandparent would make this cast throw.
                        HorizontalScrollView scrollView =  (HorizontalScrollView) parent.getParent();
                        int dis=offset - DensityUtils.getScreenWidth() / 2;
                        scrollView.scrollBy(dis, 0);
                    }
                    break;
                }
                offset += v.getWidth() + UIUtil.dip2px(context, 5);
            }
        }
    }

    @NonNull
    @SuppressLint("ResourceType")
    private RadioButton createButton(MovieStoreHead.DictionaryBean dictionaryBean) {
        RadioButton radioButton = new RadioButton(context);
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setBackgroundResource(R.drawable.selector_movie_store_head);
        radioButton.setText(dictionaryBean.getValue());
        radioButton.setTextSize(13);
        applyTextColor(radioButton, R.color.selector_movie_store_head_textcolor);
        // The bean is the default tag; convertHead adds the parameter under getTagKey.
        radioButton.setTag(dictionaryBean);
        int vPading = UIUtil.dip2px(context, 5);
        int hPading = UIUtil.dip2px(context, 10);
        radioButton.setPadding(hPading,vPading,hPading,vPading);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setOnClickListener(onItemClickListener);
        radioButton.setLayoutParams(getLayoutParams());
        return radioButton;
    }

    /**
     * API 23 and above use the theme-aware overload; older versions fall back to the
     * single-argument call.
     */
    private void applyTextColor(RadioButton radioButton, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            radioButton.setTextColor(context.getResources().getColorStateList(colorId, context.getTheme()));
        } else {
            radioButton.setTextColor(context.getResources().getColorStateList((colorId)));
        }
    }

    /**
     * Shared by every button; reports the clicked entry with manul true so listeners can tell user
     * choices from preMap preselection.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MovieStoreHead.DictionaryBean dictionaryBean = (MovieStoreHead.DictionaryBean) v.getTag();
            String parameter = (String) v.getTag(getTagKey());
            if (onCheckChangeListener != null) {
                onCheckChangeListener.onCheckChanged(parameter, dictionaryBean,true);
            }
        }
    };

    /**
     * Created lazily and shared by all buttons: wrap width, 30dp height, 5dp left and 10dp top
     * margin.
     */
    private RadioGroup.LayoutParams getLayoutParams() {
        if (layoutParams == null) {
            layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtil.dip2px(context, 30));
            layoutParams.setMargins(UIUtil.dip2px(context, 5), UIUtil.dip2px(context, 10), 0, 0);
        }
        return layoutParams;
    }

    /**
     * Reuses a resource id as the tag key, since setTag with a key requires an application
     * resource id.
     */
    private int getTagKey() {
        return R.id.radiogroup;
    }

    /**
     * groupName is the head's parameter; manul is true for clicks and false for preselection from
     * preMap.
     */
    public interface OnCheckChangeListener {
        void onCheckChanged(String groupName, MovieStoreHead.DictionaryBean value,boolean manul);
    }
}
