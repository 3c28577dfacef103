/*
 * Builds an ExpandTextView under Robolectric and toggles it twice: it must start collapsed at 3
 * lines, expanding lifts the limit to Integer.MAX_VALUE, collapsing restores 3, and each toggle
 * reports the new state to the listener, true for expanded and then false.
 */
package fenrelin.com.cctv6.widget;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandTextViewTest {

    @Test
    public void toggleSwitchesBetweenCollapsedLinesAndAllLines() {
        ExpandTextView view = new ExpandTextView(RuntimeEnvironment.getApplication());
        final List<Boolean> states = new ArrayList<>();
        view.setOnExpandStateChangeListener(new ExpandTextView.ExpandStateListener() {
            @Override
            public void onExpandStateChanged(boolean expand) {
                states.add(expand);
            }
        });
        assertEquals(3, view.getMaxLines());

        view.toggle();
        assertEquals(Integer.MAX_VALUE, view.getMaxLines());
        view.toggle();
        assertEquals(3, view.getMaxLines());
        // Exactly two callbacks, so setting the listener must not fire one by itself.
        assertEquals(2, states.size());
        assertEquals(Boolean.TRUE, states.get(0));
        assertEquals(Boolean.FALSE, states.get(1));
    }
}
