/*
 * Robolectric tests of QuizFragment, reached through the home screen's quiz button with
 * MainActivity.quizIndex set to 25 before the activity starts. answer finds the right choice as
 * the position of quizIndex in choiceLetters, then clicks that image or the next one round. Four
 * right answers store 1 under result_q1_25 to result_q4_25, show 4 in the result text and clear
 * quizInProgress. Next then moves quizIndex to 0 and counts a transition. A wrong answer stores 0,
 * and back during the quiz asks first, with yes returning home.
 */
package alvirio.softwarehouse.english.alphabets.ui.quiz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import alvirio.softwarehouse.english.alphabets.MainActivity;
import alvirio.softwarehouse.english.alphabets.R;
import alvirio.softwarehouse.english.alphabets.StartApp;

@RunWith(RobolectricTestRunner.class)
public class QuizFragmentTest {
    MainActivity activity;
    NavController navController;
    QuizFragment quiz;

    @Before
    public void start() {
        StartApp.host();
        // The static index is set before setupActivity so that the quiz opens at letter 25. It is
        // set again in every test, because static state outlives one test.
        MainActivity.quizIndex = 25;
        activity = Robolectric.setupActivity(MainActivity.class);
        navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
        activity.findViewById(R.id.button_english_quiz).performClick();
        // The idle completes the navigation so that the primary fragment below is the quiz.
        shadowOf(getMainLooper()).idle();
        quiz = (QuizFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    void answer(boolean right) {
        // If quizIndex is not in choiceLetters, indexOf gives -1: a right answer then throws, and
        // a wrong one clicks (−1+1)%4 = 0. For example, a right choice at 3 makes a wrong answer
        // click (3+1)%4 = 0.
        int choice = quiz.choiceLetters.indexOf(MainActivity.quizIndex);
        quiz.choiceImages[right ? choice : (choice + 1) % 4].performClick();
    }

    @Test
    public void fourRightAnswersStoreOnesAndShowFourOfFour() {
        for (int question = 1; question <= 4; question++) {
            assertTrue(MainActivity.quizInProgress);
            answer(true);
        }

        for (int question = 1; question <= 4; question++) {
            assertEquals(1, MainActivity.preferences.getInt("result_q" + question + "_25", 0));
        }
        assertEquals(activity.getString(R.string.quiz_result, 4), ((TextView) activity.findViewById(R.id.textView_quiz_result)).getText().toString());
        assertFalse(MainActivity.quizInProgress);

        activity.findViewById(R.id.button_quiz_next).performClick();
        // After index 25, next gives quizIndex 0 and raises quizTransitionCount from 0 to 1.
        assertEquals(0, MainActivity.quizIndex);
        assertEquals(1, MainActivity.preferences.getInt("quizTransitionCount", 0));
        assertTrue(MainActivity.quizInProgress);
    }

    @Test
    public void aWrongAnswerStoresZero() {
        // Seeding 1 first means a stored 0 proves the wrong answer was written, not read as a
        // default.
        MainActivity.preferences.edit().putInt("result_q1_25", 1).apply();

        answer(false);

        assertEquals(0, MainActivity.preferences.getInt("result_q1_25", 1));
        assertEquals(activity.getString(R.string.quiz_wrong), ((TextView) activity.findViewById(R.id.textView_quiz_result)).getText().toString());
    }

    @Test
    public void backDuringTheQuizAsksAndYesLeavesIt() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog keeps the quiz open, so the destination is still nav_english_quizzes.
        assertEquals(R.id.nav_english_quizzes, navController.getCurrentDestination().getId());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The idle runs the navigation that the positive button triggers.
        shadowOf(getMainLooper()).idle();

        assertEquals(R.id.nav_home, navController.getCurrentDestination().getId());
        assertFalse(MainActivity.quizInProgress);
    }
}
