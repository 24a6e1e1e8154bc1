/*
 * A launch run that goes from the splash screen through to a screenshot of home. It points both
 * sources at the local book server and builds IndexActivity from a launcher intent. It waits until
 * both source flags are true, then advances the main looper's clock so the splash's delayed work
 * runs. It builds HomeActivity from the intent the splash started and draws its decor view into a
 * bitmap. printTexts then walks the view tree depth first.
 */
package net.garrano.xiaoshuo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import net.garrano.xiaoshuo.ui.HomeActivity;
import net.garrano.xiaoshuo.ui.IndexActivity;
import net.garrano.xiaoshuo.ui.XiaoshuoApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command. Launches the splash as the launcher would, runs out its
 * timer, opens the home screen it starts, saves it as target/home.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        TestSupport.startServer();
        IndexActivity splash = Robolectric.buildActivity(IndexActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Polls for up to 10 s until the splash's probe has set both flags on the shared
        // application.
        TestSupport.waitFor(() -> XiaoshuoApp.instance.sourceOne && XiaoshuoApp.instance.sourceTwo);
        // Runs main-looper tasks due within 5 s of simulated time, including the splash's delayed
        // start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Null if the splash started nothing, which makes the next build fail.
        Intent next = shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Always true, so this idles the main looper once and returns.
        TestSupport.waitFor(() -> true);
        View screen = home.getWindow().getDecorView();
        // Needs a laid-out decor view, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + home.getClass().getSimpleName() + ", saved as target/home.png");
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // isShown also checks ancestors, so a hidden group's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
