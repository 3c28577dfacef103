/*
 * A runnable test that boots the app to its main screen, prints the visible view tree and saves a
 * PNG of it. main() runs the class through JUnitCore so it can also be started outside the test
 * runner. launch() reaches the main screen with AppRun, idles so async content can load, prints
 * the tree recursively with print, then measures, lays out and draws the decor view into a bitmap.
 * The NATIVE graphics mode and the fixed screen qualifiers make the drawing real and its size
 * predictable.
 */
package fenrelin.com.cctv6;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: starts the API stand-in, boots the app from its manifest, agrees to the privacy
 * dialog, lets the splash pass, prints the main screen's view tree and saves it as target/screenshots/main.png.
 * Run with `mvn -q test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    public static void main(String[] args) {
        // The exit code is 0 only when the test passed, so scripts can check the result.
        System.exit(JUnitCore.runClasses(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Activity main = AppRun.startToMain();
        // The condition never holds, so this always waits the full 3 s of real time for feeds and
        // images to load before the capture.
        AppRun.idleUntil(3000, () -> false);
        View root = main.getWindow().getDecorView();
        print(root, "");
        // 720 × 1280 px equals the configured 360 × 640 dp at xhdpi's 2× density, so the capture
        // matches the simulated screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/main.png");
        // mkdirs creates target/screenshots when it is missing, otherwise the FileOutputStream
        // would fail.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped with its whole subtree, so the printout shows only
        // what the user can see.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        // Views without an id (id -1) skip the lookup. Ids with no resource entry name print
        // without a #name instead of failing the run.
        if (view.getId() > 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException generated) {
                id = "";
            }
        }
        String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level adds two spaces of indent, so the depth in the tree reads from the
            // printout.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
