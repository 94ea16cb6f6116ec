/*
 * Robolectric tests of the capital practice screen. Each test starts StartApp.host, sets up
 * MainActivity, opens a letter through Practice and drives it with strokes, clicks or a local HTTP
 * server. They check that a best score is saved, that a scribble off the guide scores a shorter
 * bar than a trace, the offline dialog, that a replay releases the player, which answer wins when
 * two status checks overlap, and the controls. The statusUrl system property is captured per test
 * instance and written back after each test, because some tests point it elsewhere.
 */
package alvirio.softwarehouse.english.alphabets.ui.practice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.InetSocketAddress;

import java.util.Arrays;
import java.util.List;

import alvirio.softwarehouse.english.alphabets.MainActivity;
import alvirio.softwarehouse.english.alphabets.R;
import alvirio.softwarehouse.english.alphabets.StartApp;
import alvirio.softwarehouse.english.alphabets.model.AlphabetItem;

@RunWith(RobolectricTestRunner.class)
public class PracticeCapitalAlphabetFragmentTest {
    /**
     * JUnit makes a new instance for every test, so this reads the property before that test
     * changes it.
     */
    final String statusUrl = System.getProperty("statusUrl");
    MainActivity activity;

    @Before
    public void start() {
        StartApp.host();
        // setupActivity creates, starts and resumes MainActivity after the host is prepared.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void restoreStatusUrl() {
        System.setProperty("statusUrl", statusUrl);
    }

    PracticeCapitalAlphabetFragment open(int index) throws InterruptedException {
        return (PracticeCapitalAlphabetFragment) Practice.open(activity, R.id.nav_practice_capital_alphabets, index);
    }

    void draw(PracticeCapitalAlphabetFragment practice, List<int[]> points) throws InterruptedException {
        // evaluationCount is the counter that draw waits on to reach zero after each stroke.
        Practice.draw(practice.notepadView, points, PracticeCapitalAlphabetFragment.evaluationCount::get);
    }

    void trace(PracticeCapitalAlphabetFragment practice) throws InterruptedException {
        // The strokes come from the guide's own points, so the drawing follows the guide exactly.
        for (List<AlphabetItem> stroke : Practice.strokes(practice.guide.points)) {
            draw(practice, Practice.along(stroke));
        }
    }

    @Test
    public void tracingTheGuideScoresAndSavesABestScore() throws Exception {
        PracticeCapitalAlphabetFragment practice = open(7);

        trace(practice);

        // The default 0 means a score that was never saved fails the 80 threshold.
        assertTrue(MainActivity.preferences.getInt("bestScore_alphabet_7_capital", 0) >= 80);
    }

    @Test
    public void aScribbleAwayFromTheGuideScoresLowerThanATrace() throws Exception {
        PracticeCapitalAlphabetFragment practice = open(0);

        // One straight stroke along y 150 across the pad, away from the guide of letter 0.
        draw(practice, Arrays.asList(new int[]{150, 150}, new int[]{450, 150}, new int[]{750, 150}));
        // The scribble's bar is read before erase and tracing, because each evaluation redraws the
        // same static padBitmap.
        int scribble = Practice.scoreBar(PracticeCapitalAlphabetFragment.padBitmap);
        practice.eraseButton.performClick();
        trace(practice);

        assertTrue(scribble < Practice.scoreBar(PracticeCapitalAlphabetFragment.padBitmap));
    }

    @Test
    public void withoutInternetTheNoInternetDialogShowsAndTouchStaysOff() throws Exception {
        // Loopback port 1 normally refuses connections, so the first check fails quickly. The
        // property is set before open so that the screen's first check uses it.
        System.setProperty("statusUrl", "http://127.0.0.1:1/status_v30.txt");

        PracticeCapitalAlphabetFragment practice = open(0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.no_internet_description), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A null touch listener means the pad takes no drawing.
        assertNull(shadowOf(practice.notepadView).getOnTouchListener());
    }

    @Test
    public void replayingALetterReleasesTheFinishedPlayer() throws Exception {
        PracticeCapitalAlphabetFragment practice = open(0);
        // The static field is read before the click, because a replay replaces it with a new
        // player.
        MediaPlayer finished = PracticeCapitalAlphabetFragment.player;

        practice.alphabetView.performClick();
        Practice.settle();

        // END is the state ShadowMediaPlayer enters after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
    }

    @Test
    public void aFailedCheckAfterASlowAnswerReadsOfflineAndTheAnswerStillCounts() throws Exception {
        PracticeCapitalAlphabetFragment practice = open(0);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // The declared length 2 matches the two bytes of OK, which this server sends only
            // after a 500 ms sleep.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("OK".getBytes());
            exchange.close();
        });
        server.start();
        try {
            // The slow check starts first and the failing one second, so the failure's answer is
            // posted first and the slow OK after it.
            practice.checkServerStatus("http://127.0.0.1:" + server.getAddress().getPort() + "/status_v30.txt");
            practice.checkServerStatus("http://127.0.0.1:1/status_v30.txt");
            // Both answers wait on the main thread: the failure's first, the slow one's after it.
            while (Practice.checking()) {
                Thread.sleep(10);
            }
            // One idle runs both posted answers in order, so networkAvailable ends as the later,
            // slow answer set it.
            shadowOf(getMainLooper()).idle();

            assertTrue(PracticeCapitalAlphabetFragment.networkAvailable);
        } finally {
            // The server stops with no delay, and it sits in finally so it stops even when the
            // assert fails.
            server.stop(0);
        }
    }

    @Test
    public void theControlsCycleStylesAndColoursAndMoveBetweenLetters() throws Exception {
        PracticeCapitalAlphabetFragment practice = open(0);

        Practice.useControls(practice, practice.liningStyleButton, practice.padColorButton, practice.brushButton, practice.wordsButton, practice.nextButton, practice.previousButton, "savedCapitalAlphabetIndex");
    }
}
