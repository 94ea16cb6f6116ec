/*
 * Shows 26 letter tiles with each tile's best score as stars and a done mark, plus a completed
 * count and an average score, reading all scores from MainActivity's shared preferences.
 * onCreateView binds every view, attaches the tile click listeners and then calls loadBestScores,
 * which draws each tile through setStarsAndMark and fills in the summary texts. Tapping a tile
 * opens a SmallAlphabetDialog for that index. The reset button asks for confirmation, zeroes the
 * stored scores and redraws. onResume decides from counters and timestamps in preferences whether
 * to preload an interstitial into the static MainActivity.interstitialAd, and whether to load and
 * show the banner.
 */
package alvirio.softwarehouse.english.alphabets.ui.list;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import alvirio.softwarehouse.english.alphabets.MainActivity;
import alvirio.softwarehouse.english.alphabets.R;
import alvirio.softwarehouse.english.alphabets.dialogs.SmallAlphabetDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Date;
import java.util.Locale;

public class SmallAlphabetListFragment extends Fragment {

    /**
     * Best score per tile, indexed like alphabetImageViews and refilled from preferences by
     * loadBestScores; its length of 26 is also the total shown in the progress text.
     */
    int[] bestScores = new int[26];

    // Image views representing alphabets
    public ImageView[] alphabetImageViews = new ImageView[26];

    // Screen text views
    TextView completedHeaderText;
    TextView avgScoreText;

    /**
     * These three totals are set back to zero at the start of every loadBestScores call, so a
     * reload or a reset never adds onto an earlier sum.
     */
    int completedCount;
    int totalScore;
    float averageScore;

    // Screen buttons
    Button resetButton;

    /**
     * Inflated layout; all the finds in onCreateView search inside it.
     */
    View rootView;

    /**
     * Banner view; onResume hides it on every resume and then loads and shows it only when the
     * click-time gates allow.
     */
    AdView adView;
    /**
     * Only loadInterstitialAd assigns this field; onResume builds its own local request for the
     * banner.
     */
    AdRequest adRequest;

    /**
     * Maps a tile index to its small letter icon, so index 0 gives ic_alphabet_0_small and 25
     * gives ic_alphabet_25_small; any index outside 0 to 25 matches no case and returns 0.
     */
    private int getAlphabetIconRes(int i) {
        int res = 0;

        switch (i) {
            case 0:
                res = R.mipmap.ic_alphabet_0_small;
                break;
            case 1:
                res = R.mipmap.ic_alphabet_1_small;
                break;
            case 2:
                res = R.mipmap.ic_alphabet_2_small;
                break;
            case 3:
                res = R.mipmap.ic_alphabet_3_small;
                break;
            case 4:
                res = R.mipmap.ic_alphabet_4_small;
                break;
            case 5:
                res = R.mipmap.ic_alphabet_5_small;
                break;
            case 6:
                res = R.mipmap.ic_alphabet_6_small;
                break;
            case 7:
                res = R.mipmap.ic_alphabet_7_small;
                break;
            case 8:
                res = R.mipmap.ic_alphabet_8_small;
                break;
            case 9:
                res = R.mipmap.ic_alphabet_9_small;
                break;
            case 10:
                res = R.mipmap.ic_alphabet_10_small;
                break;
            case 11:
                res = R.mipmap.ic_alphabet_11_small;
                break;
            case 12:
                res = R.mipmap.ic_alphabet_12_small;
                break;
            case 13:
                res = R.mipmap.ic_alphabet_13_small;
                break;
            case 14:
                res = R.mipmap.ic_alphabet_14_small;
                break;
            case 15:
                res = R.mipmap.ic_alphabet_15_small;
                break;
            case 16:
                res = R.mipmap.ic_alphabet_16_small;
                break;
            case 17:
                res = R.mipmap.ic_alphabet_17_small;
                break;
            case 18:
                res = R.mipmap.ic_alphabet_18_small;
                break;
            case 19:
                res = R.mipmap.ic_alphabet_19_small;
                break;
            case 20:
                res = R.mipmap.ic_alphabet_20_small;
                break;
            case 21:
                res = R.mipmap.ic_alphabet_21_small;
                break;
            case 22:
                res = R.mipmap.ic_alphabet_22_small;
                break;
            case 23:
                res = R.mipmap.ic_alphabet_23_small;
                break;
            case 24:
                res = R.mipmap.ic_alphabet_24_small;
                break;
            case 25:
                res = R.mipmap.ic_alphabet_25_small;
                break;
        }

        return res;
    }

