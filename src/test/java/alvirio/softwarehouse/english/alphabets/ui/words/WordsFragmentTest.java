/*
 * Robolectric tests of word screen navigation. Home's continue button opens the saved word index,
 * and next saves that index plus one and counts a transition. Going back then gives the home
 * button the continue label and the ic_alphabet_6_capital picture. Opening the screen hides
 * previous, and showWord(25) hides next. A WordsDialog made for index 9 opens the screen there and
 * saves 9 as the word index.
 */
package alvirio.softwarehouse.english.alphabets.ui.words;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import alvirio.softwarehouse.english.alphabets.MainActivity;
import alvirio.softwarehouse.english.alphabets.Pictures;
import alvirio.softwarehouse.english.alphabets.R;
import alvirio.softwarehouse.english.alphabets.dialogs.WordsDialog;

@RunWith(RobolectricTestRunner.class)
public class WordsFragmentTest {
    MainActivity activity;
    NavController navController;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void homeOpensTheSavedWordAndNextIsContinuedFromHome() {
        // Saved before navigating home, so the home screen reads 5.
        MainActivity.preferences.edit().putInt("savedWordsIndex", 5).apply();
        navController.navigate(R.id.nav_home);
        shadowOf(getMainLooper()).idle();

        click(R.id.button_continue_words);
        assertEquals(R.id.nav_learn_words, navController.getCurrentDestination().getId());
        assertEquals(5, MainActivity.wordsIndex);
        click(R.id.button_words_next);
        // Next from 5 saves 6 and raises alphabetsAndWordsTransitionCount from 0 to 1.
        assertEquals(6, MainActivity.preferences.getInt("savedWordsIndex", 0));
        assertEquals(1, MainActivity.preferences.getInt("alphabetsAndWordsTransitionCount", 0));

        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        Button wordsButton = activity.findViewById(R.id.button_continue_words);
        assertEquals(activity.getString(R.string.continue_eng_words), wordsButton.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable; Pictures.shows compares it with
        // the mipmap after the saved index became 6.
        assertTrue(Pictures.shows(wordsButton.getCompoundDrawables()[0], R.mipmap.ic_alphabet_6_capital));
    }

    @Test
    public void theLastWordHidesNextAndTheFirstHidesPrevious() {
        navController.navigate(R.id.nav_learn_words);
        shadowOf(getMainLooper()).idle();
        // Previous is checked right after opening, before any word is chosen.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.button_words_previous).getVisibility());

        WordsFragment words = (WordsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        // showWord is called on the fragment directly, without clicking through to index 25.
        words.showWord(25);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.button_words_next).getVisibility());
    }

    @Test
    public void wordsDialogOpensTheScreenAtItsLetter() {
        WordsDialog.newInstance(9).show(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager(), "words");
        shadowOf(getMainLooper()).idle();

        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_open_words).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(R.id.nav_learn_words, navController.getCurrentDestination().getId());
        // The dialog's index 9 must reach savedWordsIndex, and the count of 1 shows that exactly
        // one transition was recorded.
        assertEquals(9, MainActivity.preferences.getInt("savedWordsIndex", 0));
        assertEquals(1, MainActivity.preferences.getInt("alphabetsAndWordsTransitionCount", 0));
    }
}
