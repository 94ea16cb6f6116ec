/*
 * Compares a drawable's bitmap pixel for pixel with the bitmap decoded from a resource id, so
 * tests can tell which picture a view shows. Both drawables must be BitmapDrawables, or the casts
 * throw ClassCastException.
 */
package alvirio.softwarehouse.english.alphabets;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import org.robolectric.RuntimeEnvironment;

/** Test helper: tells which picture resource a drawable shows. */
public class Pictures {
    public static boolean shows(Drawable drawable, int resId) {
        Drawable expected = ResourcesCompat.getDrawable(RuntimeEnvironment.getApplication().getResources(), resId, null);
        return ((BitmapDrawable) drawable).getBitmap().sameAs(((BitmapDrawable) expected).getBitmap());
    }
}
