/*
 * Starts the app the way the launcher does and offers helpers the other tests reuse. start
 * resolves the launch intent's component by reflection, and pick and answer complete a pending
 * pick with a freshly inserted media store row. assertShowsPathOf checks the path text that
 * results. print dumps the view tree, which the launcher test prints before checking the initial
 * screen.
 */
package alraro.rs24news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app from its launch intent and prints what the screen shows; the other tests start
 * it the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The launcher activity is found from the package's launch intent, not named directly, and the
     * cast fails unless it is AddVideo.
     */
    static AddVideo start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("alraro.rs24news");
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (AddVideo) Robolectric.buildActivity(screen, launch).setup().visible().get();
    }

    /** Taps a pick view and hands back a media store row for file; returns the pick's request. */
    static ShadowActivity.IntentForResult pick(AddVideo screen, int viewId, String file) {
        screen.findViewById(viewId).performClick();
        return answer(screen, file);
    }

    /**
     * Completes the most recent pick with RESULT_OK and the uri of a new row whose display name is
     * file; callers must have started a pick first.
     */
    static ShadowActivity.IntentForResult answer(AddVideo screen, String file) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file);
        Uri uri = screen.getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return request;
    }

    /** The path of a row that the media store made for file. */
    static void assertShowsPathOf(String file, TextView view) {
        String shown = view.getText().toString();
        // The shown text must be an absolute path containing "/" followed by the file's base name;
        // the full text is the failure message.
        assertTrue(shown, shown.startsWith("/") && shown.contains("/" + file));
    }

    /**
     * Prints one line per view, indenting two spaces per nesting level, with the resource name,
     * any text, and "(hidden)" for views that are not visible.
     */
    static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void launcherOpensThePickScreenWithTheTextBoxHidden() throws Exception {
        AddVideo screen = start();
        print(screen.findViewById(android.R.id.content), "");
        assertEquals("Pick news video", screen.tv_NewsVideo.getText().toString());
        assertEquals(View.VISIBLE, screen.tvAudioForAudio.getVisibility());
        assertEquals(View.VISIBLE, screen.btn_submit.getVisibility());
        // The text box is hidden until text voice is chosen.
        assertEquals(View.GONE, screen.scrollView.getVisibility());
    }
}
