/*
 * Starts MainActivity on a fixed 360×640 dp xhdpi screen with native graphics, so views are really
 * measured and drawn. It writes a PNG of the whole window for each tab and asserts that the tab's
 * content is shown with a non-zero height.
 */
package com.ralteza.unitconverter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start: UnitConverterApplication, then MainActivity; screenshots of both tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Test
    public void start() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The path is relative to the working directory. The target folder must already exist, or
        // FileOutputStream throws.
        shot(a, "target/start-categories.png");
        // The categories page is drawn (its first card, Length, laid out on screen), the tools tab hidden.
        assertTrue(a.findViewById(2131361987).isShown() && a.findViewById(2131361987).getHeight() > 0);
        assertFalse(a.toolsFragment.isVisible());
        a.bottomNavigation.setSelectedItemId(R.id.bottom_tools);
        shadowOf(Looper.getMainLooper()).idle();
        shot(a, "target/start-tools.png");
        assertTrue(a.findViewById(R.id.btn_bmi).isShown() && a.findViewById(R.id.btn_bmi).getHeight() > 0);
        assertFalse(a.mainFragment.isVisible());
    }

    static void shot(MainActivity a, String file) throws Exception {
        View root = a.getWindow().getDecorView();
        // The decor view's size comes from the configured qualifiers. ARGB_8888 keeps full colour
        // and alpha for the PNG.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
