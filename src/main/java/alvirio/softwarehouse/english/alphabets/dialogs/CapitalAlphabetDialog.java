/*
 * Shows a dialog for one capital letter, picked by an index passed through newInstance. The dialog
 * stacks a star rating, a done mark and the letter picture into one icon and prints the stored
 * best score. onViewCreated reads the index and the best score from MainActivity.preferences. It
 * turns the score into a star count and a done flag and hands them to showProgress, which needs
 * iconImage to be bound first. The two buttons call openPractice or openWords, which compare the
 * index with a saved index to set transitionCounter, navigate, and then dismiss the dialog.
 */
package alvirio.softwarehouse.english.alphabets.dialogs;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;

import alvirio.softwarehouse.english.alphabets.MainActivity;
import alvirio.softwarehouse.english.alphabets.R;

import java.util.Objects;

public class CapitalAlphabetDialog extends DialogFragment {

    /**
     * Bound in onViewCreated and used by showProgress, so showProgress must not run before the
     * view has been created.
     */
    private ImageView iconImage;

    /**
     * The index travels in the arguments bundle under "index" rather than in a field, so
     * onViewCreated can read it back with requireArguments, and it survives the fragment being
     * recreated.
     */
    public static CapitalAlphabetDialog newInstance(int index) {
        CapitalAlphabetDialog fragment = new CapitalAlphabetDialog();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // requireNonNull fails at once if the fragment has no dialog. The window feature has to be
        // requested before the dialog's content is set, which is why this happens before
        // inflation.
        Dialog dialog = Objects.requireNonNull(getDialog());
        dialog.requestWindowFeature(STYLE_NO_TITLE);

        return inflater.inflate(R.layout.dialog_alphabet, container);
    }

    /**
     * Maps indexes 0 to 25 one to one onto the capital letter mipmaps, and any other index leaves
     * the result at 0. For example, index 4 returns R.mipmap.ic_alphabet_4_capital.
     */
    public static int getLetterImage(int index) {

        int imageResource = 0;
        switch (index) {
            case 0:
                imageResource = R.mipmap.ic_alphabet_0_capital;
                break;
            case 1:
                imageResource = R.mipmap.ic_alphabet_1_capital;
                break;
            case 2:
                imageResource = R.mipmap.ic_alphabet_2_capital;
                break;
            case 3:
                imageResource = R.mipmap.ic_alphabet_3_capital;
                break;
            case 4:
                imageResource = R.mipmap.ic_alphabet_4_capital;
                break;
            case 5:
                imageResource = R.mipmap.ic_alphabet_5_capital;
                break;
            case 6:
                imageResource = R.mipmap.ic_alphabet_6_capital;
                break;
            case 7:
                imageResource = R.mipmap.ic_alphabet_7_capital;
                break;
            case 8:
                imageResource = R.mipmap.ic_alphabet_8_capital;
                break;
            case 9:
                imageResource = R.mipmap.ic_alphabet_9_capital;
                break;
            case 10:
                imageResource = R.mipmap.ic_alphabet_10_capital;
                break;
            case 11:
                imageResource = R.mipmap.ic_alphabet_11_capital;
                break;
            case 12:
                imageResource = R.mipmap.ic_alphabet_12_capital;
                break;
            case 13:
                imageResource = R.mipmap.ic_alphabet_13_capital;
                break;
            case 14:
                imageResource = R.mipmap.ic_alphabet_14_capital;
                break;
            case 15:
                imageResource = R.mipmap.ic_alphabet_15_capital;
                break;
            case 16:
                imageResource = R.mipmap.ic_alphabet_16_capital;
                break;
            case 17:
                imageResource = R.mipmap.ic_alphabet_17_capital;
                break;
            case 18:
                imageResource = R.mipmap.ic_alphabet_18_capital;
                break;
            case 19:
                imageResource = R.mipmap.ic_alphabet_19_capital;
                break;
            case 20:
                imageResource = R.mipmap.ic_alphabet_20_capital;
                break;
            case 21:
                imageResource = R.mipmap.ic_alphabet_21_capital;
                break;
            case 22:
                imageResource = R.mipmap.ic_alphabet_22_capital;
                break;
            case 23:
                imageResource = R.mipmap.ic_alphabet_23_capital;
                break;
            case 24:
                imageResource = R.mipmap.ic_alphabet_24_capital;
                break;
            case 25:
                imageResource = R.mipmap.ic_alphabet_25_capital;
                break;
        }

        return imageResource;
    }


