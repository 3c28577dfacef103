/*
 * Lays out three equal tags in a SearchTagsView 120 px wide and checks the wrapping: children go
 * left to right honouring their left margin, and one that would overflow the width starts a new
 * row below, adding that row's height to the measured height.
 */
package fenrelin.com.cctv6.widget;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchTagsViewTest {

    /**
     * Only leftMargin is set, so every other margin of the tag is zero.
     */
    private static View tag(Application app, int width, int height, int leftMargin) {
        View view = new View(app);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(width, height);
        lp.leftMargin = leftMargin;
        view.setLayoutParams(lp);
        return view;
    }

    @Test
    public void tagsThatDoNotFitStartANewRow() {
        Application app = RuntimeEnvironment.getApplication();
        SearchTagsView tags = new SearchTagsView(app);
        View first = tag(app, 40, 30, 10);
        View second = tag(app, 40, 30, 10);
        View third = tag(app, 40, 30, 10);
        tags.addView(first);
        tags.addView(second);
        tags.addView(third);

        // Width is forced to exactly 120 while height is left unspecified, so the view must report
        // the height its rows need.
        tags.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tags.layout(0, 0, tags.getMeasuredWidth(), tags.getMeasuredHeight());

        // Each tag takes 10 + 40 = 50 px: the first ends at 50, the second at 100, and a third
        // would end at 150 > 120, so it wraps to x 10, y 30, giving two 30 px rows and height 60.
        assertEquals(60, tags.getMeasuredHeight());
        assertEquals(10, first.getLeft());
        assertEquals(60, second.getLeft());
        assertEquals(0, second.getTop());
        assertEquals(10, third.getLeft());
        assertEquals(30, third.getTop());
    }
}
