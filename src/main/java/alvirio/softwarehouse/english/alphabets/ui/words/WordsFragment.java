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
import alvirio.softwarehouse.english.alphabets.dialogs.WordsDialog;

/**
 * Words screen: the word picture and the capital letter for one index from 0 to 25. Previous and
 * next move through the letters; the index is kept in MainActivity.wordsIndex and preferences.
 */
public class WordsFragment extends Fragment {

    /**
     * Capital letter images by index, 0 to 25.
     */
    public static final int[] CAPITAL_LETTERS = {
            R.mipmap.ic_alphabet_0_capital, R.mipmap.ic_alphabet_1_capital, R.mipmap.ic_alphabet_2_capital,
            R.mipmap.ic_alphabet_3_capital, R.mipmap.ic_alphabet_4_capital, R.mipmap.ic_alphabet_5_capital,
            R.mipmap.ic_alphabet_6_capital, R.mipmap.ic_alphabet_7_capital, R.mipmap.ic_alphabet_8_capital,
            R.mipmap.ic_alphabet_9_capital, R.mipmap.ic_alphabet_10_capital, R.mipmap.ic_alphabet_11_capital,
            R.mipmap.ic_alphabet_12_capital, R.mipmap.ic_alphabet_13_capital, R.mipmap.ic_alphabet_14_capital,
            R.mipmap.ic_alphabet_15_capital, R.mipmap.ic_alphabet_16_capital, R.mipmap.ic_alphabet_17_capital,
            R.mipmap.ic_alphabet_18_capital, R.mipmap.ic_alphabet_19_capital, R.mipmap.ic_alphabet_20_capital,
            R.mipmap.ic_alphabet_21_capital, R.mipmap.ic_alphabet_22_capital, R.mipmap.ic_alphabet_23_capital,
            R.mipmap.ic_alphabet_24_capital, R.mipmap.ic_alphabet_25_capital};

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
        MainActivity.preferences.edit().putInt("alphabetsAndWordsTransitionCount", stepCount + getArguments().getInt("transitionCounter")).apply();

        previousButton.setOnClickListener(view -> moveTo(MainActivity.wordsIndex - 1));
        nextButton.setOnClickListener(view -> moveTo(MainActivity.wordsIndex + 1));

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
        MainActivity.preferences.edit().putInt("savedWordsIndex", wordIndex).apply();
        wordImage.setImageResource(WordsDialog.WORD_PICTURES[wordIndex]);
        letterImage.setImageResource(CAPITAL_LETTERS[wordIndex]);
        previousButton.setVisibility(wordIndex == 0 ? View.INVISIBLE : View.VISIBLE);
        nextButton.setVisibility(wordIndex == 25 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.doubleBackToExit = false;
    }
}
