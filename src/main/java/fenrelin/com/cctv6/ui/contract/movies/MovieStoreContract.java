/*
 * Declares MovieStoreCallback, a standalone interface not built on Callback2, which reports a load
 * start, the store list, the head list and two separate string-carrying failure calls.
 */
package fenrelin.com.cctv6.ui.contract.movies;

import java.util.List;

import fenrelin.com.cctv6.model.bean.movies.MovieStoreHead;
import fenrelin.com.cctv6.model.bean.movies.MoviesStoreList;

public interface MovieStoreContract {

    interface MovieStoreCallback{

        void onMovieStoreStart();

        void onMovieStoreLoaded(MoviesStoreList storeList);

        void onMovieHeadsLoaded(List<MovieStoreHead> heads);

        void onMovieStoreFailed(String s);

        void onMovieStoreError(String message);
    }
}