    /**
     * Gives each tile a listener that opens the dialog for that tile; it must run after
     * onCreateView has filled all 26 slots, because it dereferences every element.
     */
    private void setImageClickListeners() {
        for (int i = 0; i < alphabetImageViews.length; i++) {
            // A per-iteration copy is needed because the lambda can only capture an effectively
            // final variable, not the changing loop counter.
            int index = i;

            alphabetImageViews[i].setOnClickListener(view -> showLetterDialog(index));
        }
    }

    /**
     * Reads every tile's stored best score, redraws each tile, then recounts completed tiles and
     * the average; resetBestScores calls it again to redraw after zeroing.
     */
    public void loadBestScores() {
        completedCount = 0;
        totalScore = 0;
        averageScore = 0;

        for (int i = 0; i < alphabetImageViews.length; i++) {
            // A missing key reads as 0, which the code treats as a letter never attempted.
            int bestScore = MainActivity.preferences.getInt("bestScore_alphabet_" + i + "_small", 0);
            bestScores[i] = bestScore;

            // Score bands: 60 to 69 gives one star, 70 to 79 two, 80 and up three; for example 75
            // gives two stars with the done mark.
            if (bestScore >= 60 && bestScore < 70) {
                setStarsAndMark(i, 1, true);
            } else if (bestScore >= 70 && bestScore < 80) {
                setStarsAndMark(i, 2, true);
            } else if (bestScore >= 80) {
                setStarsAndMark(i, 3, true);
            } else {
                // Scores from 1 to 59 still count as attempted and get the done mark without
                // stars; only 0 leaves the tile with neither.
                if (bestScore > 0) {
                    setStarsAndMark(i, 0, true);
                } else {
                    setStarsAndMark(i, 0, false);
                }
            }
        }

        // Sum of all best scores and calculate number of alphabets done
        for (int item: bestScores) {
            totalScore += item;

            // Any positive score counts as completed, even one below the one-star band, so a
            // single score of 30 gives a count of 1.
            if (item > 0) completedCount++;
        }

        // Sets the completion number text
        String progressText_part1 = getResources().getString(R.string.progress_alphabet_runTime_part1);
        String progressText_part2 = getResources().getString(R.string.progress_alphabet_runTime_part2);
        String progressText_part3 = getResources().getString(R.string.progress_alphabet_runTime_part3);
        // Built as part1, count, part2, total, part3 joined by spaces, for example part1 3 part2
        // 26 part3 when three tiles have scores.
        String progressText = progressText_part1 + " " + completedCount + " " + progressText_part2 + " " + bestScores.length + " " + progressText_part3;
        completedHeaderText.setText(progressText);

        // Sets the average score text
        if (completedCount > 0) {
            // For example, scores of 80 and 60 give 140 / 2 = 70.0.
            averageScore = (float) totalScore / completedCount;

            String averageScoreText_part1 = getResources().getString(R.string.avg_score_runTime_part1);
            String averageScoreText_part2 = getResources().getString(R.string.avg_score_runTime_part2);
            String averageScoreText_part3 = getResources().getString(R.string.avg_decimal_places);
            // The number pattern comes from a string resource; formatting with an English locale
            // gives a dot as the decimal separator whatever the device locale is.
            String averageScoreText = averageScoreText_part1 + " " + String.format(new Locale("en"), averageScoreText_part3, averageScore) + averageScoreText_part2;
            avgScoreText.setText(averageScoreText);
        } else {
            // With no completed tiles the average is not computed, so there is no division by zero
            // and the plain header text is shown instead.
            avgScoreText.setText(getResources().getString(R.string.avg_score_header));
        }

        // Each call sets the listener again, replacing the previous one, so repeated reloads leave
        // one listener.
        resetButton.setOnClickListener(view -> showResetConfirmDialog());
    }

