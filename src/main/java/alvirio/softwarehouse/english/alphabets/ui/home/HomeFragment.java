/*
 * Builds the home screen: when its view is created it reads three saved progress indexes from
 * MainActivity.preferences and turns each into a start-or-continue label, a letter icon and a
 * navigation argument bundle. It then wires every button to a navigation destination or to the
 * store listing. Each time the fragment resumes, it uses stored counters and timestamps to decide
 * whether to preload an interstitial into the static MainActivity.interstitialAd slot, and whether
 * to load and then reveal the home banner. It relies on the lifecycle running onCreateView before
 * onResume, since onResume uses homeAdView, which is assigned there.
 */
package alvirio.softwarehouse.english.alphabets.ui.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import alvirio.softwarehouse.english.alphabets.MainActivity;
import alvirio.softwarehouse.english.alphabets.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Date;

/**
 * Home screen fragment whose view fields are assigned in onCreateView and reused by onResume; the
 * progress it shows is read from MainActivity.preferences rather than kept here.
 */
public class HomeFragment extends Fragment {

    /**
     * Looked up once in onCreateView and null until then, so the icon setters and listeners depend
     * on the layout having been inflated first.
     */
    Button capitalAlphabetsButton,smallAlphabetsButton,
            capitalListButton,smallListButton,wordsButton,quizButton,aboutButton,buyAppButton;
    /**
     * Inflated layout tree; the button lookups and the return value of onCreateView both come from
     * it.
     */
    View rootView;
    /**
     * Home banner: onResume hides it, may load it and may make it visible, and its listener
     * records when a shown ad is closed.
     */
    AdView homeAdView;

