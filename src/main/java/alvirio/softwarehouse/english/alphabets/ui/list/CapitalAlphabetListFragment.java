/*
 * Shows 26 capital-letter tiles, each painted from a best score saved in MainActivity's shared
 * preferences, under a header giving the completed count and the average score. onCreateView binds
 * the tiles, wires each tap to open CapitalAlphabetDialog for that index, and calls refreshScores.
 * refreshScores reads every score and builds each tile icon through updateLetterIcon and
 * getCapitalIconResId. The reset button asks for confirmation, zeroes the saved scores and
 * repaints the tiles. onResume uses saved timestamps to decide whether to preload an interstitial
 * ad into MainActivity's static slot and whether to load and reveal the banner.
 */
package alvirio.softwarehouse.english.alphabets.ui.list;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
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
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import alvirio.softwarehouse.english.alphabets.MainActivity;
import alvirio.softwarehouse.english.alphabets.R;
import alvirio.softwarehouse.english.alphabets.dialogs.CapitalAlphabetDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Date;
import java.util.Locale;

public class CapitalAlphabetListFragment extends Fragment {

    View rootView;
    TextView completedHeaderText;
    TextView avgScoreText;
    Button resetButton;
    AdView adView;
    /**
     * Holds the request of the latest interstitial load; the banner in onResume builds its own
     * local request instead.
     */
    AdRequest mAdRequest;
    /**
     * Bound to this instance's views in onCreateView; refreshScores and updateLetterIcon draw into
     * them.
     */
    public ImageView[] alphabetImageViews = new ImageView[26];
    /**
     * Parallel to alphabetImageViews: entry i is the saved best score for tile i, and 0 means the
     * letter was never scored.
     */
    int[] bestScores = new int[26];
    /**
     * These three totals are recomputed from scratch by every refreshScores call.
     */
    int completedCount;
    int totalScore;
    float averageScore;

