/*
 * Binds a titled block holding a horizontal nested RecyclerView of play-word items, with a new
 * PlayWordsAdapter over the bean's list on each bind. The nested lists share a RecycledViewPool
 * passed in by the caller, so their item views can be reused across rows.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.FilmDetailBean;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.RecyclerDecorationUtil;

public class FilmHeadPlayWordAdapter extends BaseDelegateAdapter<FilmDetailBean.PlayWordsBean> {


	private RecyclerView.RecycledViewPool viewPool;

	public FilmHeadPlayWordAdapter(Context context , FilmDetailBean.PlayWordsBean playWords,RecyclerView.RecycledViewPool
			viewPool){
		super(context,playWords);
		this.viewPool=viewPool;
	}

	@Override
	public MainViewHolder newViewHolder(ViewGroup parent,int viewType){

		View contentView = inflater.inflate( R.layout.item_film_head_play_words, parent, false );
		return new MainViewHolder( contentView );
	}

	@Override
	public void bindItemView(MainViewHolder holder,int position){
		holder.setText( R.id.tv_title, data.getTitle() );

		RecyclerView recyclerView = (RecyclerView)holder.getView( R.id.rc_content );
		recyclerView.setRecycledViewPool( viewPool );
		// A reused holder keeps its RecyclerView's layout manager and decoration, so both are set
		// up only the first time; adding the left spacing on every bind would stack decorations.
		if (recyclerView.getLayoutManager() == null) {
			LinearLayoutManager layoutManager = new LinearLayoutManager( context, LinearLayoutManager.HORIZONTAL,
					false );
			RecyclerDecorationUtil.addLeftSpacing( recyclerView, 5 );
			recyclerView.setLayoutManager( layoutManager );
		}
		// Focus is switched off while the new adapter is attached and restored afterward, so
		// attaching it does not let the inner list take focus.
		recyclerView.setFocusable( false );
		PlayWordsAdapter adapter = new PlayWordsAdapter( context, data.getList() );
		recyclerView.setAdapter( adapter );
		recyclerView.setFocusable( true );


	}

	@Override
	public int getItemViewType(int position){
		// Fixed view type, distinct from the 11 and 12 of the sibling head adapters.
		return 13;
	}
}
