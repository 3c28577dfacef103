/*
 * A single call that asks for one page of film reviews in a category.
 */
package fenrelin.com.cctv6.ui.contract;

/**
 * Loads one page of film reviews of a category.
 */
public interface FilmReviewContract {
    void loadFilmReviews(int page, String category);
}
