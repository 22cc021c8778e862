/*
 * Starts the index screen on a fixed 360x640dp configuration and lets the main looper run for
 * about 1.5 seconds so the first loads can finish. It then prints every visible non-empty text and
 * saves a PNG of the whole window. Native graphics mode makes the drawing produce real pixels.
 */
package com.melleria.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melleria.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (mvn test -Pstart): runs IndexActivity against the API stand-in,
 * prints the texts on screen and writes target/screenshot-index.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends ApiTestBase {

    @Test
    public void start() throws Exception {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        final long until = System.currentTimeMillis() + 1500;
        // The condition is only a deadline; waitFor keeps idling the main looper until the
        // deadline passes.
        waitFor(() -> System.currentTimeMillis() > until);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap matches the laid-out window size, which comes from the configured qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot-index.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot-index.png");
    }

    private static void printTexts(View view) {
        // Skips views that are hidden or have no visible area on screen, together with all of
        // their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // The walk is depth-first, so texts print in the order their views appear in the tree.
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                printTexts(((ViewGroup) view).getChildAt(k));
            }
        }
    }
}
