/*
 * Builds the about screen, which has store links to two other apps, a share button, a feedback
 * email button and a banner ad. onCreateView finds the views and wires each click to openStore,
 * shareApp or sendEmail. onResume then decides whether to request and show the banner. It reads
 * close timestamps kept in MainActivity.preferences under one key per screen, and the banner's
 * close handler writes this screen's key, so every screen's cooldown depends on the others.
 * onResume uses adView, so onCreateView must have run first.
 */
package alvirio.softwarehouse.english.alphabets.ui.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Date;

public class AboutFragment extends Fragment {


    View rootView;

    ImageView urduLogo,arabicLogo;

    TextView urduAppName,arabicAppName;

    Button shareButton,emailButton;

    AdView adView;

    final String urduPackage = "com.example.lettersone";
    final String arabicPackage = "com.example.letterstwo";


    public AboutFragment() {
        // Required empty public constructor
    }



    /**
     * Appends the store link on a new line after the localized message and sends it as plain text;
     * unlike the other two actions, a missing handler is not caught here.
     */
    public void shareApp(){
        String shareMessage = getString(R.string.sharingMessage);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        shareMessage = shareMessage + "\n" + " https://play.google.com/store/apps/details?id=com.example.lettersthree";
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        intent.setType("text/plain");
        startActivity(intent);
    }

    /**
     * The market scheme opens an installed store app; if none handles it, startActivity throws
     * ActivityNotFoundException and the same page opens over https instead, which is itself not
     * caught.
     */
    public void openStore(String packageName){
        // Redirect to the android app store
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }


    /**
     * ACTION_SENDTO with mailto data limits the handlers to mail apps, and the addresses array
     * fills the recipient field.
     */
    public void sendEmail (String[] addresses, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // No email app: nothing to open.
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_about, container, false);

        adView = rootView.findViewById(R.id.aboutAdView);

        urduLogo = rootView.findViewById(R.id.imageView_urdu_logo);
        arabicLogo = rootView.findViewById(R.id.imageView_arabic_logo);

        urduAppName = rootView.findViewById(R.id.about_urdu_app_name);
        arabicAppName = rootView.findViewById(R.id.about_arabic_app_name);

        shareButton = rootView.findViewById(R.id.button_share);
        emailButton = rootView.findViewById(R.id.button_email);


        urduLogo.setOnClickListener(view -> {
            openStore(urduPackage);
        });

        arabicLogo.setOnClickListener(view -> {
            openStore(arabicPackage);
        });

        urduAppName.setOnClickListener(view -> {
            openStore(urduPackage);
        });

        arabicAppName.setOnClickListener(view -> {
            openStore(arabicPackage);
        });

        shareButton.setOnClickListener(view -> {
            shareApp();
        });

        // The address is read once per view creation and captured by the click lambda.
        String[] addresses = {getResources().getString(R.string.email_plain)};
        emailButton.setOnClickListener(view -> {
            sendEmail(addresses,"Feedback: English Alphabet Android App");
        });


        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity.doubleBackToExit = false;

        // The banner starts hidden on every resume and becomes visible only in the stricter case
        // below.
        adView.setVisibility(View.INVISIBLE);

        AdRequest request = new AdRequest.Builder().build();

        // Time elapsed since a banner was last closed on each screen
        long currentTime = new Date().getTime();
        // A key that was never written defaults to 0, so the elapsed time equals the full current
        // epoch time and passes every threshold on first use.
        long timeFromHome = currentTime - MainActivity.preferences.getLong("lastHomeBannerClickedTimeStamp", 0);
        long timeFromCapitalList = currentTime - MainActivity.preferences.getLong("lastCapitalListBannerClickedTimeStamp", 0);
        long timeFromSmallList = currentTime - MainActivity.preferences.getLong("lastSmallListBannerClickedTimeStamp", 0);
        long timeFromCapitalPractice = currentTime - MainActivity.preferences.getLong("lastCapitalPracticeBannerClickedTimeStamp", 0);
        long timeFromSmallPractice = currentTime - MainActivity.preferences.getLong("lastSmallPracticeBannerClickedTimeStamp", 0);
        long timeFromAbout = currentTime - MainActivity.preferences.getLong("lastAboutBannerClickedTimeStamp", 0);
        long timeFromWords = currentTime - MainActivity.preferences.getLong("lastWordsBannerClickedTimeStamp", 0);
        long timeFromQuizMenu = currentTime - MainActivity.preferences.getLong("lastQuizMenuBannerClickedTimeStamp", 0);
        long timeFromQuiz = currentTime - MainActivity.preferences.getLong("lastQuizBannerClickedTimeStamp", 0);

        // A request is made only if at least 300000 ms have passed since this screen's banner was
        // closed and at least 180000 ms since any other screen's. For example, if this screen's
        // banner closed 400000 ms ago and the home banner closed 200000 ms ago, the ad loads but
        // the check below fails, so it stays invisible.
        if(timeFromAbout>300000 && timeFromHome>180000 && timeFromWords>180000 && timeFromQuizMenu>180000 && timeFromQuiz>180000 && timeFromCapitalList>180000
                && timeFromSmallList>180000 && timeFromCapitalPractice>180000 && timeFromSmallPractice>180000)
            adView.loadAd(request);



        // Each threshold here is larger than its counterpart above, so a visible banner always had
        // a load requested in the same resume.
        if(timeFromAbout>420000 && timeFromHome>240000 && timeFromWords>240000 && timeFromQuizMenu>240000 && timeFromQuiz>240000 && timeFromCapitalList>240000
                && timeFromSmallList>240000 && timeFromCapitalPractice>240000 && timeFromSmallPractice>240000){

            adView.setVisibility(View.VISIBLE);
        }


        // Banner advertising
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {

            }

            // Records the close time under this screen's key, which starts the cooldown checked
            // both here and on the other screens, and then destroys the view.
            public void onAdClosed() {
                // time stamp on advertising close
                MainActivity.preferences.edit().putLong("lastAboutBannerClickedTimeStamp", new Date().getTime()).apply();

                adView.destroy();

            }

            public void onAdFailedToLoad(LoadAdError error) {
                // code to be executed on advertising fails to load
            }

            public void onAdOpened() {
                // code to be executed onAdOpened
            }

            public void onAdClicked() {
                // code to be executed on click for advertising
            }



        });

    }


}
