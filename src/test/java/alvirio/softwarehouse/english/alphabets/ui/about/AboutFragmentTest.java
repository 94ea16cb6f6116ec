/*
 * Opens the about screen through the home button before each test, then taps its buttons and
 * checks the intent each one starts. click returns the next activity the Robolectric shadow
 * recorded, or null if none was started. The tests cover the share text, the fields of the
 * feedback email, the case with no email app, and the store pages opened by the other apps' logos
 * and names.
 */
package alvirio.softwarehouse.english.alphabets.ui.about;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alvirio.softwarehouse.english.alphabets.MainActivity;
import alvirio.softwarehouse.english.alphabets.R;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.button_about).performClick();
        shadowOf(getMainLooper()).idle();
    }

    Intent click(int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity also removes the intent from the queue, so each click sees only
        // its own intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareSendsTheMessageWithTheAppsLink() {
        Intent share = click(R.id.button_share);

        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text is the sharingMessage string, then a newline, then the store link at the end.
        assertTrue(text.startsWith(activity.getString(R.string.sharingMessage) + "\n"));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.example.lettersthree"));
    }

    @Test
    public void feedbackWritesAnEmailToTheAddress() {
        Intent email = click(R.id.button_email);

        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // A bare mailto data uri limits the intent to email apps, while the address travels in
        // EXTRA_EMAIL.
        assertEquals(Uri.parse("mailto:"), email.getData());
        assertArrayEquals(new String[]{activity.getString(R.string.email_plain)}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback: English Alphabet Android App", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void feedbackWithoutAnEmailAppStaysOnAbout() {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // on a device without an email app. The test then expects nothing started and the about
        // screen still shown, so the fragment must handle that failure.
        shadowOf(activity.getApplication()).checkActivities(true);

        assertNull(click(R.id.button_email));
        assertTrue(activity.findViewById(R.id.button_email).isShown());
    }

    @Test
    public void logosAndNamesOpenTheOtherAppsStorePages() {
        Uri first = Uri.parse("market://details?id=com.example.lettersone");
        Uri second = Uri.parse("market://details?id=com.example.letterstwo");

        // Each app's logo and name open the same store entry.
        assertEquals(first, click(R.id.imageView_urdu_logo).getData());
        assertEquals(first, click(R.id.about_urdu_app_name).getData());
        assertEquals(second, click(R.id.imageView_arabic_logo).getData());
        assertEquals(second, click(R.id.about_arabic_app_name).getData());
    }
}
