/*
 * Hosts the navigation drawer and toolbar. On creation it sets up shared preferences, then either
 * initializes stored progress on first run or resets part of it after an update, then starts the
 * ads SDK and loads an interstitial. Its public static fields are app-wide state: other code can
 * read preferences and interstitialAd, and set the flags that onBackPressed uses to choose between
 * a two-tap exit, a quiz exit confirmation or the default back behaviour. onCreate must run before
 * anything reads preferences, because that is where the static is assigned.
 */
package alvirio.softwarehouse.english.alphabets;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity {
    AdRequest adRequest;
    /**
     * Set by loadInterstitialAd when a load succeeds and reset to null when one fails, so any
     * reader must check for null.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Assigned in onCreate, so it stays null until this activity has been created once.
     */
    public static SharedPreferences preferences;
    private AppBarConfiguration appBarConfiguration;
    /**
     * When true, leaving takes two back taps within two seconds, and quizInProgress is not
     * consulted at all.
     */
    public static boolean doubleBackToExit;
    /**
     * Read only in onBackPressed, and only when doubleBackToExit is false; when true, back presses
     * go through showExitDialog.
     */
    public static boolean quizInProgress;
    public static int detachCount, unusedCounterP, unusedCounterQ;
    public static int capitalIndex;
    public static int smallIndex;
    public static int wordsIndex;
    public static int quizIndex;
    /**
     * Holds the installed package's version code after onCreate, or 0 if the lookup fails.
     */
    public static int versionCode;
    /**
     * Set by the first back tap and cleared 2000 ms later by a posted runnable.
     */
    boolean backPressedOnce = false;

    @Override
    public boolean onSupportNavigateUp() {
        // Because the drawer is set in appBarConfiguration, Up on a top-level destination opens
        // the drawer and elsewhere pops the back stack; the default runs only if NavigationUI
        // handles neither.
        return NavigationUI.navigateUp(Navigation.findNavController(this, R.id.nav_host_fragment), appBarConfiguration) || super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {

        // Example: a tap at 0 ms shows the toast and sets backPressedOnce; a tap at 1500 ms finds
        // it true and exits; a tap at 2500 ms finds it cleared and starts over.
        if(doubleBackToExit){
            if(backPressedOnce){
                super.onBackPressed();
                return;
            }
            this.backPressedOnce = true;
            Toast.makeText(this, "Tap again to Exit", Toast.LENGTH_SHORT).show();

            // The no-argument Handler binds to the calling thread's looper, so the reset runs back
            // on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
        else{
            if(quizInProgress){
                // The dialog's positive button performs the real back action, so this call returns
                // without navigating.
                showExitDialog();
            }
            else{
                super.onBackPressed();
            }
        }
    } //onBackPressed()

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // pick it up.
        setTheme(R.style.AppTheme_NoActionBar);

        super.onCreate(savedInstanceState);
        // Assigned first because the migration code below, and other classes, read this static.
        preferences = getSharedPreferences("com.example.english.alphabets", Context.MODE_PRIVATE);
        setContentView(R.layout.activity_main);
        // Portrait is locked, the screen is kept on and layout is forced left-to-right whatever
        // the locale.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);



        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_english_alphabets_capital, R.id.nav_english_alphabets_small, R.id.nav_about, R.id.nav_practice_capital_alphabets, R.id.nav_practice_small_alphabets, R.id.nav_english_quizzes, R.id.nav_learn_words, R.id.nav_quiz)
                .setDrawerLayout(drawer)
                .build();
        // The NavController comes from the nav host fragment inside activity_main, so
        // setContentView must already have run; the two setup calls keep the toolbar and the
        // drawer's checked item in step with the current destination.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        actionBarSetup();


        // Left at 0 if getPackageInfo throws.
        versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Stays 0 when no code has been stored, so such installs count as below 23 in the check
        // further down.
        int savedVersionCode = 0;
        if (preferences.contains("appVersionCode")) {
            savedVersionCode = preferences.getInt("appVersionCode", 0);
        }


        // A missing key reads as true, so a fresh install takes this branch once, and the branch
        // ends by storing false.
        boolean firstRun = preferences.getBoolean("firstRun", true);
        if (firstRun) {

            // Each write is its own edit, applied asynchronously; apply updates the in-memory
            // values at once, so later getters in this process already see them.
            preferences.edit().putInt("appVersionCode", versionCode).apply();

            preferences.edit().putInt("savedCapitalAlphabetIndex", 0).apply();
            preferences.edit().putInt("savedSmallAlphabetIndex", 0).apply();
            preferences.edit().putInt("savedNotepadLines", 1).apply();
            preferences.edit().putString("savedNotepadColor", "GREY").apply();
            preferences.edit().putString("savedBrushColor", "BLACK").apply();
            preferences.edit().putInt("savedWordsIndex", 0).apply();

            preferences.edit().putLong("lastHomeBannerClickedTimeStamp", 0).apply();
            preferences.edit().putLong("lastCapitalListBannerClickedTimeStamp", 0).apply();
            preferences.edit().putLong("lastSmallListBannerClickedTimeStamp", 0).apply();
            preferences.edit().putLong("lastCapitalPracticeBannerClickedTimeStamp", 0).apply();
            preferences.edit().putLong("lastSmallPracticeBannerClickedTimeStamp", 0).apply();
            preferences.edit().putLong("lastWordsBannerClickedTimeStamp", 0).apply();
            preferences.edit().putLong("lastQuizMenuBannerClickedTimeStamp", 0).apply();
            preferences.edit().putLong("lastQuizBannerClickedTimeStamp", 0).apply();
            preferences.edit().putLong("lastAboutBannerClickedTimeStamp", 0).apply();
            preferences.edit().putLong("lastInterstitialTimeStamp", 0).apply();


            // Creates zeroed keys for indices 0 to 27 in each score and result family.
            for(int i=0; i<28;i++){
                preferences.edit().putInt("bestScore_alphabet_"+i+"_capital", 0).apply();
                preferences.edit().putInt("bestScore_alphabet_"+i+"_small", 0).apply();
                preferences.edit().putInt("result_q1_"+i,0).apply();
                preferences.edit().putInt("result_q2_"+i,0).apply();
                preferences.edit().putInt("result_q3_"+i,0).apply();
                preferences.edit().putInt("result_q4_"+i,0).apply();
            }


            preferences.edit().putInt("alphabetsAndWordsTransitionCount", 0).apply();
            preferences.edit().putInt("quizTransitionCount", 0).apply();
            preferences.edit().putBoolean("firstRun", false).apply();

        } else if (savedVersionCode < 23) {
            if (savedVersionCode < versionCode) {
                // Unlike first run, this keeps best scores and the alphabet, notepad and brush
                // settings; it resets only the words index, timestamps, quiz results and
                // transition counts.
                preferences.edit().putInt("savedWordsIndex", 0).apply();


                //Update the shared preferences with the current version code
                preferences.edit().putInt("appVersionCode", versionCode).apply();

                preferences.edit().putLong("lastHomeBannerClickedTimeStamp", 0).apply();
                preferences.edit().putLong("lastCapitalListBannerClickedTimeStamp", 0).apply();
                preferences.edit().putLong("lastSmallListBannerClickedTimeStamp", 0).apply();
                preferences.edit().putLong("lastCapitalPracticeBannerClickedTimeStamp", 0).apply();
                preferences.edit().putLong("lastSmallPracticeBannerClickedTimeStamp", 0).apply();
                preferences.edit().putLong("lastWordsBannerClickedTimeStamp", 0).apply();
                preferences.edit().putLong("lastQuizMenuBannerClickedTimeStamp", 0).apply();
                preferences.edit().putLong("lastQuizBannerClickedTimeStamp", 0).apply();
                preferences.edit().putLong("lastAboutBannerClickedTimeStamp", 0).apply();
                preferences.edit().putLong("lastInterstitialTimeStamp", 0).apply();


                for(int i=0; i<28;i++){
                    preferences.edit().putInt("result_q1_"+i,0).apply();
                    preferences.edit().putInt("result_q2_"+i,0).apply();
                    preferences.edit().putInt("result_q3_"+i,0).apply();
                    preferences.edit().putInt("result_q4_"+i,0).apply();
                }

                preferences.edit().putInt("alphabetsAndWordsTransitionCount", 0).apply();
                preferences.edit().putInt("quizTransitionCount", 0).apply();
                preferences.edit().putBoolean("firstRun", false).apply();

            }
        }

        // Consent and age flags are set before the ads SDK is initialized and before the first
        // interstitial is requested.
        AppLovinPrivacySettings.setHasUserConsent(true, getApplicationContext());
        AppLovinPrivacySettings.setIsAgeRestrictedUser(true, getApplicationContext());

        // The completion callback does nothing, and the load below starts right away without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        loadInterstitialAd();

    }

    /**
     * Each call builds a fresh request and the result arrives later through the callbacks, so
     * until then interstitialAd may still hold the previous ad or null.
     */
    public void loadInterstitialAd() {
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                MainActivity.interstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // No parameter shadows it here, so this name is the static field; a failed load
                // therefore clears any earlier ad.
                interstitialAd = null;

            }
        });
    }

    private void actionBarSetup() {

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);

    }


    /**
     * Returns true without inflating anything, so the toolbar shows no options items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Called from onBackPressed when a quiz is running and the two-tap exit is off.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Please Confirm");
        builder.setMessage("Do you want to exit the current quiz?");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // super.onBackPressed skips this class's override, so confirming does not open the dialog
        // again; the negative button only dismisses.
        builder.setPositiveButton(android.R.string.yes, (dialog, which) -> super.onBackPressed());
        builder.setNegativeButton(android.R.string.no, null);

        AlertDialog dialog = builder.create();
        dialog.show();
        // Window and button styling comes after show() because getButton returns null until the
        // dialog has been shown.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorFragmentsBackground)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.dialog_button_yes);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(R.string.dialog_button_no);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorBrushRed));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

    }

}