    /**
     * Request used by the latest loadInterstitialAd call; each call overwrites it with a fresh
     * request that has no extra options.
     */
    AdRequest adRequest;
    /**
     * Starts an asynchronous interstitial load and returns at once. The result arrives later in
     * the callback, which publishes it to the static MainActivity.interstitialAd slot. onResume
     * checks that slot for null, so no new load starts while an ad is cached. It needs the
     * fragment's context, which is present when called from onResume.
     */
    public void loadInterstitialAd(){
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd loadedInterstitialAd) {
                        // Success replaces whatever ad was cached with the newly loaded one.
                        MainActivity.interstitialAd = loadedInterstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Failure empties the slot, so the next onResume that meets the counter
                        // and time rules tries again.
                        MainActivity.interstitialAd = null;
                    }
                });
    }

    /**
     * Shows the saved capital letter's icon at the start side of the capital practice button,
     * previewing where practice resumes. Indices 0 to 25 each map to their own capital mipmap. Any
     * other value matches no case and leaves the current drawable untouched. Example: index 3 sets
     * ic_alphabet_3_capital.
     */
    public void setCapitalAlphabetIcon(int alphabetIndex){
        switch (alphabetIndex) {
            case 0:
                // The three trailing zeros clear the top, end and bottom drawables, so only the
                // start icon remains.
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_0_capital, 0, 0, 0);
                break;
            case 1:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_1_capital, 0, 0, 0);
                break;
            case 2:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_2_capital, 0, 0, 0);
                break;
            case 3:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_3_capital, 0, 0, 0);
                break;
            case 4:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_4_capital, 0, 0, 0);
                break;
            case 5:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_5_capital, 0, 0, 0);
                break;
            case 6:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_6_capital, 0, 0, 0);
                break;
            case 7:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_7_capital, 0, 0, 0);
                break;
            case 8:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_8_capital, 0, 0, 0);
                break;
            case 9:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_9_capital, 0, 0, 0);
                break;
            case 10:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_10_capital, 0, 0, 0);
                break;
            case 11:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_11_capital, 0, 0, 0);
                break;
            case 12:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_12_capital, 0, 0, 0);
                break;
            case 13:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_13_capital, 0, 0, 0);
                break;
            case 14:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_14_capital, 0, 0, 0);
                break;
            case 15:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_15_capital, 0, 0, 0);
                break;
            case 16:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_16_capital, 0, 0, 0);
                break;
            case 17:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_17_capital, 0, 0, 0);
                break;
            case 18:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_18_capital, 0, 0, 0);
                break;
            case 19:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_19_capital, 0, 0, 0);
                break;
            case 20:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_20_capital, 0, 0, 0);
                break;
            case 21:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_21_capital, 0, 0, 0);
                break;
            case 22:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_22_capital, 0, 0, 0);
                break;
            case 23:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_23_capital, 0, 0, 0);
                break;
            case 24:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_24_capital, 0, 0, 0);
                break;
            case 25:
                capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_25_capital, 0, 0, 0);
                break;
        }
    }

    /**
     * Opens the store listing for the given package. The market: URI is handled by an installed
     * store app. When no activity can handle it, startActivity throws ActivityNotFoundException,
     * and the same listing is opened as an https web page instead.
     */
    public void openPlayStore(String packageName){
        try {
            startActivity( new Intent(Intent.ACTION_VIEW ,Uri.parse("market://details?id="+packageName)));
        } catch (ActivityNotFoundException anfe) {
            // This fallback call sits outside any try, so if nothing handles the https intent
            // either, its exception propagates to the click handler.
            startActivity(new Intent(Intent.ACTION_VIEW
                    , Uri.parse("https://play.google.com/store/apps/details?id="
                    +packageName)));
        }
    }

    /**
     * Same mapping as setCapitalAlphabetIcon, but for the small-letter button and the small
     * mipmaps; indices outside 0 to 25 leave the icon unchanged. Example: index 10 sets
     * ic_alphabet_10_small.
     */
    public void setSmallAlphabetIcon(int alphabetIndex){
        switch (alphabetIndex) {
            case 0:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_0_small, 0, 0, 0);
                break;
            case 1:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_1_small, 0, 0, 0);
                break;
            case 2:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_2_small, 0, 0, 0);
                break;
            case 3:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_3_small, 0, 0, 0);
                break;
            case 4:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_4_small, 0, 0, 0);
                break;
            case 5:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_5_small, 0, 0, 0);
                break;
            case 6:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_6_small, 0, 0, 0);
                break;
            case 7:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_7_small, 0, 0, 0);
                break;
            case 8:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_8_small, 0, 0, 0);
                break;
            case 9:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_9_small, 0, 0, 0);
                break;
            case 10:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_10_small, 0, 0, 0);
                break;
            case 11:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_11_small, 0, 0, 0);
                break;
            case 12:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_12_small, 0, 0, 0);
                break;
            case 13:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_13_small, 0, 0, 0);
                break;
            case 14:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_14_small, 0, 0, 0);
                break;
            case 15:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_15_small, 0, 0, 0);
                break;
            case 16:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_16_small, 0, 0, 0);
                break;
            case 17:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_17_small, 0, 0, 0);
                break;
            case 18:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_18_small, 0, 0, 0);
                break;
            case 19:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_19_small, 0, 0, 0);
                break;
            case 20:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_20_small, 0, 0, 0);
                break;
            case 21:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_21_small, 0, 0, 0);
                break;
            case 22:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_22_small, 0, 0, 0);
                break;
            case 23:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_23_small, 0, 0, 0);
                break;
            case 24:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_24_small, 0, 0, 0);
                break;
            case 25:
                smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_25_small, 0, 0, 0);
                break;
        }
    }

    /**
     * Sets the words button icon from the saved word index by reusing the capital letter mipmaps,
     * so word 4 shows ic_alphabet_4_capital. Unlike the two letter setters, it uses the
     * non-relative call, which places the icon on the left even in a right-to-left layout. Indices
     * outside 0 to 25 change nothing.
     */
    public void setWordIcon(int wordIndex){
        switch (wordIndex) {
            case 0:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_0_capital, 0, 0, 0);
                break;
            case 1:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_1_capital, 0, 0, 0);
                break;
            case 2:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_2_capital, 0, 0, 0);
                break;
            case 3:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_3_capital, 0, 0, 0);
                break;
            case 4:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_4_capital, 0, 0, 0);
                break;
            case 5:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_5_capital, 0, 0, 0);
                break;
            case 6:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_6_capital, 0, 0, 0);
                break;
            case 7:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_7_capital, 0, 0, 0);
                break;
            case 8:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_8_capital, 0, 0, 0);
                break;
            case 9:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_9_capital, 0, 0, 0);
                break;
            case 10:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_10_capital, 0, 0, 0);
                break;
            case 11:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_11_capital, 0, 0, 0);
                break;
            case 12:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_12_capital, 0, 0, 0);
                break;
            case 13:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_13_capital, 0, 0, 0);
                break;
            case 14:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_14_capital, 0, 0, 0);
                break;
            case 15:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_15_capital, 0, 0, 0);
                break;
            case 16:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_16_capital, 0, 0, 0);
                break;
            case 17:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_17_capital, 0, 0, 0);
                break;
            case 18:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_18_capital, 0, 0, 0);
                break;
            case 19:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_19_capital, 0, 0, 0);
                break;
            case 20:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_20_capital, 0, 0, 0);
                break;
            case 21:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_21_capital, 0, 0, 0);
                break;
            case 22:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_22_capital, 0, 0, 0);
                break;
            case 23:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_23_capital, 0, 0, 0);
                break;
            case 24:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_24_capital, 0, 0, 0);
                break;
            case 25:
                wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_25_capital, 0, 0, 0);
                break;
        }
    }

    /**
     * Inflates the home layout. For each of the three progress tracks it reads the saved index,
     * picks a label and icon, and fixes the index into an argument bundle attached to that
     * button's click listener. Because the bundles are built here, a progress change saved while
     * this view exists reaches the buttons only when the view is created again.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView =  inflater.inflate(R.layout.fragment_home, container, false);
        capitalAlphabetsButton = rootView.findViewById(R.id.button_continue_capital_alphabets);
        smallAlphabetsButton = rootView.findViewById(R.id.button_continue_small_alphabets);
        capitalListButton = rootView.findViewById(R.id.button_urdu_alphabets_capital);
        smallListButton = rootView.findViewById(R.id.button_urdu_alphabets_small);
        wordsButton = rootView.findViewById(R.id.button_continue_words);
        quizButton = rootView.findViewById(R.id.button_english_quiz);
        aboutButton = rootView.findViewById(R.id.button_about);
        buyAppButton = rootView.findViewById(R.id.button_buy_app);
        homeAdView = rootView.findViewById(R.id.homeAdView);
        // A saved index of 0 or the last letter (25) starts the practice over
        int alphabetIndex = MainActivity.preferences.getInt("savedCapitalAlphabetIndex", 0);
        // Example: a saved 7 shows the continue label and icon 7 and passes 7 on; a saved 25 shows
        // the start label and icon 0 and passes 0, so the restart reaches the practice screen too.
        if(alphabetIndex == 0 || alphabetIndex == 25){
            capitalAlphabetsButton.setText(R.string.start_practice_eng_capital);
            capitalAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_0_capital, 0, 0, 0);
            // Resetting the local value here is what makes the bundle below carry 0 instead of 25.
            alphabetIndex = 0;
        }else {
            capitalAlphabetsButton.setText(R.string.continue_practice_eng_capital);
            setCapitalAlphabetIcon(alphabetIndex);
        }
        // Arguments for the capital practice destination; transitionCounter is always sent as 0
        // from home, whatever the saved index.
        Bundle alphabetBundle = new Bundle();
        alphabetBundle.putInt("alphabetIndex", alphabetIndex);
        alphabetBundle.putInt("transitionCounter", 0);
        // Small letters use their own saved key but the same 0-or-25 restart rule as capitals.
        int smallAlphabetIndex = MainActivity.preferences.getInt("savedSmallAlphabetIndex", 0);
        if(smallAlphabetIndex == 0 || smallAlphabetIndex == 25){
            smallAlphabetsButton.setText(R.string.start_practice_eng_small);
            smallAlphabetsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_alphabet_0_small, 0, 0, 0);
            smallAlphabetIndex = 0;
        }else {
            smallAlphabetsButton.setText(R.string.continue_practice_eng_small);
            setSmallAlphabetIcon(smallAlphabetIndex);
        }

        // Uses the same argument keys as the capital bundle, alphabetIndex and transitionCounter.
        Bundle smallAlphabetBundle = new Bundle();
        smallAlphabetBundle.putInt("alphabetIndex", smallAlphabetIndex);
        smallAlphabetBundle.putInt("transitionCounter", 0);

        // Words follow the same rule: 0 or 25 restarts at word 0 with the start label, and any
        // other value continues with that word's icon.
        int wordIndex = MainActivity.preferences.getInt("savedWordsIndex", 0);
        if(wordIndex == 0 || wordIndex == 25){
            wordsButton.setText(R.string.start_eng_words);
            wordsButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alphabet_0_capital, 0, 0, 0);
            wordIndex = 0;
        }else {
            wordsButton.setText(R.string.continue_eng_words);
            setWordIcon(wordIndex);
        }

        // Unlike the letter bundles, this position is sent under the key wordIndex.
        Bundle wordBundle = new Bundle();
        wordBundle.putInt("wordIndex", wordIndex);
        wordBundle.putInt("transitionCounter", 0);

        // Each listener navigates with the NavController found from the clicked view and passes
        // the bundle built above; the list, quiz and about destinations get null, meaning no
        // arguments.
        capitalAlphabetsButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.nav_practice_capital_alphabets, alphabetBundle));
        smallAlphabetsButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.nav_practice_small_alphabets, smallAlphabetBundle));
        capitalListButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.nav_english_alphabets_capital, null));
        smallListButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.nav_english_alphabets_small, null));
        wordsButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.nav_learn_words, wordBundle));
        quizButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.nav_english_quizzes, null));
        aboutButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.nav_about, null));
        // The buy button does not navigate; it opens the store listing for a fixed package name
        // through openPlayStore.
        buyAppButton.setOnClickListener(v->openPlayStore("com.example.english.alphabet"));

        return rootView;
    }

    /**
     * Runs every time home comes back to the foreground, so the ad decisions below are made again
     * on each return, using counters and timestamps read from the shared preferences.
     */
    @Override
    public void onResume(){
        super.onResume();

        // Set on every resume, so the shared flag is true whenever home is the resumed screen.
        MainActivity.doubleBackToExit = true;

        // Interstitial preload rule: no cached ad, more than 4 counted transitions, and at least
        // 12000 ms (12 s) since the stored timestamp. A missing timestamp reads as 0, which makes
        // the gap the whole epoch time, so it passes. Example: counter 5 with the last stamp 20 s
        // ago gives 20000 >= 12000, so a load starts; a counter of 4 or less never loads.
        int transitionCounter = MainActivity.preferences.getInt("alphabetsAndWordsTransitionCount", 0);
        Date date = new Date();
        long currentTime = date.getTime();
        long lastInterstitialTimeStamp = MainActivity.preferences.getLong("lastInterstitialTimeStamp", 0);
        long durationFromInterstitialTimeStamp = currentTime - lastInterstitialTimeStamp;
        if(MainActivity.interstitialAd == null && transitionCounter > 4 && durationFromInterstitialTimeStamp >= 12000){
            loadInterstitialAd();
        }

        // Hidden first, so a banner left visible by an earlier resume stays hidden unless the
        // stricter test below passes this time.
        homeAdView.setVisibility(View.INVISIBLE);
        AdRequest bannerRequest = new AdRequest.Builder().build();

        // Each gap is the current time minus a stored click time in milliseconds. A missing key
        // reads as 0 and gives a very large gap that passes both tests; a stored time later than
        // now gives a negative gap that fails them.
        long durationFromHomeBanner = currentTime - MainActivity.preferences.getLong("lastHomeBannerClickedTimeStamp", 0);
        long durationFromCapitalListBanner = currentTime - MainActivity.preferences.getLong("lastCapitalListBannerClickedTimeStamp", 0);
        long durationFromSmallListBanner = currentTime - MainActivity.preferences.getLong("lastSmallListBannerClickedTimeStamp", 0);
        long durationFromCapitalPracticeBanner = currentTime - MainActivity.preferences.getLong("lastCapitalPracticeBannerClickedTimeStamp", 0);
        long durationFromSmallPracticeBanner = currentTime - MainActivity.preferences.getLong("lastSmallPracticeBannerClickedTimeStamp", 0);
        long durationFromAboutBanner = currentTime - MainActivity.preferences.getLong("lastAboutBannerClickedTimeStamp", 0);
        long durationFromWordsBanner = currentTime - MainActivity.preferences.getLong("lastWordsBannerClickedTimeStamp", 0);
        long durationFromQuizMenuBanner = currentTime - MainActivity.preferences.getLong("lastQuizMenuBannerClickedTimeStamp", 0);
        long durationFromQuizBanner = currentTime - MainActivity.preferences.getLong("lastQuizBannerClickedTimeStamp", 0);

        // The banner is loaded, and later shown, only once enough time has passed since any banner was last clicked
        if(durationFromHomeBanner > 300000 &&
                durationFromCapitalPracticeBanner > 180000 &&
                durationFromSmallPracticeBanner > 180000 &&
                durationFromCapitalListBanner > 180000 &&
                durationFromSmallListBanner > 180000 &&
                durationFromWordsBanner > 180000 &&
                durationFromQuizMenuBanner > 180000 &&
                durationFromQuizBanner > 180000 &&
                durationFromAboutBanner > 180000) {
            // The load runs asynchronously; passing this test alone fills the view but does not
            // make it visible.
            homeAdView.loadAd(bannerRequest);
        }

        // Showing needs longer gaps than loading: 420000 ms (7 min) since the home banner and
        // 240000 ms (4 min) since each other banner, against 5 and 3 minutes for loading. Example:
        // home banner closed 6 minutes ago and the others never: 360000 passes the load test but
        // not this one, so the ad loads while the view stays invisible; after 7 minutes both pass.
        if(durationFromHomeBanner > 420000 &&
                durationFromCapitalPracticeBanner > 240000 &&
                durationFromSmallPracticeBanner > 240000 &&
                durationFromCapitalListBanner > 240000 &&
                durationFromSmallListBanner > 240000 &&
                durationFromWordsBanner > 240000 &&
                durationFromQuizMenuBanner > 240000 &&
                durationFromQuizBanner > 240000 &&
                durationFromAboutBanner > 240000) {
            homeAdView.setVisibility(View.VISIBLE);
        }


        // setAdListener holds a single listener, so the one attached on each resume replaces the
        // previous one; only closing has an effect, and the other callbacks are left empty.
        homeAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){}

            @Override
            public void onAdClosed() {
                // Recording the time under the home key makes later resumes skip loading for 5
                // minutes and keep the banner hidden for 7, per the thresholds above, before the
                // banner view is destroyed.
                long currentTime = new Date().getTime();
                MainActivity.preferences.edit().putLong("lastHomeBannerClickedTimeStamp", currentTime).apply();
                homeAdView.destroy();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked(){}
        });
    }


}
