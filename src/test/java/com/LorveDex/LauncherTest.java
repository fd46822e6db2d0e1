/*
 * Checks that the manifest's launcher intent names LoginActivity, then opens that activity visible
 * and checks that the email field and login button are shown. It prints the server's base URL and
 * every visible text or hint, then draws the window's decor view into a PNG under
 * target/screenshots. Native graphics mode lets the drawing produce real pixels, and the
 * qualifiers fix the screen at 360 by 640 dp at xhdpi, which is twice that size in pixels.
 */
package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LorveDex.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: the manifest's launcher intent opens the login form. Also the README's start
 * command, so it prints the screen's texts and writes target/screenshots/launcher.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherTest extends ShopTestCase {

    @Test
    public void launcherOpensTheLoginForm() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        // visible() attaches the window so isShown and draw work, and idling the main looper runs
        // any tasks queued during setup.
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.et_email).isShown());
        assertTrue(activity.findViewById(R.id.btn_login).isShown());

        View screen = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("Shop server: " + server.baseUrl() + "\nLauncher screen shows:" + texts);

        // The bitmap takes the decor view's laid-out size, so this only works after the activity
        // has been made visible and idled above.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/launcher.png");
        // The path is relative to the working directory, and mkdirs creates target/screenshots if
        // it does not exist yet.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first. A hidden view is skipped together with all its children, because
     * isShown is false when the view or any ancestor is hidden. A TextView with empty text adds
     * its hint instead, so an empty input field still shows up; each text goes on its own indented
     * line.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.append("\n  ").append(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
