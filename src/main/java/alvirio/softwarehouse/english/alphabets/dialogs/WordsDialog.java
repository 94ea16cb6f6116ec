/*
 * Shows one letter's word picture in a dialog without a title and offers a button that moves to
 * the words screen at that letter. newInstance stores the letter index in the fragment arguments.
 * onCreateView removes the window title and inflates the layout. onViewCreated reads the index
 * back, picks the picture from WORD_PICTURES and wires the button to openWords. openWords compares
 * the index with the saved words index in MainActivity.preferences to choose the transitionCounter
 * argument, navigates, then dismisses the dialog. QuizFragment and WordsFragment also read
 * WORD_PICTURES, so its order must match the letter index everywhere.
 */
package alvirio.softwarehouse.english.alphabets.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;

import alvirio.softwarehouse.english.alphabets.MainActivity;
import alvirio.softwarehouse.english.alphabets.R;

import java.util.Objects;

/**
 * Dialog for the word picture of one letter, identified by an index from 0 to 25, opened from the
 * practice screens. Its button opens the words screen at that letter.
 */
public class WordsDialog extends DialogFragment {

    /**
     * Word pictures by letter index, 0 to 25.
     */
    public static final int[] WORD_PICTURES = {
            R.mipmap.words_button_0, R.mipmap.words_button_1, R.mipmap.words_button_2,
            R.mipmap.words_button_3, R.mipmap.words_button_4, R.mipmap.words_button_5,
            R.mipmap.words_button_6, R.mipmap.words_button_7, R.mipmap.words_button_8,
            R.mipmap.words_button_9, R.mipmap.words_button_10, R.mipmap.words_button_11,
            R.mipmap.words_button_12, R.mipmap.words_button_13, R.mipmap.words_button_14,
            R.mipmap.words_button_15, R.mipmap.words_button_16, R.mipmap.words_button_17,
            R.mipmap.words_button_18, R.mipmap.words_button_19, R.mipmap.words_button_20,
            R.mipmap.words_button_21, R.mipmap.words_button_22, R.mipmap.words_button_23,
            R.mipmap.words_button_24, R.mipmap.words_button_25};

    /**
     * The index goes through the arguments bundle, so it survives the fragment being recreated.
     */
    public static WordsDialog newInstance(int index) {
        WordsDialog fragment = new WordsDialog();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireNonNull throws at once if no dialog is attached, as happens when the fragment is
        // shown embedded rather than as a dialog. A window feature must be requested before the
        // window gets its content, which is why this runs before the layout is inflated.
        Dialog dialog = Objects.requireNonNull(getDialog());
        dialog.requestWindowFeature(STYLE_NO_TITLE);

        return inflater.inflate(R.layout.dialog_words, container);
    }

    /**
     * Same rule as CapitalAlphabetDialog.openWords: transitionCounter is 0 when the letter equals
     * the saved words index and 1 otherwise.
     */
    public void openWords(int index){
        // Defaults to 0 when no words index was saved, so before the words screen has ever been
        // opened, letter 0 gets counter 0 and every other letter gets 1. Example: with 5 saved,
        // letter 5 sends 0 and letter 8 sends 1.
        int currentIndex = MainActivity.preferences.getInt("savedWordsIndex", 0);

        Bundle bundle = new Bundle();
        bundle.putInt("wordIndex", index);
        if (index == currentIndex)
            bundle.putInt("transitionCounter", 0);
        else
            bundle.putInt("transitionCounter", 1);

        // Navigation comes first; the dismiss that follows removes this dialog so it does not stay
        // over the words screen.
        NavHostFragment.findNavController(WordsDialog.this).navigate(R.id.nav_learn_words, bundle);
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView wordImage = view.findViewById(R.id.imageView_dialog_words);
        Button openWordsButton = view.findViewById(R.id.button_dialog_open_words);

        // Defaults to 0 if the argument is missing. The value indexes WORD_PICTURES without a
        // check, so callers must pass 0 to 25.
        int index = requireArguments().getInt("index", 0);
        wordImage.setImageResource(WORD_PICTURES[index]);

        // The lambda captures the index read here, so the button always opens the letter that the
        // picture shows.
        openWordsButton.setOnClickListener(v -> openWords(index));
    }
}