    /**
     * Each tap makes a fresh dialog instance carrying the tile index and shows it through the
     * parent fragment manager.
     */
    public void showLetterDialog(int i) {
        FragmentManager fm = getParentFragmentManager();
        SmallAlphabetDialog smallAlphabetDialog = SmallAlphabetDialog.newInstance(i);
        smallAlphabetDialog.show(fm, "fragment_edit_name");
    }

    /**
     * Builds a three-layer image for one tile: the star graphic at the bottom, the done mark or an
     * empty image above it, and the letter icon on top, since LayerDrawable draws layer 0 first.
     */
    public void setStarsAndMark(int i, int stars, boolean alphabetAttempted) {
        Drawable[] layers = new Drawable[3];

        if (stars == 0) {
            layers[0] = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_empty, null);
        } else if (stars == 1) {
            layers[0] = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_stars_1, null);
        } else if (stars == 2) {
            layers[0] = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_stars_2, null);
        } else if (stars == 3) {
            layers[0] = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_stars_3, null);
        }

        if (alphabetAttempted) {
            layers[1] = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_mark_done, null);
        } else {
            layers[1] = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_empty, null);
        }

        // The letter layer comes from getAlphabetIconRes, so i has to be within 0 to 25 here as
        // well as for the array index below.
        layers[2] = ResourcesCompat.getDrawable(getResources(), getAlphabetIconRes(i), null);
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        alphabetImageViews[i].setImageDrawable(layerDrawable);
    }

    /**
     * Asks before wiping all scores; the buttons are styled only after show(), because AlertDialog
     * creates its buttons when it is shown and getButton returns null before that.
     */
    public void showResetConfirmDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle(R.string.dialog_title);
        dialogBuilder.setMessage(R.string.dialog_msg);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        // Only the positive button acts; the negative one has no listener and just closes the
        // dialog.
        dialogBuilder.setPositiveButton(android.R.string.yes, (dialog, whichButton) -> resetBestScores());
        dialogBuilder.setNegativeButton(android.R.string.no, null);

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        Window window = alertDialog.getWindow();
        // The window background is replaced after the dialog is shown so that it takes the
        // fragment background colour.
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorFragmentsBackground)));

        Button yesButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        yesButton.setText(R.string.dialog_button_yes);

        Button noButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        noButton.setText(R.string.dialog_button_no);

        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorBrushRed));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

    }

    /**
     * Writes 0 for each score key with an index from 0 to 39, which covers all 26 keys that
     * loadBestScores reads, and also resets the saved index to 0.
     */
    public void resetBestScores() {
        for (int i = 0; i < 40; i++) {
            MainActivity.preferences.edit().putInt("bestScore_alphabet_" + i + "_small", 0).apply();
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 0).apply();

        // apply() updates the in-memory preferences right away, so this reload already reads the
        // zeros and redraws every tile as not attempted with an average header.
        loadBestScores();
    }

    /**
     * Starts an asynchronous interstitial load; the result lands in the static
     * MainActivity.interstitialAd, which onResume checks for null before loading another.
     */
    public void loadInterstitialAd() {
        adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        storeAd(ad);
                    }

                    public void storeAd(InterstitialAd ad) {
                        // The loaded ad is kept in the activity's static field, where other
                        // screens can use it.
                        MainActivity.interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load clears the field, so a later onResume that meets the other
                        // conditions tries again.
                        MainActivity.interstitialAd = null;
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last argument is false so the inflater does not attach the view; the fragment system
        // attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_alphabets_small, container, false);

        // Sets the screen text views
        completedHeaderText = rootView.findViewById(R.id.text_completed_header_small);
        avgScoreText = rootView.findViewById(R.id.text_avgScore_header_small);

        // Sets the screen buttons
        resetButton = rootView.findViewById(R.id.button_reset_bestScores_small);

        // Sets the screen ads
        adView = rootView.findViewById(R.id.alphabetListAdView_small);

        // Sets the screen image views
        alphabetImageViews[0] = rootView.findViewById(R.id.imageView_alphabet_0_small);
        alphabetImageViews[1] = rootView.findViewById(R.id.imageView_alphabet_1_small);
        alphabetImageViews[2] = rootView.findViewById(R.id.imageView_alphabet_2_small);
        alphabetImageViews[3] = rootView.findViewById(R.id.imageView_alphabet_3_small);
        alphabetImageViews[4] = rootView.findViewById(R.id.imageView_alphabet_4_small);
        alphabetImageViews[5] = rootView.findViewById(R.id.imageView_alphabet_5_small);
        alphabetImageViews[6] = rootView.findViewById(R.id.imageView_alphabet_6_small);
        alphabetImageViews[7] = rootView.findViewById(R.id.imageView_alphabet_7_small);
        alphabetImageViews[8] = rootView.findViewById(R.id.imageView_alphabet_8_small);
        alphabetImageViews[9] = rootView.findViewById(R.id.imageView_alphabet_9_small);
        alphabetImageViews[10] = rootView.findViewById(R.id.imageView_alphabet_10_small);
        alphabetImageViews[11] = rootView.findViewById(R.id.imageView_alphabet_11_small);
        alphabetImageViews[12] = rootView.findViewById(R.id.imageView_alphabet_12_small);
        alphabetImageViews[13] = rootView.findViewById(R.id.imageView_alphabet_13_small);
        alphabetImageViews[14] = rootView.findViewById(R.id.imageView_alphabet_14_small);
        alphabetImageViews[15] = rootView.findViewById(R.id.imageView_alphabet_15_small);
        alphabetImageViews[16] = rootView.findViewById(R.id.imageView_alphabet_16_small);
        alphabetImageViews[17] = rootView.findViewById(R.id.imageView_alphabet_17_small);
        alphabetImageViews[18] = rootView.findViewById(R.id.imageView_alphabet_18_small);
        alphabetImageViews[19] = rootView.findViewById(R.id.imageView_alphabet_19_small);
        alphabetImageViews[20] = rootView.findViewById(R.id.imageView_alphabet_20_small);
        alphabetImageViews[21] = rootView.findViewById(R.id.imageView_alphabet_21_small);
        alphabetImageViews[22] = rootView.findViewById(R.id.imageView_alphabet_22_small);
        alphabetImageViews[23] = rootView.findViewById(R.id.imageView_alphabet_23_small);
        alphabetImageViews[24] = rootView.findViewById(R.id.imageView_alphabet_24_small);
        alphabetImageViews[25] = rootView.findViewById(R.id.imageView_alphabet_25_small);

        // Both calls depend on all 26 image views being bound above; loadBestScores also needs the
        // text views and the reset button.
        setImageClickListeners();
        loadBestScores();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity's static flag is cleared every time this screen comes to the front.
        MainActivity.doubleBackToExit = false;

        // A missing key reads as 0 for the transition count, and a missing last-interstitial time
        // reads as 0, which makes the elapsed time huge and passes the 12000 ms check.
        int alphabetTransitionCount = MainActivity.preferences.getInt("alphabetsAndWordsTransitionCount", 0);
        long currentTimeStamp = new Date().getTime();
        long timeSinceLastInterstitial = currentTimeStamp - MainActivity.preferences.getLong("lastInterstitialTimeStamp", 0);

        // Load interstitial ad
        if (MainActivity.interstitialAd == null && alphabetTransitionCount > 4 && timeSinceLastInterstitial >= 12000) {
            loadInterstitialAd();
        }

        // Hidden first on every resume; only the stricter gate below makes it visible again.
        adView.setVisibility(View.INVISIBLE);

        // Load adView ad
        AdRequest adRequest = new AdRequest.Builder().build();

        long timeSinceLastHomeBannerClick = currentTimeStamp - MainActivity.preferences.getLong("lastHomeBannerClickedTimeStamp", 0);
        long timeSinceLastCapitalListBannerClick = currentTimeStamp - MainActivity.preferences.getLong("lastCapitalListBannerClickedTimeStamp", 0);
        long timeSinceLastSmallListBannerClick = currentTimeStamp - MainActivity.preferences.getLong("lastSmallListBannerClickedTimeStamp", 0);
        long timeSinceLastCapitalPracticeBannerClick = currentTimeStamp - MainActivity.preferences.getLong("lastCapitalPracticeBannerClickedTimeStamp", 0);
        long timeSinceLastSmallPracticeBannerClick = currentTimeStamp - MainActivity.preferences.getLong("lastSmallPracticeBannerClickedTimeStamp", 0);
        long timeSinceLastAboutBannerClick = currentTimeStamp - MainActivity.preferences.getLong("lastAboutBannerClickedTimeStamp", 0);
        long timeSinceLastWordsBannerClick = currentTimeStamp - MainActivity.preferences.getLong("lastWordsBannerClickedTimeStamp", 0);
        long timeSinceLastQuizMenuBannerClick = currentTimeStamp - MainActivity.preferences.getLong("lastQuizMenuBannerClickedTimeStamp", 0);
        long timeSinceLastQuizBannerClick = currentTimeStamp - MainActivity.preferences.getLong("lastQuizBannerClickedTimeStamp", 0);

        // Loading needs more than 5 minutes (300000 ms) since this screen's own banner click and
        // more than 3 minutes since a click on each of the other screens' banners; a missing
        // timestamp counts as 0 and passes.
        if (timeSinceLastSmallListBannerClick > 5 * 60 * 1000 && timeSinceLastCapitalListBannerClick > 3 * 60 * 1000
             && timeSinceLastCapitalPracticeBannerClick > 3 * 60 * 1000 && timeSinceLastSmallPracticeBannerClick > 3 * 60 * 1000
                && timeSinceLastHomeBannerClick > 3 * 60 * 1000 && timeSinceLastWordsBannerClick > 3 * 60 * 1000
                  && timeSinceLastQuizMenuBannerClick > 3 * 60 * 1000 && timeSinceLastQuizBannerClick > 3 * 60 * 1000
                     && timeSinceLastAboutBannerClick > 3 * 60 * 1000) {
            adView.loadAd(adRequest);
        }

        // Showing needs 7 and 4 minutes instead, so between these gates an ad can load yet stay
        // hidden; for example a click on this banner 6 minutes ago loads the ad but leaves it
        // invisible.
        if (timeSinceLastSmallListBannerClick > 7 * 60 * 1000 && timeSinceLastCapitalListBannerClick > 4 * 60 * 1000
             && timeSinceLastCapitalPracticeBannerClick > 4 * 60 * 1000 && timeSinceLastSmallPracticeBannerClick > 4 * 60 * 1000
                && timeSinceLastHomeBannerClick > 4 * 60 * 1000 && timeSinceLastWordsBannerClick > 4 * 60 * 1000
                  && timeSinceLastQuizMenuBannerClick > 4 * 60 * 1000 && timeSinceLastQuizBannerClick > 4 * 60 * 1000
                     && timeSinceLastAboutBannerClick > 4 * 60 * 1000) {
            adView.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every resume, after loadAd has been called; every callback
        // except onAdClosed is left empty.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            // Stores the current time under this screen's banner key, which the 5- and 7-minute
            // gates read on the next resume, and then destroys the banner view.
            @Override
            public void onAdClosed() {
                long currentTimeStamp = new Date().getTime();
                MainActivity.preferences.edit().putLong("lastSmallListBannerClickedTimeStamp", currentTimeStamp).apply();
                adView.destroy();
            }
        });
    }
}
