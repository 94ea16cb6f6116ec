/*
 * Launches MainActivity under Robolectric at a fixed screen size and density and lets the main
 * looper finish its pending work. It then draws the window into a bitmap and writes it as a PNG.
 * host is shared with other tests: it makes every media data source report as playable, so screens
 * that create a MediaPlayer can run.
 */
package alvirio.softwarehouse.english.alphabets;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * The start: Robolectric is the host here. It starts MainActivity as a launcher would and writes
 * a picture of its window to target/start.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * The host's part, as a device's decoder: the app's sounds are known media. Graphics are
     * native for the whole package (package-info.java).
     */
    public static void host() {
        // Each source reports a 1000 ms duration and a 0 ms preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void start() throws Exception {
        host();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Idling runs queued work, so the drawn window shows the finished home screen rather than
        // a half-built one.
        shadowOf(getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the qualifiers above fix.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
