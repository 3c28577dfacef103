/*
 * Reuses the recommendation picture-and-image news row for a search result and re-sets its title
 * with the search keyword highlighted.
 */
package fenrelin.com.cctv6.ui.adapters.search;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.BaseNewsBean;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendPicAndImgAdapter;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

public class SearchNewsAdapter extends RecommendPicAndImgAdapter {
    private String searchKeyword;

    public SearchNewsAdapter(Context context, BaseNewsBean globalBean, String searchKeyword) {
        super(context, globalBean);
        this.searchKeyword = searchKeyword;
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        // The parent binds the whole row first; the title is then overwritten so the highlighted
        // version is what shows.
        super.bindItemView(holder, position);
        TextView textView = (TextView) holder.getView(R.id.tv_title);
        // data is the single bean given to the constructor, cast back to BaseNewsBean; position is
        // not used for the title.
        highlightKeyword(textView, ((BaseNewsBean) data).getTitle());
    }

    private void highlightKeyword(TextView view, String text) {
        // Marks every literal occurrence of the keyword in a font tag, and Html.fromHtml renders
        // it colored.
        text = text.replace(searchKeyword, "<font color='#f3b33e'>" + searchKeyword + "</font>");
        view.setText(Html.fromHtml(text));
    }
}
