/*
 * Shows the word picture and the capital letter for one letter, and steps through the letters with
 * the previous and next buttons. onCreateView adds the caller's transitionCounter to a shared
 * count in preferences, wires both buttons to moveTo and shows the wordIndex argument. moveTo adds
 * 1 to the same count and calls showWord. showWord records the index in MainActivity.wordsIndex
 * and in savedWordsIndex, then sets both images and the buttons' visibility. WordsDialog.openWords
 * compares against the saved index to choose its transitionCounter.
 */
package alvirio.softwarehouse.english.alphabets.ui.words;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import alvirio.softwarehouse.english.alphabets.MainActivity;
import alvirio.softwarehouse.english.alphabets.R;
import alvirio.softwarehouse.english.alphabets.dialogs.CapitalAlphabetDialog;
import alvirio.softwarehouse.english.alphabets.dialogs.WordsDialog;

/**
 * Words screen: the word picture and the capital letter for one index from 0 to 25. Previous and
 * next move through the letters; the index is kept in MainActivity.wordsIndex and preferences.
 */
public class WordsFragment extends Fragment {

    View rootView;
    ImageView wordImage, letterImage;
    Button previousButton, nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_words, container, false);
        wordImage = rootView.findViewById(R.id.imageView_words_picture);
        letterImage = rootView.findViewById(R.id.imageView_words_letter);
        previousButton = rootView.findViewById(R.id.button_words_previous);
        nextButton = rootView.findViewById(R.id.button_words_next);

        // Entering adds the caller's transitionCounter, and each next or previous adds 1, as the
        // practice screens count their transitions.
        int stepCount = MainActivity.preferences.getInt("alphabetsAndWordsTransitionCount", 0);
        // getInt without a default gives 0 when transitionCounter is absent, which leaves the
        // count unchanged. Example: with a count of 4, arriving with counter 1 stores 5.
        MainActivity.preferences.edit().putInt("alphabetsAndWordsTransitionCount", stepCount + getArguments().getInt("transitionCounter")).apply();

        // Both listeners read wordsIndex when clicked, not now, so each press steps from wherever
        // the earlier presses left the index.
        previousButton.setOnClickListener(view -> moveTo(MainActivity.wordsIndex - 1));
        nextButton.setOnClickListener(view -> moveTo(MainActivity.wordsIndex + 1));

        // Falls back to letter 0 when wordIndex is missing.
        showWord(getArguments().getInt("wordIndex", 0));
        return rootView;
    }

    public void moveTo(int wordIndex) {
        int stepCount = MainActivity.preferences.getInt("alphabetsAndWordsTransitionCount", 0);
        MainActivity.preferences.edit().putInt("alphabetsAndWordsTransitionCount", stepCount + 1).apply();
        showWord(wordIndex);
    }

    /**
     * Previous is hidden on 0 and next on 25, which keeps the index within 0 to 25.
     */
    public void showWord(int wordIndex) {
        MainActivity.wordsIndex = wordIndex;
        // Written on every display, so WordsDialog.openWords compares against the letter shown
        // last.
        MainActivity.preferences.edit().putInt("savedWordsIndex", wordIndex).apply();
        // Both images use the same index, so WORD_PICTURES and getLetterImage must list the
        // letters in the same order.
        wordImage.setImageResource(WordsDialog.WORD_PICTURES[wordIndex]);
        letterImage.setImageResource(CapitalAlphabetDialog.getLetterImage(wordIndex));
        // INVISIBLE, unlike GONE, keeps the button's space, so the other views do not shift at the
        // ends.
        previousButton.setVisibility(wordIndex == 0 ? View.INVISIBLE : View.VISIBLE);
        nextButton.setVisibility(wordIndex == 25 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.doubleBackToExit = false;
    }
}
