/*
 * Robolectric tests of the small practice screen, set up like the capital tests but waiting on
 * evaluationDepth and taking the guide from strokeBuilder.points. They check that tracing saves a
 * best score, that erase after two strokes brings back the one-stroke score bar, and the controls.
 * They also check that a status body of a single O shows the upgrade dialog and leaves touch off.
 * statusUrl is captured per test instance and restored after each test.
 */
package alvirio.softwarehouse.english.alphabets.ui.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.List;

import alvirio.softwarehouse.english.alphabets.MainActivity;
import alvirio.softwarehouse.english.alphabets.R;
import alvirio.softwarehouse.english.alphabets.StartApp;
import alvirio.softwarehouse.english.alphabets.model.AlphabetItem;

@RunWith(RobolectricTestRunner.class)
public class PracticeSmallAlphabetFragmentTest {
    final String statusUrl = System.getProperty("statusUrl");
    MainActivity activity;

    @Before
    public void start() {
        StartApp.host();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void restoreStatusUrl() {
        System.setProperty("statusUrl", statusUrl);
    }

    PracticeSmallAlphabetFragment open(int index) throws InterruptedException {
        return (PracticeSmallAlphabetFragment) Practice.open(activity, R.id.nav_practice_small_alphabets, index);
    }

    void draw(PracticeSmallAlphabetFragment practice, List<AlphabetItem> stroke) throws InterruptedException {
        // Each stroke is turned into pad points with along, and draw waits until evaluationDepth
        // falls to zero.
        Practice.draw(practice.notepadView, Practice.along(stroke), PracticeSmallAlphabetFragment.evaluationDepth::get);
    }

    @Test
    public void tracingTheGuideScoresAndSavesABestScore() throws Exception {
        PracticeSmallAlphabetFragment practice = open(1);

        for (List<AlphabetItem> stroke : Practice.strokes(practice.strokeBuilder.points)) {
            draw(practice, stroke);
        }

        // The key carries the letter index 1 and small, and the default 0 fails the threshold when
        // nothing is saved.
        assertTrue(MainActivity.preferences.getInt("bestScore_alphabet_1_small", 0) >= 80);
    }

    @Test
    public void eraseAfterTwoStrokesRescoresWithOne() throws Exception {
        PracticeSmallAlphabetFragment practice = open(1);
        List<List<AlphabetItem>> strokes = Practice.strokes(practice.strokeBuilder.points);

        draw(practice, strokes.get(0));
        int oneStroke = Practice.scoreBar(PracticeSmallAlphabetFragment.linesBitmap);
        draw(practice, strokes.get(1));
        // The second stroke must change the bar, or the equality after erase would prove nothing.
        assertNotEquals(oneStroke, Practice.scoreBar(PracticeSmallAlphabetFragment.linesBitmap));
        practice.eraseButton.performClick();
        // Erase is expected to start an evaluation of its own, so the test waits on
        // evaluationDepth with no new stroke drawn.
        Practice.awaitEvaluation(PracticeSmallAlphabetFragment.evaluationDepth::get);

        assertEquals(oneStroke, Practice.scoreBar(PracticeSmallAlphabetFragment.linesBitmap));
        // Both checks run after the wait, so they read the state that the re-evaluation left.
        assertEquals(1, PracticeSmallAlphabetFragment.answerStrokes.get(PracticeSmallAlphabetFragment.answerStrokes.size() - 1).getAttempts());
    }

    @Test
    public void theControlsCycleStylesAndColoursAndMoveBetweenLetters() throws Exception {
        PracticeSmallAlphabetFragment practice = open(0);

        Practice.useControls(practice, practice.liningButton, practice.padColorButton, practice.brushButton, practice.wordsButton, practice.nextButton, practice.previousButton, "savedSmallAlphabetIndex");
    }

    @Test
    public void aBodyWithOButNoKShowsTheUpgradeDialogAndTouchStaysOff() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is one byte: write(int) sends the low byte of 'O'.
            exchange.sendResponseHeaders(200, 1);
            exchange.getResponseBody().write('O');
            exchange.close();
        });
        server.start();
        // The property is set before open so that the screen's first check reaches this server,
        // and @After restores it.
        System.setProperty("statusUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/status_v30.txt");
        try {
            PracticeSmallAlphabetFragment practice = open(0);

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.upgrade_required_description), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertNull(shadowOf(practice.notepadView).getOnTouchListener());
        } finally {
            server.stop(0);
        }
    }
}
