/*
 * Runs a four-question quiz for the letter held in MainActivity.quizIndex and moves to the next
 * letter on request. onCreateView binds the views and calls startQuiz, which resets the score and
 * asks question 1. Each choice click calls answer, which saves the result, counts it, and then
 * either asks the next question or calls showResult. The fields question, rightAnswers and
 * choiceLetters carry state between these calls. MainActivity.quizInProgress is true while
 * questions remain and false once the result shows or the view is destroyed. nextLetter advances
 * the shared index, adds to a transition count in preferences and restarts the quiz.
 */
package alvirio.softwarehouse.english.alphabets.ui.quiz;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import alvirio.softwarehouse.english.alphabets.MainActivity;
import alvirio.softwarehouse.english.alphabets.R;
import alvirio.softwarehouse.english.alphabets.dialogs.CapitalAlphabetDialog;
import alvirio.softwarehouse.english.alphabets.dialogs.SmallAlphabetDialog;
import alvirio.softwarehouse.english.alphabets.dialogs.WordsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.IntUnaryOperator;

/**
 * Quiz on letter MainActivity.quizIndex: four questions in turn, each with four picture choices.
 * Each answer is stored as result_qN_index, 1 right and 0 wrong; after the fourth the number
 * right is shown and next moves on to the following letter.
 */
public class QuizFragment extends Fragment {

    /**
     * Letter sounds by index, 0 to 25.
     */
    public static final int[] SOUNDS = {
            R.raw.a_0, R.raw.a_1, R.raw.a_2, R.raw.a_3, R.raw.a_4, R.raw.a_5, R.raw.a_6, R.raw.a_7,
            R.raw.a_8, R.raw.a_9, R.raw.a_10, R.raw.a_11, R.raw.a_12, R.raw.a_13, R.raw.a_14,
            R.raw.a_15, R.raw.a_16, R.raw.a_17, R.raw.a_18, R.raw.a_19, R.raw.a_20, R.raw.a_21,
            R.raw.a_22, R.raw.a_23, R.raw.a_24, R.raw.a_25};

