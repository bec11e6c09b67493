/*
 * Drives AddVideo as the launcher starts it. It picks media through the shadowed media store,
 * chooses an intro from the dialog, switches the voice buttons and taps Submit. submit is shared
 * with MainActivityTest so the broadcast screen gets the same intent that Submit builds. Each test
 * starts a fresh screen through StartTest.start, but introOption and VoiceSelection are static
 * fields on AddVideo, and the tests read them there.
 */
package alraro.rs24news;

import static alraro.rs24news.StartTest.answer;
import static alraro.rs24news.StartTest.assertShowsPathOf;
import static alraro.rs24news.StartTest.pick;
import static alraro.rs24news.StartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The picks, the voice choice and Submit on AddVideo as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class AddVideoTest {

    /**
     * Tapping the intro view opens a dialog, and the latest shown dialog is taken to click the
     * radio option with the given id.
     */
    private static Dialog chooseIntro(AddVideo screen, int option) {
        screen.tv_IntroVideo.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(option).performClick();
        return dialog;
    }

    @Test
    public void newsVideoPickShowsThePath() throws Exception {
        AddVideo screen = start();
        ShadowActivity.IntentForResult request = pick(screen, R.id.tv_news_video, "news.mp4");
        assertEquals(AddVideo.PICK_VIDEO_REQUEST, request.requestCode);
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals("video/*", request.intent.getType());
        assertShowsPathOf("news", screen.tv_NewsVideo);

        // a pick whose row is gone: the path of the uri
        screen.tv_NewsVideo.performClick();
        // Row 999 was never inserted, so no media store row backs this uri, and the screen falls
        // back to showing the uri's own path.
        Uri gone = MediaStore.Files.getContentUri("external", 999);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(gone));
        assertEquals(gone.getPath(), screen.tv_NewsVideo.getText().toString());
    }

    @Test
    public void introDialogChoosesBuiltInOrGalleryIntro() throws Exception {
        AddVideo screen = start();
        Dialog dialog = chooseIntro(screen, R.id.rb_intro_one);
        // Choosing an option also dismisses the dialog.
        assertFalse(dialog.isShowing());
        assertEquals(1, AddVideo.introOption);
        assertEquals("Intro Video One", screen.tv_IntroVideo.getText().toString());

        chooseIntro(screen, R.id.rb_intro_two);
        assertEquals(2, AddVideo.introOption);
        assertEquals("Intro Video Two", screen.tv_IntroVideo.getText().toString());

        // Option three, labelled "From Gallery", does not finish the choice by itself; it starts a
        // pick, and answering it sets option 3 and shows the picked path.
        dialog = chooseIntro(screen, R.id.rb_intro_three);
        assertEquals("From Gallery", ((TextView) dialog.findViewById(R.id.rb_intro_three)).getText().toString());
        assertEquals(AddVideo.PICK_INTRO_REQUEST, answer(screen, "intro.mp4").requestCode);
        assertEquals(3, AddVideo.introOption);
        assertShowsPathOf("intro", screen.tv_IntroVideo);
    }

    @Test
    public void audioPickGoesThroughAChooserAndShowsThePath() throws Exception {
        AddVideo screen = start();
        // The audio pick goes through a chooser whose wrapped intent targets the external audio
        // media store uri, under PICK_INTRO_AUDIO.
        ShadowActivity.IntentForResult request = pick(screen, R.id.tvAudioForAudio, "song.mp3");
        assertEquals(AddVideo.PICK_INTRO_AUDIO, request.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        Intent audio = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audio.getData());
        assertShowsPathOf("song", screen.tvAudioForAudio);
    }

    @Test
    public void voiceButtonsShowAndHideTheTextBox() throws Exception {
        AddVideo screen = start();
        // Text voice shows the scroll view holding the text box and records "Android Voice"; video
        // voice hides it again and records "Video voice".
        screen.findViewById(R.id.rb_text_voice).performClick();
        assertEquals(View.VISIBLE, screen.scrollView.getVisibility());
        assertEquals("Android Voice", AddVideo.VoiceSelection);
        screen.findViewById(R.id.rb_video_voice).performClick();
        assertEquals(View.GONE, screen.scrollView.getVisibility());
        assertEquals("Video voice", AddVideo.VoiceSelection);
    }

    /** Picks everything, chooses the voice (text null for video voice) and taps Submit. */
    static Intent submit(AddVideo screen, String text) {
        pick(screen, R.id.tv_news_video, "news.mp4");
        chooseIntro(screen, R.id.rb_intro_one);
        pick(screen, R.id.tvAudioForAudio, "song.mp3");
        // Text voice is tapped first so the text box is shown; a null text then switches back to
        // video voice.
        screen.findViewById(R.id.rb_text_voice).performClick();
        if (text == null) {
            screen.findViewById(R.id.rb_video_voice).performClick();
        } else {
            screen.et_TextVoice_ForVideoVoice.setText(text);
        }
        // Clears the activities started by the earlier picks, so the next started activity is only
        // what Submit starts, or null when it starts nothing.
        shadowOf(screen).clearNextStartedActivities();
        screen.btn_submit.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Submit must start MainActivity with the shown paths, intro option 1, the intro's resource
     * path and the voice, and then finish AddVideo.
     */
    private static void assertPicks(AddVideo screen, Intent started, String voice) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(voice, started.getStringExtra("voice"));
        assertEquals(screen.tv_NewsVideo.getText().toString(), started.getStringExtra("News"));
        assertEquals(1, started.getIntExtra("Intro", 0));
        assertEquals("/" + R.raw.intro_video_one, started.getStringExtra("IntroVideo"));
        assertEquals(screen.tvAudioForAudio.getText().toString(), started.getStringExtra("selectedAudioPath"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void submitWithVideoVoiceStartsTheBroadcastScreen() throws Exception {
        AddVideo screen = start();
        // With video voice the voice extra becomes "Video Voice", the value MainActivity checks to
        // keep the news sound.
        assertPicks(screen, submit(screen, null), "Video Voice");
    }

    @Test
    public void submitWithTextVoiceHandsOnTheText() throws Exception {
        AddVideo screen = start();
        assertPicks(screen, submit(screen, "Good evening"), "Good evening");
    }

    @Test
    public void submitWithEmptyTextOnlyWarns() throws Exception {
        AddVideo screen = start();
        // An empty text starts nothing, shows a toast and keeps AddVideo open.
        assertNull(submit(screen, ""));
        assertEquals("Please Select Text For Voice", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
