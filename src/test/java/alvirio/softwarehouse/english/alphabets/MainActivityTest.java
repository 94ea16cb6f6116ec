package alvirio.softwarehouse.english.alphabets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;

import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void freshInstallStartsOnHomeAndSeedsPreferences() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(R.id.nav_home, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertEquals(activity.getString(R.string.start_practice_eng_capital), ((Button) activity.findViewById(R.id.button_continue_capital_alphabets)).getText().toString());
        assertEquals(activity.getString(R.string.start_eng_words), ((Button) activity.findViewById(R.id.button_continue_words)).getText().toString());
        assertFalse(MainActivity.preferences.getBoolean("firstRun", true));
        assertEquals(30, MainActivity.preferences.getInt("appVersionCode", 0));
        assertEquals("BLACK", MainActivity.preferences.getString("savedBrushColor", ""));
        assertEquals(0, MainActivity.preferences.getInt("result_q4_27", -1));
    }
}
