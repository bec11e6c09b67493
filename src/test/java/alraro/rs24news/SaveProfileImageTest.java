/*
 * Checks that SaveProfileImage instances from the application and from an activity share one
 * store, the "maimData" shared preferences, so a value written through one reads back through the
 * other. A clear through either instance unsets both.
 */
package alraro.rs24news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveProfileImageTest {

    @Test
    public void valuesAreKeptInMaimDataUntilCleared() {
        Application app = RuntimeEnvironment.getApplication();
        SaveProfileImage saved = SaveProfileImage.getSingletonInstance(app);
        // Clears first so the test does not depend on values left by an earlier test in the same
        // run.
        saved.clear();
        assertEquals("", saved.getValue("image"));
        assertFalse(saved.isSet());

        saved.setValue("image", "/sdcard/me.png");
        SaveProfileImage again = SaveProfileImage.getSingletonInstance(Robolectric.buildActivity(AddVideo.class).get());
        assertEquals("/sdcard/me.png", again.getValue("image"));
        assertTrue(again.isSet());
        // The value must sit in the "maimData" preferences file under the same key, not only in
        // memory.
        assertEquals("/sdcard/me.png", app.getSharedPreferences("maimData", Context.MODE_PRIVATE).getString("image", null));

        again.clear();
        // Clearing through the second instance is seen through the first, because both read the
        // same store.
        assertFalse(saved.isSet());
    }
}
