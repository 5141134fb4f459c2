/*
 * Drives the app under Robolectric as a user opening it would, following started activities until
 * a screen starts none, then draws the last window into a bitmap. Because it extends AppTestCase,
 * the test server, the fresh EventBus and same-thread Rx apply here too.
 */
package app.zenbero.wetrack;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): launches the activity that the manifest names as the launcher, against the server
 * stand-in, follows each activity it starts, prints each screen's activity and visible texts, and writes a
 * PNG of the last one to target/screen.png. Run with `mvn test -Dtest=AppStart`; not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void run() throws Exception {
        // Limiting the intent to this package makes the resolve pick this app's launcher rather
        // than another app's.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Activity activity = null;
        while (intent != null) {
            // The first intent has no component, so its class comes from the resolved launcher;
            // each later intent comes from getNextStartedActivity and names its target class.
            String name = intent.getComponent() != null ? intent.getComponent().getClassName() : launcher.activityInfo.name;
            // start goes through setup, which creates, starts, resumes and shows the activity.
            activity = start(Class.forName(name).asSubclass(Activity.class), intent);
            // Idling the main looper runs posted work before the texts are read.
            ShadowLooper.idleMainLooper();
            List<String> texts = new ArrayList<>();
            visibleTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("screen: " + name + (activity.isFinishing() ? " (finished)" : "") + "\n  texts: " + texts);
            // getNextStartedActivity removes the start it returns, so the loop ends once a screen
            // starts nothing.
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, and a window that was never laid out measures 0, so
        // both sides are kept at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the last screen: " + png.getAbsolutePath());
    }

    private static void visibleTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not VISIBLE, or the view is detached,
        // so a hidden subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, and the rest are collected depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