    View rootView;
    TextView questionText, resultText;
    ImageView letterImage;
    ImageView[] choiceImages = new ImageView[4];
    Button nextButton;
    /**
     * Holds the player for the current sound. playSound releases the previous player before
     * creating the next, and onDestroyView releases the last one.
     */
    MediaPlayer player;
    /**
     * question is the number being asked, 1 to 4, and answer builds its preference key from it.
     * rightAnswers counts the correct answers since startQuiz.
     */
    int question, rightAnswers;
    /**
     * The letters behind choiceImages, in the same order.
     */
    List<Integer> choiceLetters;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quiz, container, false);
        questionText = rootView.findViewById(R.id.textView_quiz_question);
        resultText = rootView.findViewById(R.id.textView_quiz_result);
        letterImage = rootView.findViewById(R.id.imageView_quiz_letter);
        choiceImages[0] = rootView.findViewById(R.id.imageView_quiz_choice_0);
        choiceImages[1] = rootView.findViewById(R.id.imageView_quiz_choice_1);
        choiceImages[2] = rootView.findViewById(R.id.imageView_quiz_choice_2);
        choiceImages[3] = rootView.findViewById(R.id.imageView_quiz_choice_3);
        nextButton = rootView.findViewById(R.id.button_quiz_next);

        nextButton.setOnClickListener(view -> nextLetter());
        // Runs every time the view is created, so returning to this screen always starts the
        // current letter at question 1 with a score of zero.
        startQuiz();
        return rootView;
    }

    public void startQuiz() {
        rightAnswers = 0;
        resultText.setText("");
        // Next stays hidden until showResult, so the letter can only be left after all four
        // questions are answered.
        nextButton.setVisibility(View.INVISIBLE);
        MainActivity.quizInProgress = true;
        askQuestion(1);
    }

    /**
     * Questions 1 and 2 play the letter's sound and ask for its capital and small letter; 3 and 4
     * show its capital letter and ask for its word picture and small letter.
     */
    public void askQuestion(int number) {
        // Set before the choice listeners are attached, so answer writes to this question's key.
        question = number;
        int index = MainActivity.quizIndex;
        // Maps a letter index to the picture resource shown on a choice; which mapping is used
        // depends on the question.
        IntUnaryOperator pictures;
        switch (number) {
            case 1:
                questionText.setText(R.string.quiz_q1);
                pictures = CapitalAlphabetDialog::getLetterImage;
                break;
            case 2:
                questionText.setText(R.string.quiz_q2);
                pictures = SmallAlphabetDialog::getLetterImage;
                break;
            case 3:
                questionText.setText(R.string.quiz_q3);
                pictures = letter -> WordsDialog.WORD_PICTURES[letter];
                break;
            // Any number other than 1, 2 or 3 lands here and is handled as question 4.
            default:
                questionText.setText(R.string.quiz_q4);
                pictures = SmallAlphabetDialog::getLetterImage;
                break;
        }
        // The sound questions hide the letter image, so the letter must be recognised from the
        // sound alone. The picture questions show the capital letter instead.
        if (number <= 2) {
            letterImage.setVisibility(View.INVISIBLE);
            playSound(SOUNDS[index]);
        } else {
            letterImage.setImageResource(CapitalAlphabetDialog.getLetterImage(index));
            letterImage.setVisibility(View.VISIBLE);
        }

        // The right letter and three others, in random order.
        List<Integer> others = new ArrayList<>();
        // Leaving index out of others guarantees that the three wrong choices differ from the
        // right letter; taking them from a shuffled list of distinct letters keeps them distinct
        // from each other.
        for (int i = 0; i < 26; i++) {
            if (i != index) others.add(i);
        }
        Collections.shuffle(others);
        // The sublist is copied into a new list because adding to the sublist view would also
        // change others.
        choiceLetters = new ArrayList<>(others.subList(0, 3));
        choiceLetters.add(index);
        // The second shuffle moves the right letter away from the last position it was appended
        // to.
        Collections.shuffle(choiceLetters);
        for (int c = 0; c < 4; c++) {
            // Each listener captures its own letter. Example: with choiceLetters [17, 2, 9, 23]
            // and index 2, only the second image answers right. Each askQuestion replaces the
            // earlier question's listeners.
            int letter = choiceLetters.get(c);
            choiceImages[c].setImageResource(pictures.applyAsInt(letter));
            choiceImages[c].setOnClickListener(view -> answer(letter == index));
        }
    }

    public void answer(boolean right) {
        // The key combines question and letter. Example: question 3 on letter 7 writes
        // result_q3_7, and a later quiz on the same letter overwrites it.
        MainActivity.preferences.edit().putInt("result_q" + question + "_" + MainActivity.quizIndex, right ? 1 : 0).apply();
        if (right) rightAnswers++;
        // askQuestion does not clear this text, so the right or wrong feedback stays visible while
        // the next question shows.
        resultText.setText(right ? R.string.quiz_right : R.string.quiz_wrong);
        if (question < 4) {
            askQuestion(question + 1);
        } else {
            showResult();
        }
    }

    public void showResult() {
        MainActivity.quizInProgress = false;
        // Clearing the listeners stops further taps from calling answer with question still at 4.
        // Such taps would rewrite the question 4 result and raise rightAnswers past the total
        // shown.
        for (ImageView choice : choiceImages) {
            choice.setOnClickListener(null);
        }
        // quiz_result is formatted with rightAnswers, which ranges from 0 to 4.
        resultText.setText(getString(R.string.quiz_result, rightAnswers));
        nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * Letter 25 is followed by 0.
     */
    public void nextLetter() {
        // Example: 25 + 1 = 26, and 26 % 26 = 0.
        MainActivity.quizIndex = (MainActivity.quizIndex + 1) % 26;
        // Adds 1 to quizTransitionCount for each move to a new letter; for example, 3 becomes 4.
        int transitionCount = MainActivity.preferences.getInt("quizTransitionCount", 0);
        MainActivity.preferences.edit().putInt("quizTransitionCount", transitionCount + 1).apply();
        // Restarting resets the score, hides next and asks question 1 for the new letter.
        startQuiz();
    }

    public void playSound(int audioFile) {
        // Releasing first frees the previous player, so moving quickly through questions does not
        // leave several players holding audio resources.
        if (player != null) {
            player.release();
        }
        // MediaPlayer.create returns a prepared player, so start can follow directly.
        player = MediaPlayer.create(getContext(), audioFile);
        player.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.doubleBackToExit = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here as well, so a quiz left partway through does not leave quizInProgress true
        // for other screens.
        MainActivity.quizInProgress = false;
        player.release();
        // Nulling after release makes the next playSound skip releasing a player that is already
        // released.
        player = null;
    }
}