    /**
     * Builds a three-layer icon, and LayerDrawable draws the array in order. The star image is at
     * the bottom, the done mark is over it, and the letter is on top. A stars value of 0 selects
     * ic_empty, and 1 to 3 select ic_stars_1 to ic_stars_3.
     */
    public void showProgress(int index , int stars , boolean done){
        Drawable[] layers = new Drawable[3];


        if (stars == 0){
            layers[0] = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_empty, null);
        }else if (stars == 1){
            layers[0] = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_stars_1, null);
        }else if (stars == 2){
            layers[0] = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_stars_2, null);
        }else if (stars == 3){
            layers[0] = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_stars_3, null);
        }

        // When not done, the middle layer is ic_empty, so the icon has three layers in both cases.
        if (done){
            layers[1] = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_mark_done, null);
        }else {
            layers[1] = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_empty, null);
        }

        // The letter picture comes from getLetterImage, so index has to lie in the 0 to 25 range
        // that method maps.
        layers[2] =ResourcesCompat.getDrawable(getResources(), getLetterImage(index), null);



        LayerDrawable layerDrawable = new LayerDrawable(layers);

        iconImage.setImageDrawable(layerDrawable);

    }

    /**
     * Opens capital letter practice for index. transitionCounter is 0 when index equals
     * savedCapitalAlphabetIndex (default 0) and 1 otherwise. For example, with 3 saved, tapping
     * letter 3 sends 0 and letter 5 sends 1.
     */
    public void openPractice(int index){
        int currentIndex = MainActivity.preferences.getInt("savedCapitalAlphabetIndex", 0);

        Bundle bundle = new Bundle();
        bundle.putInt("alphabetIndex", index);
        if (index == currentIndex)
            bundle.putInt("transitionCounter", 0);
        else
            bundle.putInt("transitionCounter", 1);

        // Navigates through the nav controller that owns this dialog, and only then closes the
        // dialog.
        NavHostFragment.findNavController(CapitalAlphabetDialog.this).navigate(R.id.nav_practice_capital_alphabets, bundle);
        dismiss();
    }

    /**
     * Follows the same steps as openPractice but sends wordIndex to the words screen. It compares
     * against savedWordsIndex, a key the small letter dialog reads too.
     */
    public void openWords(int index){
        int currentIndex = MainActivity.preferences.getInt("savedWordsIndex", 0);

        Bundle bundle = new Bundle();
        bundle.putInt("wordIndex", index);
        if (index == currentIndex)
            bundle.putInt("transitionCounter", 0);
        else
            bundle.putInt("transitionCounter", 1);

        NavHostFragment.findNavController(CapitalAlphabetDialog.this).navigate(R.id.nav_learn_words, bundle);
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iconImage = view.findViewById(R.id.icon_dialog_alphabet);
        TextView bestScoreTextView = view.findViewById(R.id.textView_dialog_bestScore);
        Button startPracticeButton = view.findViewById(R.id.button_dialog_start_practice);
        Button startWordsButton = view.findViewById(R.id.button_dialog_start_words);


        // requireArguments throws if no arguments were set, as happens when the fragment is not
        // built through newInstance. A bundle without "index" gives 0.
        Bundle bundle =  requireArguments();
        int index = bundle.getInt("index", 0);


        // The key is built per letter, so index 2 reads "bestScore_alphabet_2_capital", and a
        // score never stored reads as 0.
        int highScore = MainActivity.preferences.getInt("bestScore_alphabet_" + index + "_capital", 0);

        // Scores of 60 to 69 give one star, 70 to 79 give two, and 80 and up give three, all with
        // the done mark. Zero or below shows neither stars nor the mark, and 1 to 59 shows the
        // mark without stars. For example, 75 reaches the second branch: two stars, done.
        if (highScore >= 60 && highScore < 70)
            showProgress(index, 1, true);
        else if (highScore >= 70 && highScore < 80)
            showProgress(index, 2, true);
        else if (highScore >= 80)
            showProgress(index, 3, true);
        else if (highScore <= 0)
            showProgress(index, 0, false);
        else
            showProgress(index, 0, true);

        // The text joins best_score, a space, the number and percent_correct, so a score of 75
        // puts "75" between the two strings.
        String bestScoreText = getString(R.string.best_score) + " " + highScore + getString(R.string.percent_correct);
        bestScoreTextView.setText(bestScoreText);

        // Both listeners capture the same index the icon was drawn for.
        startPracticeButton.setOnClickListener(v -> {
            openPractice(index);
        });

        startWordsButton.setOnClickListener(v -> {
            openWords(index);
        });
    }

}
