/*
 * The tests run shared helpers once for each kind, capital and small. show navigates and idles.
 * view finds a view from an id name built from the kind and the letter. assertIcon checks the two
 * layers of a letter icon. showsBandsAndHeadersAndResets seeds best scores and checks the star
 * bands, the headers and the reset button. tapLetterThen opens a letter's dialog, checks its
 * best-score line, taps one of its buttons and returns the arguments of the screen that opens.
 */
package alvirio.softwarehouse.english.alphabets.ui.list;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import alvirio.softwarehouse.english.alphabets.Pictures;
import alvirio.softwarehouse.english.alphabets.R;
import alvirio.softwarehouse.english.alphabets.StartApp;
import alvirio.softwarehouse.english.alphabets.ui.practice.Practice;

/** The capital and small letter lists, and the letter dialogs they open. */
@RunWith(RobolectricTestRunner.class)
public class AlphabetListsTest {
    MainActivity activity;
    NavController navController;

    @Before
    public void start() {
        StartApp.host();
        activity = Robolectric.setupActivity(MainActivity.class);
        navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    void show(int list) {
        navController.navigate(list);
        shadowOf(getMainLooper()).idle();
    }

    <T extends View> T view(String name) {
        // getIdentifier resolves an id from a name such as imageView_alphabet_3_capital, so one
        // helper covers all 26 letters of both kinds. It returns 0 for an unknown name, and
        // findViewById then gives null.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    void assertIcon(String kind, int letter, int stars, int mark) {
        // The icon is a LayerDrawable with the star band at layer 0 and the done mark at layer 1.
        LayerDrawable icon = (LayerDrawable) ((ImageView) view("imageView_alphabet_" + letter + "_" + kind)).getDrawable();
        assertTrue(Pictures.shows(icon.getDrawable(0), stars));
        assertTrue(Pictures.shows(icon.getDrawable(1), mark));
    }

    void showsBandsAndHeadersAndResets(int list, String kind) {
        show(list);
        // No scores are saved yet, so the header counts 0 completed letters.
        assertEquals("Completed 0 of 26 letters", text("text_completed_header_" + kind));
        assertEquals(activity.getString(R.string.avg_score_header), text("text_avgScore_header_" + kind));

        int[] scores = {59, 60, 70, 80, 0, 90};
        for (int i = 0; i < scores.length; i++) {
            MainActivity.preferences.edit().putInt("bestScore_alphabet_" + i + "_" + kind, scores[i]).apply();
        }
        show(list);
        // 59 gets no stars but still the done mark; 60, 70 and 80 get one, two and three stars; 0
        // gets neither. So any nonzero score counts as done, and stars start at 60.
        assertIcon(kind, 0, R.mipmap.ic_empty, R.mipmap.ic_mark_done);
        assertIcon(kind, 1, R.mipmap.ic_stars_1, R.mipmap.ic_mark_done);
        assertIcon(kind, 2, R.mipmap.ic_stars_2, R.mipmap.ic_mark_done);
        assertIcon(kind, 3, R.mipmap.ic_stars_3, R.mipmap.ic_mark_done);
        assertIcon(kind, 4, R.mipmap.ic_empty, R.mipmap.ic_empty);
        assertEquals("Completed 5 of 26 letters", text("text_completed_header_" + kind));
        // The average covers only the five nonzero scores: (59 + 60 + 70 + 80 + 90) / 5 = 359 / 5
        // = 71.8.
        assertEquals("Average score: 71.8%", text("text_avgScore_header_" + kind));

        ((View) view("button_reset_bestScores_" + kind)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // After the reset, letter 5 reads 0, the header drops back to 0 and letter 3 loses both
        // its stars and its mark.
        assertEquals(0, MainActivity.preferences.getInt("bestScore_alphabet_5_" + kind, -1));
        assertEquals("Completed 0 of 26 letters", text("text_completed_header_" + kind));
        assertIcon(kind, 3, R.mipmap.ic_empty, R.mipmap.ic_empty);
    }

    @Test
    public void capitalListShowsBandsAndHeadersAndResets() {
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 9).apply();
        showsBandsAndHeadersAndResets(R.id.nav_english_alphabets_capital, "capital");
        // The reset also sets the saved index of this kind to 0, replacing the 9 written before.
        assertEquals(0, MainActivity.preferences.getInt("savedCapitalAlphabetIndex", -1));
    }

    @Test
    public void smallListShowsBandsAndHeadersAndResets() {
        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 9).apply();
        showsBandsAndHeadersAndResets(R.id.nav_english_alphabets_small, "small");
        assertEquals(0, MainActivity.preferences.getInt("savedSmallAlphabetIndex", -1));
    }

    Bundle tapLetterThen(int list, String kind, int letter, int button) throws InterruptedException {
        show(list);
        ((View) view("imageView_alphabet_" + letter + "_" + kind)).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String bestScore = ((TextView) dialog.findViewById(R.id.textView_dialog_bestScore)).getText().toString();
        // The expected line is the best_score text, a space, the stored score or 0, then
        // percent_correct.
        assertEquals(activity.getString(R.string.best_score) + " " + MainActivity.preferences.getInt("bestScore_alphabet_" + letter + "_" + kind, 0) + activity.getString(R.string.percent_correct), bestScore);
        dialog.findViewById(button).performClick();
        Practice.settle();
        // The arguments of the destination the tapped button navigated to.
        return navController.getCurrentBackStackEntry().getArguments();
    }

    void dialogOpensPracticeAndWordsAtTheLetter(int list, String kind, int practice) throws InterruptedException {
        // Letter 3 gets a best score of 75 and becomes the saved index for this kind, so tapping
        // letter 3 expects counter 0.
        MainActivity.preferences.edit().putInt("bestScore_alphabet_3_" + kind, 75).putInt("saved" + (kind.equals("capital") ? "Capital" : "Small") + "AlphabetIndex", 3).apply();

        Bundle arguments = tapLetterThen(list, kind, 3, R.id.button_dialog_start_practice);
        assertEquals(practice, navController.getCurrentDestination().getId());
        assertEquals(3, arguments.getInt("alphabetIndex"));
        assertEquals(0, arguments.getInt("transitionCounter"));

        // Letter 8 differs from the saved 3, so the counter is 1.
        arguments = tapLetterThen(list, kind, 8, R.id.button_dialog_start_practice);
        assertEquals(1, arguments.getInt("transitionCounter"));

        arguments = tapLetterThen(list, kind, 5, R.id.button_dialog_start_words);
        assertEquals(R.id.nav_learn_words, navController.getCurrentDestination().getId());
        assertEquals(5, arguments.getInt("wordIndex"));
        // The words button passes wordIndex 5, with counter 1 because 5 differs from the saved
        // words index.
        assertEquals(1, arguments.getInt("transitionCounter"));
    }

    @Test
    public void capitalDialogOpensPracticeAndWordsAtTheLetter() throws Exception {
        dialogOpensPracticeAndWordsAtTheLetter(R.id.nav_english_alphabets_capital, "capital", R.id.nav_practice_capital_alphabets);
    }

    @Test
    public void smallDialogOpensPracticeAndWordsAtTheLetter() throws Exception {
        dialogOpensPracticeAndWordsAtTheLetter(R.id.nav_english_alphabets_small, "small", R.id.nav_practice_small_alphabets);
    }
}
