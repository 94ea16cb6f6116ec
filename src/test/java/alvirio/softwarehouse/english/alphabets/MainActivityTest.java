/*
 * Robolectric tests of MainActivity's start-up and back handling. They check that a fresh install
 * opens home and seeds preferences, and that an upgrade from below version 23 resets progress but
 * keeps best scores and the capital index. They also check that every drawer entry reaches its
 * destination, that back on home exits only after two presses within two seconds, and that back
 * elsewhere returns home. Each test builds its own activity with setupActivity. State is read
 * through MainActivity.preferences or a SharedPreferences handle opened by name.
 */
package alvirio.softwarehouse.english.alphabets;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import alvirio.softwarehouse.english.alphabets.ui.practice.Practice;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Looks the controller up through the host view, so it reflects navigation from buttons, the
     * drawer and back presses alike.
     */
    static NavController navController(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    @Test
    public void freshInstallStartsOnHomeAndSeedsPreferences() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(R.id.nav_home, navController(activity).getCurrentDestination().getId());
        // The start labels, rather than the continue labels, show that no progress was saved.
        assertEquals(activity.getString(R.string.start_practice_eng_capital), ((Button) activity.findViewById(R.id.button_continue_capital_alphabets)).getText().toString());
        assertEquals(activity.getString(R.string.start_eng_words), ((Button) activity.findViewById(R.id.button_continue_words)).getText().toString());
        // firstRun false and a version code of 30 show that seeding ran and was recorded; BLACK is
        // the seeded brush color.
        assertFalse(MainActivity.preferences.getBoolean("firstRun", true));
        assertEquals(30, MainActivity.preferences.getInt("appVersionCode", 0));
        assertEquals("BLACK", MainActivity.preferences.getString("savedBrushColor", ""));
        // The -1 default makes this fail unless seeding wrote a 0 under result_q4_27.
        assertEquals(0, MainActivity.preferences.getInt("result_q4_27", -1));
    }

    /**
     * Writes the state an older install would leave: firstRun done, the given version code, and
     * one value for each kind of key the upgrade handles. clear runs first so earlier values do
     * not leak in. apply is enough, because SharedPreferences updates its in-memory values at
     * once.
     */
    SharedPreferences savedByVersion(int versionCode) {
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("com.example.english.alphabets", Context.MODE_PRIVATE);
        saved.edit().clear().putBoolean("firstRun", false).putInt("appVersionCode", versionCode)
                .putInt("savedWordsIndex", 7).putLong("lastQuizBannerClickedTimeStamp", 99).putInt("result_q2_5", 1)
                .putInt("alphabetsAndWordsTransitionCount", 4).putInt("quizTransitionCount", 3)
                .putInt("bestScore_alphabet_5_small", 90).putInt("savedCapitalAlphabetIndex", 6).apply();
        return saved;
    }

    @Test
    public void anUpgradeFromBelowVersion23ResetsProgressButKeepsBestScores() {
        SharedPreferences saved = savedByVersion(22);
        // Creating the activity runs the version check against the saved state.
        Robolectric.setupActivity(MainActivity.class);

        // Progress keys drop to 0 and the version code moves to 30, while the best score and
        // savedCapitalAlphabetIndex keep their values.
        assertEquals(30, saved.getInt("appVersionCode", 0));
        assertEquals(0, saved.getInt("savedWordsIndex", -1));
        assertEquals(0, saved.getLong("lastQuizBannerClickedTimeStamp", -1));
        assertEquals(0, saved.getInt("result_q2_5", -1));
        assertEquals(0, saved.getInt("alphabetsAndWordsTransitionCount", -1));
        assertEquals(0, saved.getInt("quizTransitionCount", -1));
        assertEquals(90, saved.getInt("bestScore_alphabet_5_small", 0));
        assertEquals(6, saved.getInt("savedCapitalAlphabetIndex", 0));

        // At version 23 nothing is reset: the version code stays 23 and progress keeps its values.
        // So the reset applies only below 23.
        saved = savedByVersion(23);
        Robolectric.setupActivity(MainActivity.class);

        assertEquals(23, saved.getInt("appVersionCode", 0));
        assertEquals(7, saved.getInt("savedWordsIndex", -1));
        assertEquals(3, saved.getInt("quizTransitionCount", -1));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        // host makes the media sources known, so screens that play sound when opened, such as the
        // quiz, can create their players.
        StartApp.host();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        NavigationView drawer = activity.findViewById(R.id.nav_view);

        int[] entries = {R.id.nav_english_alphabets_capital, R.id.nav_english_alphabets_small, R.id.nav_practice_capital_alphabets,
                R.id.nav_practice_small_alphabets, R.id.nav_learn_words, R.id.nav_english_quizzes, R.id.nav_about, R.id.nav_home};
        for (int entry : entries) {
            // performIdentifierAction runs the menu item's action as a tap would, with no flags.
            drawer.getMenu().performIdentifierAction(entry, 0);
            Practice.settle();
            assertEquals(entry, navController(activity).getCurrentDestination().getId());
        }
    }

    @Test
    public void backOnHomeExitsOnlyOnASecondPressWithinTwoSeconds() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.onBackPressed();
        // The first press only shows the toast and leaves the activity running.
        assertEquals("Tap again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Waiting 2001 ms, just past two seconds, makes the next press count as a new first press:
        // the toast shows again and the activity does not finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2001));
        // Clears the earlier toast, so the next assertion sees a newly shown one.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("Tap again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The third press comes 1500 ms after the second, inside the window, so the activity
        // finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnAnotherScreenReturnsHome() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.button_about).performClick();
        // idle runs the queued navigation so the about destination becomes current.
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.nav_about, navController(activity).getCurrentDestination().getId());

        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();

        assertEquals(R.id.nav_home, navController(activity).getCurrentDestination().getId());
        // No toast shows that back away from home is not counted as an exit press.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
    }
}
