/*
 * Developer runner rather than a check. Once the splash screen has had 3 s against the test
 * server, it draws the window and any showing dialog into one bitmap. It writes that bitmap as a
 * PNG and prints the visible non-empty texts of both view trees.
 */
package com.brisavio.topup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the launcher under Robolectric against the stand-in server, saves a PNG
 * of the screen (target/screen.png) and prints its texts. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ServerRule.idleUntil(() -> false, 3000);
        View root = splash.getWindow().getDecorView();
        // NATIVE graphics and the 360 by 640 dp xhdpi qualifier give a 720 by 1280 pixel screen,
        // since xhdpi doubles each dp, so the bitmap has a real size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // the refusal's dialog, drawn over the screen
        View dialog = splash.dialog.isShowing() ? splash.dialog.getWindow().getDecorView() : null;
        if (dialog != null) {
            // The dialog lives in its own window, so the canvas is shifted to centre it: a 600 px
            // wide dialog on the 720 px screen starts at x = 60.
            canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        File out = new File("target/screen.png");
        // mkdirs creates the target folder on a clean checkout; the path is relative to the
        // working directory.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out.getAbsolutePath());
        printTexts(root);
        if (dialog != null) printTexts(dialog);
    }

    private static void printTexts(View view) {
        // isShown drops texts inside hidden or gone parents, and empty texts are dropped too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