    /**
     * The fragment framework recreates fragments through a public no-argument constructor, so this
     * one must stay.
     */
    public CapitalAlphabetListFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_alphabets_capital, container, false);

        //Initializations
        completedHeaderText = rootView.findViewById(R.id.text_completed_header_capital);
        avgScoreText = rootView.findViewById(R.id.text_avgScore_header_capital);
        resetButton = rootView.findViewById(R.id.button_reset_bestScores_capital);
        adView = rootView.findViewById(R.id.alphabetListAdView_capital);

        //Assigning alphabet ImageViews
        alphabetImageViews[0] = rootView.findViewById(R.id.imageView_alphabet_0_capital);
        // Array index, preference key suffix and icon resource all share the same 0–25 position,
        // so the ids must stay in this order.
        alphabetImageViews[1] = rootView.findViewById(R.id.imageView_alphabet_1_capital);
        alphabetImageViews[2] = rootView.findViewById(R.id.imageView_alphabet_2_capital);
        alphabetImageViews[3] = rootView.findViewById(R.id.imageView_alphabet_3_capital);
        alphabetImageViews[4] = rootView.findViewById(R.id.imageView_alphabet_4_capital);
        alphabetImageViews[5] = rootView.findViewById(R.id.imageView_alphabet_5_capital);
        alphabetImageViews[6] = rootView.findViewById(R.id.imageView_alphabet_6_capital);
        alphabetImageViews[7] = rootView.findViewById(R.id.imageView_alphabet_7_capital);
        alphabetImageViews[8] = rootView.findViewById(R.id.imageView_alphabet_8_capital);
        alphabetImageViews[9] = rootView.findViewById(R.id.imageView_alphabet_9_capital);
        alphabetImageViews[10] = rootView.findViewById(R.id.imageView_alphabet_10_capital);
        alphabetImageViews[11] = rootView.findViewById(R.id.imageView_alphabet_11_capital);
        alphabetImageViews[12] = rootView.findViewById(R.id.imageView_alphabet_12_capital);
        alphabetImageViews[13] = rootView.findViewById(R.id.imageView_alphabet_13_capital);
        alphabetImageViews[14] = rootView.findViewById(R.id.imageView_alphabet_14_capital);
        alphabetImageViews[15] = rootView.findViewById(R.id.imageView_alphabet_15_capital);
        alphabetImageViews[16] = rootView.findViewById(R.id.imageView_alphabet_16_capital);
        alphabetImageViews[17] = rootView.findViewById(R.id.imageView_alphabet_17_capital);
        alphabetImageViews[18] = rootView.findViewById(R.id.imageView_alphabet_18_capital);
        alphabetImageViews[19] = rootView.findViewById(R.id.imageView_alphabet_19_capital);
        alphabetImageViews[20] = rootView.findViewById(R.id.imageView_alphabet_20_capital);
        alphabetImageViews[21] = rootView.findViewById(R.id.imageView_alphabet_21_capital);
        alphabetImageViews[22] = rootView.findViewById(R.id.imageView_alphabet_22_capital);
        alphabetImageViews[23] = rootView.findViewById(R.id.imageView_alphabet_23_capital);
        alphabetImageViews[24] = rootView.findViewById(R.id.imageView_alphabet_24_capital);
        alphabetImageViews[25] = rootView.findViewById(R.id.imageView_alphabet_25_capital);

        // Must run after the array is filled, because both calls dereference every entry of
        // alphabetImageViews.
        setupClickListeners();

        refreshScores();

        return rootView;
    }

    /**
     * Maps a tile position to its capital-letter icon. Only 0 through 25 match a case, and any
     * other index falls through and returns 0.
     */
    private int getCapitalIconResId(int i) {
        int resId = 0;
        switch (i) {
            case 0:
                resId = R.mipmap.ic_alphabet_0_capital;
                break;
            case 1:
                resId = R.mipmap.ic_alphabet_1_capital;
                break;
            case 2:
                resId = R.mipmap.ic_alphabet_2_capital;
                break;
            case 3:
                resId = R.mipmap.ic_alphabet_3_capital;
                break;
            case 4:
                resId = R.mipmap.ic_alphabet_4_capital;
                break;
            case 5:
                resId = R.mipmap.ic_alphabet_5_capital;
                break;
            case 6:
                resId = R.mipmap.ic_alphabet_6_capital;
                break;
            case 7:
                resId = R.mipmap.ic_alphabet_7_capital;
                break;
            case 8:
                resId = R.mipmap.ic_alphabet_8_capital;
                break;
            case 9:
                resId = R.mipmap.ic_alphabet_9_capital;
                break;
            case 10:
                resId = R.mipmap.ic_alphabet_10_capital;
                break;
            case 11:
                resId = R.mipmap.ic_alphabet_11_capital;
                break;
            case 12:
                resId = R.mipmap.ic_alphabet_12_capital;
                break;
            case 13:
                resId = R.mipmap.ic_alphabet_13_capital;
                break;
            case 14:
                resId = R.mipmap.ic_alphabet_14_capital;
                break;
            case 15:
                resId = R.mipmap.ic_alphabet_15_capital;
                break;
            case 16:
                resId = R.mipmap.ic_alphabet_16_capital;
                break;
            case 17:
                resId = R.mipmap.ic_alphabet_17_capital;
                break;
            case 18:
                resId = R.mipmap.ic_alphabet_18_capital;
                break;
            case 19:
                resId = R.mipmap.ic_alphabet_19_capital;
                break;
            case 20:
                resId = R.mipmap.ic_alphabet_20_capital;
                break;
            case 21:
                resId = R.mipmap.ic_alphabet_21_capital;
                break;
            case 22:
                resId = R.mipmap.ic_alphabet_22_capital;
                break;
            case 23:
                resId = R.mipmap.ic_alphabet_23_capital;
                break;
            case 24:
                resId = R.mipmap.ic_alphabet_24_capital;
                break;
            case 25:
                resId = R.mipmap.ic_alphabet_25_capital;
                break;
        }
        return resId;
    }

    private void setupClickListeners() {
        for (int i = 0; i < 26; i++) {
            final int finalI = i;
            // The lambda needs an effectively final copy of the loop counter. Capturing i directly
            // would not compile.
            alphabetImageViews[i].setOnClickListener((View view) -> showLetterDialog(finalI));
        }
    }
    /**
     * Reloads all 26 best scores, redraws every tile with its stars and check mark, and rewrites
     * both header texts. Called from onCreateView and again from resetBestScores, so it needs the
     * views bound and the fragment attached for getResources.
     */
    public void refreshScores() {
        // total score = sum of all best scores
        // average score = total score ÷ number of letters completed
        // assign best score per alphabet to bestScores[index],
        // set completedText based on number of completed onto completedHeaderText,
        // set averageScore TextView to average score onto avgScoreText

        completedCount = 0;
        // Zeroed first because the fields keep their values between calls, and without this a
        // second refresh would add onto the previous totals.
        totalScore = 0;
        averageScore = 0;

        for (int i = 0; i < alphabetImageViews.length; i++) {
            // A missing key reads as 0, which the rest of this method treats as a letter that was
            // never done.
            bestScores[i] = MainActivity.preferences.getInt("bestScore_alphabet_" + i + "_capital", 0);

            //Check if it was completed already? Show check mark.
            if (bestScores[i] >= 60 && bestScores[i] < 70) {
                // Bands: 60–69 gives one star, 70–79 two, and 80 or more three. A score from 1 to
                // 59 shows only the check mark, and 0 shows neither. For example, 75 draws two
                // stars plus the check mark.
                updateLetterIcon(i, 1, true);
            } else if (bestScores[i] >= 70 && bestScores[i] < 80) {
                updateLetterIcon(i, 2, true);
            } else if (bestScores[i] >= 80) {
                updateLetterIcon(i, 3, true);
            } else if (bestScores[i] > 0) {
                updateLetterIcon(i, 0, true);
            } else {
                updateLetterIcon(i, 0, false);
            }
        }

        for (int score : bestScores) {
            totalScore += score;
            // Any nonzero score counts as completed, so a score of 10 counts here even though it
            // earns no stars.
            if (score > 0) completedCount++;
        }

        String progressHeaderPart1 = getResources().getString(R.string.progress_alphabet_runTime_part1);
        String progressHeaderPart2 = getResources().getString(R.string.progress_alphabet_runTime_part2);
        String progressHeaderPart3 = getResources().getString(R.string.progress_alphabet_runTime_part3);
        // Joins the three resource fragments around the completed count and the total of 26.
        String completedRunTimeText = progressHeaderPart1 + " " + completedCount + " " + progressHeaderPart2
                + " " + bestScores.length + " " + progressHeaderPart3;
        completedHeaderText.setText(completedRunTimeText);


        // The average shows once a letter is completed, so the division below cannot be by zero.
        if (completedCount > 0) {
            // Example: saved scores 85, 65 and 40 with the rest 0 give totalScore 190 and
            // completedCount 3, so averageScore is about 63.33.
            averageScore = (float) totalScore / completedCount;

            String averageHeaderPart1 = getResources().getString(R.string.avg_score_runTime_part1);
            String averageHeaderPart2 = getResources().getString(R.string.avg_score_runTime_part2);
            String decimalPlaces = getResources().getString(R.string.avg_decimal_places);

            // The decimal pattern comes from resources. The English locale fixes the decimal
            // separator as a point whatever the device locale.
            String averageRunTimeText = averageHeaderPart1 + " " +
                    String.format(new Locale("en"), decimalPlaces, averageScore) + averageHeaderPart2;

            avgScoreText.setText(averageRunTimeText);
        } else {
            String averageHeaderText = getResources().getString(R.string.avg_score_header);
            // With nothing completed, a fixed header string replaces the average text.
            avgScoreText.setText(averageHeaderText);
        }

        // Sets the listener again on every refresh, replacing the previous one rather than adding
        // a second.
        resetButton.setOnClickListener((View v) -> showResetDialog());
    }

    /**
     * Opens the practice dialog for the tapped position through the parent fragment manager, so
     * the dialog is not a child of this fragment.
     */
    public void showLetterDialog(int index) {
        // Load the Dialog.
        CapitalAlphabetDialog alphabetDialog = CapitalAlphabetDialog.newInstance(index);
        alphabetDialog.show(getParentFragmentManager(), "fragment_edit_name");
    }

    /**
     * Builds a three-layer icon for one tile. Layer 0 holds the star image chosen by stars (0 uses
     * ic_empty), layer 1 holds the check mark or ic_empty, and layer 2 holds the letter. The
     * result replaces the tile's drawable.
     */
    public void updateLetterIcon(int index, int stars, boolean markDone) {
        //When letter done, show the check mark
        //if stars = 0, don't show stars image
        Drawable[] layers = new Drawable[3];

        if (stars == 1) {
            layers[0] = ResourcesCompat.getDrawable(getResources(),
                    R.mipmap.ic_stars_1, null);
        } else if (stars == 2) {
            layers[0] = ResourcesCompat.getDrawable(getResources(),
                    R.mipmap.ic_stars_2, null);
        } else if (stars == 3) {
            layers[0] = ResourcesCompat.getDrawable(getResources(),
                    R.mipmap.ic_stars_3, null);
        } else if (stars == 0) {
            layers[0] = ResourcesCompat.getDrawable(getResources(),
                    R.mipmap.ic_empty, null);
        }

        // --- 1. Check Mark ---
        if (markDone) {
            // The empty image keeps the slot filled, so the letter stays at layer 2 whether or not
            // the mark is shown.
            layers[1] = ResourcesCompat.getDrawable(getResources(),
                    R.mipmap.ic_mark_done, null);
        } else {
            layers[1] = ResourcesCompat.getDrawable(getResources(),
                    R.mipmap.ic_empty, null);
        }

        // --- 2. Letter image ---
        int resId = getCapitalIconResId(index);
        layers[2] = ResourcesCompat.getDrawable(getResources(), resId, null);

        // LayerDrawable draws its array in order, so the letter sits on top of the check mark,
        // which sits on top of the stars.
        LayerDrawable finalIcon = new LayerDrawable(layers);
        alphabetImageViews[index].setImageDrawable(finalIcon);
    }

    /**
     * Asks for confirmation before wiping progress. Only the positive button triggers
     * resetBestScores, and the negative button just dismisses the dialog.
     */
    public void showResetDialog() {

        // Initialize a new instance of AlertDialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // Set the alert dialog title
        builder.setTitle(R.string.dialog_title);

        // Display a message on alert dialog
        builder.setMessage(R.string.dialog_msg);

        // Set the alert dialog icon
        builder.setIcon(android.R.drawable.ic_dialog_alert);

        // Positive button
        builder.setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
            resetBestScores();
        });

        // Negative/No Button
        builder.setNegativeButton(android.R.string.no, null);

        // Finally, make the alert dialog using builder
        AlertDialog dialog = builder.create();

        // getButton returns null until the dialog has been shown, so the button lookups and
        // restyling below must come after show.
        dialog.show();

        // Get the alert dialog buttons reference
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);


        // Get the dialog ok button
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // The window background, button labels and colors are applied after creation, so they
        // override the platform yes/no defaults set on the builder.
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorFragmentsBackground)));

        //Setting up the text on the dialog box
        positiveButton.setText(R.string.dialog_button_yes);
        negativeButton.setText(R.string.dialog_button_no);

        //Changing color of the buttons
        negativeButton.setTextColor(getResources().getColor(R.color.colorBrushRed));
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Writes 0 under each capital score key, clears savedCapitalAlphabetIndex, then repaints.
     */
    public void resetBestScores() {

        for (int i = 0; i < 40; i++) {
            // apply updates the in-memory preferences at once, even though the disk write runs
            // later, so the refreshScores call below already reads zeros.
            MainActivity.preferences.edit().putInt("bestScore_alphabet_" + i + "_capital", 0).apply();
        }

        // Also resets the saved letter position stored under this key.
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 0).apply();

        //Refresh scores, so it becomes 0 now
        refreshScores();
    }

    /**
     * Starts an asynchronous interstitial load. The result goes into MainActivity's static
     * interstitialAd field, which other code can read later.
     */
    public void loadInterstitialAd() {
        mAdRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                mAdRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Stores the ad for later display. A failed load sets the field back to
                        // null, so the check in onResume can try again on a later resume.
                        MainActivity.interstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        MainActivity.interstitialAd = null;
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears MainActivity's shared doubleBackToExit flag every time this screen comes back.
        MainActivity.doubleBackToExit = false;

        //For ad loading
        int adLoadRate = MainActivity.preferences.getInt("alphabetsAndWordsTransitionCount", 0);
        Date currentTime = new Date();
        long timeNow = currentTime.getTime();
        long savedTime = MainActivity.preferences.getLong("lastInterstitialTimeStamp", 0);
        long deltaTime = timeNow - savedTime;
        // Loads only when no interstitial is already cached, the saved transition count is above
        // 4, and at least 12000 ms have passed since the saved timestamp. Example: a count of 5
        // with the last timestamp 15 s ago triggers a load.
        if (MainActivity.interstitialAd == null && (adLoadRate > 4) && (deltaTime >= 12000)) {
            loadInterstitialAd();
        }

        //For setting BannerAd visibility and refreshing
        adView.setVisibility(AdView.INVISIBLE);
        // The banner is hidden on each resume and shown again only if the stricter check further
        // down passes.
        AdRequest adRequest = new AdRequest.Builder().build();

        long bannerClickTimeStampHome = MainActivity.preferences.getLong("lastHomeBannerClickedTimeStamp", 0);
        // Each delta measures time since a banner on that screen was last clicked. A missing
        // timestamp reads as 0, which makes the delta huge, so a banner that was never clicked
        // passes every check.
        long deltaTime2Home = timeNow - bannerClickTimeStampHome;

        //For CapitalAlphabetList Fragment
        long bannerClickTimeStampCapitalList = MainActivity.preferences.getLong("lastCapitalListBannerClickedTimeStamp", 0);
        long deltaTimeCapitalList = timeNow - bannerClickTimeStampCapitalList;

        //For SmallAlphabetList Fragment
        long bannerClickTimeStampSmallList = MainActivity.preferences.getLong("lastSmallListBannerClickedTimeStamp", 0);
        long deltaTimeSmallList = timeNow - bannerClickTimeStampSmallList;

        //For CapitalAlphabetPractice Fragment
        long bannerClickTimeStampCapitalPractice = MainActivity.preferences.getLong("lastCapitalPracticeBannerClickedTimeStamp", 0);
        long deltaTimeCapitalPractice = timeNow - bannerClickTimeStampCapitalPractice;

        //For SmallAlphabetPractice Fragment
        long bannerClickTimeStampSmallPractice = MainActivity.preferences.getLong("lastSmallPracticeBannerClickedTimeStamp", 0);
        long deltaTimeSmallPractice = timeNow - bannerClickTimeStampSmallPractice;

        //For About Fragment
        long bannerClickTimeStampAbout = MainActivity.preferences.getLong("lastAboutBannerClickedTimeStamp", 0);
        long deltaTimeAbout = timeNow - bannerClickTimeStampAbout;

        //For Words Fragment
        long bannerClickTimeStampWords = MainActivity.preferences.getLong("lastWordsBannerClickedTimeStamp", 0);
        long deltaTimeWords = timeNow - bannerClickTimeStampWords;

        //For QuizMenu Fragment
        long bannerClickTimeStampQuizMenu = MainActivity.preferences.getLong("lastQuizMenuBannerClickedTimeStamp", 0);
        long deltaTimeQuizMenu = timeNow - bannerClickTimeStampQuizMenu;

        //For Quiz Fragment
        long bannerClickTimeStampQuiz = MainActivity.preferences.getLong("lastQuizBannerClickedTimeStamp", 0);
        long deltaTimeQuiz = timeNow - bannerClickTimeStampQuiz;

        // Requests a banner only if this screen's banner was last clicked more than 300000 ms ago
        // and every other screen's more than 180000 ms ago.
        if ((deltaTimeCapitalList > 300000) && (deltaTimeSmallList > 180000) && (deltaTimeCapitalPractice > 180000) &&
                (deltaTimeSmallPractice > 180000) && (deltaTime2Home > 180000) &&
                (deltaTimeWords > 180000) && (deltaTimeQuizMenu > 180000) && (deltaTimeQuiz > 180000) && (deltaTimeAbout > 180000)) {
            adView.loadAd(adRequest);
        }

        // Reveals the banner only past stricter limits of 420000 ms here and 240000 ms elsewhere.
        // Example: a click here 6 minutes ago gets a load but the banner stays invisible, while
        // after 8 minutes (other screens over 4 minutes) it is shown.
        if ((deltaTimeCapitalList > 420000) && (deltaTimeSmallList > 240000) && (deltaTimeCapitalPractice > 240000) &&
                (deltaTimeSmallPractice > 240000) && (deltaTime2Home > 240000) &&
                (deltaTimeWords > 240000) && (deltaTimeQuizMenu > 240000) && (deltaTimeQuiz > 240000) && (deltaTimeAbout > 240000)) {
            adView.setVisibility(AdView.VISIBLE);
        }

        // A new listener is attached on each resume. Only onAdClosed does any work.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Code to be executed when an ad request fails.

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.

            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                long currentTime = new Date().getTime();
                // Records the moment the user returns from an opened banner, which restarts the
                // 300000 and 420000 ms waits above. The view is then destroyed.
                MainActivity.preferences.edit().putLong("lastCapitalListBannerClickedTimeStamp", currentTime).apply();
                adView.destroy();
            }
        });

    }
}
