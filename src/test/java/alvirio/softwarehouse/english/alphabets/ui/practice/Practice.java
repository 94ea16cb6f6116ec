/*
 * Test helpers that the practice screen tests share to drive a screen under Robolectric. open
 * navigates the NavHostFragment to a destination with an alphabetIndex argument, then calls
 * settle. settle drains the main looper, polls until no thread runs BackgroundTask code, drains
 * again and moves the clock on a minute so delayed work runs. strokes and along turn a guide's
 * point list into one list of {x, y} pairs per stroke, which draw replays as touch events. draw
 * then waits on a caller-supplied counter of running evaluations before draining the looper, and
 * scoreBar reads the result from row 17 of a pad bitmap.
 */
package alvirio.softwarehouse.english.alphabets.ui.practice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import alvirio.softwarehouse.english.alphabets.MainActivity;
import alvirio.softwarehouse.english.alphabets.R;
import alvirio.softwarehouse.english.alphabets.async.BackgroundTask;
import alvirio.softwarehouse.english.alphabets.dialogs.WordsDialog;
import alvirio.softwarehouse.english.alphabets.model.AlphabetItem;

/** Test helper: drives a practice screen the way a user and the host would. */
public class Practice {

    /** Opens a practice screen through the navigation graph and lets its SLOW start finish. */
    static Fragment open(MainActivity activity, int destination, int alphabetIndex) throws InterruptedException {
        Bundle arguments = new Bundle();
        arguments.putInt("alphabetIndex", alphabetIndex);
        // The cast relies on nav_host_fragment being a NavHostFragment; anything else throws
        // ClassCastException here.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        host.getNavController().navigate(destination, arguments);
        // The screen is settled before it is read back, so the navigation transaction has
        // committed and its start has finished.
        settle();
        // The host's primary navigation fragment is the destination just navigated to, which the
        // caller casts to its screen class.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Waits for the status check's answer, then runs the guide animation to its end. */
    public static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(getMainLooper());
        // Runs what is already queued first, so work that starts on the main thread has begun
        // before the polling below looks for it.
        main.idle();
        // Polls at most 1000 times every 10 ms, about ten seconds, and then carries on without
        // failing if a check is still running.
        for (int i = 0; i < 1000 && checking(); i++) {
            Thread.sleep(10);
        }
        // A second idle delivers the answer that the finished check thread posted to the main
        // looper.
        main.idle();
        // The paused looper's clock moves on one minute, which runs delayed messages such as the
        // guide animation's frames.
        main.idleFor(Duration.ofMinutes(1));
    }

