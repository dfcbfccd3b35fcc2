/*
 * Walks the app's own start sequence one screen at a time and records where it stops. Each screen
 * is built from the intent its predecessor queued. The walk then waits in 100 ms steps, sleeping
 * in real time and advancing the main looper by the same virtual time, until a new start appears
 * or QUIET_MS passes with none. The run must end on LoginActivity, or on MainActivity when logged
 * in.
 */
package com.zentenia.ist.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zentenia.ist.AppTestBase;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.activity.set.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The README's start command (run by -Dtest=StartApp only): starts the app from its launcher, follows
 * the screens it opens until one waits for the user, prints that screen (also to start-screen.txt)
 * and saves start-screen.png in the build folder. -Dstart.login=true logs in the ready user first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {
    /** Longer than any step the app takes by itself (the splash ad counts down 6 s). */
    private static final long QUIET_MS = 7000;

    @Test
    public void start() throws Exception {
        boolean login = Boolean.getBoolean("start.login");
        Application app = RuntimeEnvironment.getApplication();
        if (login) {
            login();
            // Starts queued by the login are cleared so the walk begins from the launcher intent
            // only.
            shadowOf(app).clearNextStartedActivities();
        }
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> screen = null;
        StringBuilder path = new StringBuilder();
        while (next != null) {
            if (screen != null) {
                // The previous screen is paused and stopped as when another comes to front, and
                // destroyed only if it finished itself.
                screen.pause().stop();
                if (screen.get().isFinishing()) {
                    screen.destroy();
                }
            }
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            path.append(path.length() == 0 ? "" : " -> ").append(screen.get().getClass().getSimpleName());
            next = null;
            // The real sleep lets other threads progress, and idleFor runs main-thread timers and
            // posts that fall due, such as the splash countdown.
            for (long quiet = 0; next == null && quiet < QUIET_MS; quiet += 100) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        Activity shown = screen.get();
        View decor = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("build.dir", "target"));
        File png = new File(dir, "start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String report = "Started: " + path + "\nScreen: " + shown.getClass().getName() + "\n"
                + texts(shown).replaceAll("\n+", "\n") + "Screenshot: " + png.getAbsolutePath() + "\n";
        System.out.print(report);
        Files.write(new File(dir, "start-screen.txt").toPath(), report.getBytes(StandardCharsets.UTF_8));
        screen.pause().stop().destroy();
        assertEquals(login ? MainActivity.class : LoginActivity.class, shown.getClass());
    }
}
