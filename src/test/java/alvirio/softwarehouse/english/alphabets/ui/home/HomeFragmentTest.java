/*
 * Tests the home screen's buttons against saved progress. Before each test, host makes media
 * sources known and a fresh MainActivity is set up. showHomeWith writes one preference and returns
 * to home, so the new home screen reads the value. The tests cover continuing the capital practice
 * at a saved letter, the small practice starting over after the last letter, the other buttons
 * reaching their destinations, and the buy button opening the store app or falling back to the web
 * page.
 */
package alvirio.softwarehouse.english.alphabets.ui.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alvirio.softwarehouse.english.alphabets.MainActivity;
import alvirio.softwarehouse.english.alphabets.Pictures;
import alvirio.softwarehouse.english.alphabets.R;
import alvirio.softwarehouse.english.alphabets.StartApp;
import alvirio.softwarehouse.english.alphabets.ui.practice.Practice;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    MainActivity activity;
    NavController navController;

    @Before
    public void start() {
        StartApp.host();
        activity = Robolectric.setupActivity(MainActivity.class);
        navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    /** Saves progress, then shows Home anew so it reads it. */
    void showHomeWith(String key, int index) {
        MainActivity.preferences.edit().putInt(key, index).apply();
        // Navigating to home again creates a new home screen, which reads the value just written.
        navController.navigate(R.id.nav_home);
        // idle runs the navigation and layout queued on the main looper.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aSavedCapitalIndexIsContinuedAtThatLetter() throws Exception {
        showHomeWith("savedCapitalAlphabetIndex", 4);
        Button capitalButton = activity.findViewById(R.id.button_continue_capital_alphabets);
        // With 4 saved, the button reads continue and shows letter 4's capital icon as its start
        // drawable, slot 0 of the relative array.
        assertEquals(activity.getString(R.string.continue_practice_eng_capital), capitalButton.getText().toString());
        assertTrue(Pictures.shows(capitalButton.getCompoundDrawablesRelative()[0], R.mipmap.ic_alphabet_4_capital));

        capitalButton.performClick();
        Practice.settle();

        assertEquals(R.id.nav_practice_capital_alphabets, navController.getCurrentDestination().getId());
        // MainActivity.capitalIndex shows that the practice screen opened at letter 4.
        assertEquals(4, MainActivity.capitalIndex);
    }

    @Test
    public void theLastSmallLetterStartsOver() throws Exception {
        showHomeWith("savedSmallAlphabetIndex", 25);
        Button smallButton = activity.findViewById(R.id.button_continue_small_alphabets);
        // With 25, the last letter, saved, there is nothing to continue: the button reads start
        // and shows letter 0's small icon.
        assertEquals(activity.getString(R.string.start_practice_eng_small), smallButton.getText().toString());
        assertTrue(Pictures.shows(smallButton.getCompoundDrawablesRelative()[0], R.mipmap.ic_alphabet_0_small));

        smallButton.performClick();
        Practice.settle();

        assertEquals(R.id.nav_practice_small_alphabets, navController.getCurrentDestination().getId());
        // The practice destination receives alphabetIndex 0 as its argument.
        assertEquals(0, navController.getCurrentBackStackEntry().getArguments().getInt("alphabetIndex"));
    }

    @Test
    public void theOtherButtonsOpenTheirScreens() {
        int[][] buttons = {{R.id.button_urdu_alphabets_capital, R.id.nav_english_alphabets_capital},
                {R.id.button_urdu_alphabets_small, R.id.nav_english_alphabets_small},
                {R.id.button_english_quiz, R.id.nav_english_quizzes}, {R.id.button_about, R.id.nav_about}};
        for (int[] button : buttons) {
            activity.findViewById(button[0]).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(button[1], navController.getCurrentDestination().getId());
            // popBackStack returns to home, so the next button in the list exists in the current
            // view hierarchy.
            navController.popBackStack();
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void buyAppOpensTheStoreAppOrElseTheStorePage() {
        activity.findViewById(R.id.button_buy_app).performClick();
        // With activity checks off, the store app's market uri is recorded as started.
        assertEquals(Uri.parse("market://details?id=com.example.english.alphabet"), shadowOf(activity).getNextStartedActivity().getData());

        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.english.alphabet"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The browser is registered only for the https page, and then checkActivities is turned
        // on. The market intent now fails to resolve, so the second tap must fall back to the web
        // page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.button_buy_app).performClick();

        assertEquals(page.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