    /** Whether a status check's thread still runs; it posts its answer before it ends. */
    static boolean checking() {
        // Only threads alive now are seen, so a check counts as running until its thread ends,
        // after it has posted its answer.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // The prefix match also catches nested and anonymous classes such as
                // BackgroundTask$1.
                if (frame.getClassName().startsWith(BackgroundTask.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The guide's points split into the strokes a user draws: by stroke number. */
    static List<List<AlphabetItem>> strokes(List<AlphabetItem> guide) {
        List<List<AlphabetItem>> strokes = new ArrayList<>();
        for (int i = 0; i < guide.size(); i++) {
            // A new stroke starts whenever getStars differs from the previous point's value, so
            // stars 1,1,2,2,1 give three strokes [1,1], [2,2] and [1]: equal values that are not
            // adjacent stay apart. An empty guide gives an empty list.
            if (i == 0 || guide.get(i).getStars() != guide.get(i - 1).getStars()) {
                strokes.add(new ArrayList<>());
            }
            strokes.get(strokes.size() - 1).add(guide.get(i));
        }
        return strokes;
    }

    /**
     * Draws one stroke through pad points {x, y} (pad space is 900 by 900, fitted to the view),
     * then waits until the evaluations running have drawn their result.
     */
    static void draw(View pad, List<int[]> points, IntSupplier evaluationsRunning) throws InterruptedException {
        int width = pad.getMeasuredWidth(), height = pad.getMeasuredHeight();
        // Pad space maps onto the largest centred square. For example, a 1080 by 1920 view gives
        // side 1080, left 0 and top 420, so pad point {450, 450} lands at (540, 960).
        float side = Math.min(width, height);
        float left = (width - side) / 2, top = (height - side) / 2;
        long time = SystemClock.uptimeMillis();
        // A finger lifts where it last moved to.
        for (int i = 0; i <= points.size(); i++) {
            // The loop runs once more than there are points: DOWN on the first point, MOVE on the
            // middle ones, and an extra UP on the last point. One point gives DOWN then UP at the
            // same place, and an empty list fails on get(-1).
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.size() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int[] point = points.get(Math.min(i, points.size() - 1));
            // All events share one downTime, and each event time is 1 ms later than the one
            // before.
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, left + point[0] * side / 900, top + point[1] * side / 900, 0));
        }
        awaitEvaluation(evaluationsRunning);
    }

    /**
     * Polls the counter up to 3000 times every 10 ms, about thirty seconds, until it reaches zero.
     * It then idles the main looper so that results posted by the finished evaluations are drawn.
     * On timeout it carries on without failing.
     */
    static void awaitEvaluation(IntSupplier evaluationsRunning) throws InterruptedException {
        for (int i = 0; i < 3000 && evaluationsRunning.getAsInt() > 0; i++) {
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Length of the coloured part of the score bar that an evaluation draws at the pad's top. */
    static int scoreBar(Bitmap pad) {
        // The pixel at (897, 17) is taken as the background, and every pixel in row 17 from x 0 to
        // 899 that differs from it is counted, contiguous or not. The bitmap must be at least 900
        // wide and 18 tall.
        int black = pad.getPixel(897, 17), length = 0;
        for (int x = 0; x < 900; x++) {
            if (pad.getPixel(x, 17) != black) {
                length++;
            }
        }
        return length;
    }

    /**
     * Uses a practice screen's controls on letter 0: lining style, pad colour and brush colour
     * each step once and are saved, words opens WordsDialog at the letter, next and previous move.
     */
    static void useControls(Fragment practice, View lining, View pad, View brush, View words, View next, View previous, String savedIndexKey) throws InterruptedException {
        // Each control is clicked once, and the asserts expect exactly one step from the screen's
        // starting settings, so this needs the fresh preferences each test begins with.
        lining.performClick();
        pad.performClick();
        brush.performClick();
        assertEquals(2, MainActivity.preferences.getInt("savedNotepadLines", 0));
        assertEquals("YELLOW", MainActivity.preferences.getString("savedNotepadColor", ""));
        assertEquals("BLUE", MainActivity.preferences.getString("savedBrushColor", ""));

        words.performClick();
        // The idle commits the dialog fragment's transaction so that the lookup by tag finds it.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, ((WordsDialog) practice.getParentFragmentManager().findFragmentByTag("fragment_words_in_practice")).requireArguments().getInt("index"));
        ShadowDialog.getLatestDialog().dismiss();

        next.performClick();
        // Changing letter runs the screen's slow start again, so it is settled before the saved
        // index is read.
        settle();
        assertEquals(1, MainActivity.preferences.getInt(savedIndexKey, 0));
        previous.performClick();
        settle();
        // The default here is -1, not 0, so a missing key cannot pass for the expected 0. The same
        // holds for the default 0 against the expected 1 above.
        assertEquals(0, MainActivity.preferences.getInt(savedIndexKey, -1));
    }

    /**
     * Keeps the stroke's order and makes each point {getIndex, getScore}, the pad-space {x, y}
     * pair that draw expects.
     */
    static List<int[]> along(List<AlphabetItem> stroke) {
        List<int[]> points = new ArrayList<>();
        for (AlphabetItem point : stroke) {
            points.add(new int[]{point.getIndex(), point.getScore()});
        }
        return points;
    }
}
