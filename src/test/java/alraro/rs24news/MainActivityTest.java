/*
 * Builds MainActivity from the intent AddVideo's Submit produces and checks it under Robolectric
 * shadows. The checks cover the audio, intro and news players, text-to-speech, camera permission
 * and preview orientation, the ad pager, and release on destroy. broadcast sets the shadow media
 * info so every source lasts one second, and idling the main looper for one second makes the intro
 * complete and the news start. play drives a video view's surface callbacks by hand, since the
 * shadowed window does not create surfaces itself.
 */
package alraro.rs24news;

import static alraro.rs24news.StartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

/** The broadcast screen as AddVideo's Submit starts it; every media file plays for a second. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so later checks can compare against the extras Submit put into the intent.
     */
    private Intent submitted;

    private ActivityController<MainActivity> broadcast(String text, boolean cameraGranted) throws Exception {
        AddVideo screen = start();
        submitted = AddVideoTest.submit(screen, text);
        if (cameraGranted) {
            // Camera permission must be granted before the activity is built, or onCreate requests
            // it instead of opening the camera.
            shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // Every data source reports a 1000 ms duration with no preparation delay, so a one-second
        // idle plays it to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        return Robolectric.buildActivity(MainActivity.class, submitted).setup().visible();
    }

    /** Creates, destroys and recreates the surface of the video shown, as the window does; returns its player's shadow. */
    private static ShadowMediaPlayer play(MainActivity screen, MediaPlayer player, Class<?> view) {
        View shown = screen.videoFrame.getChildAt(0);
        assertEquals(view, shown.getClass());
        // EMULATE makes a call in the wrong player state move the player to its error state, so a
        // STARTED state after the surface cycle shows the view only made valid calls.
        shadowOf(player).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        SurfaceHolder.Callback surface = (SurfaceHolder.Callback) shown;
        surface.surfaceCreated(((SurfaceView) shown).getHolder());
        // the screen goes to the background and comes back
        surface.surfaceDestroyed(((SurfaceView) shown).getHolder());
        surface.surfaceCreated(((SurfaceView) shown).getHolder());
        assertEquals(State.STARTED, shadowOf(player).getState());
        return shadowOf(player);
    }

    /** Intro one, then on its completion the news. */
    private ShadowMediaPlayer playIntroThenNews(MainActivity screen, Class<?> newsView) {
        // The intro's source must be the raw intro_video_one resource uri under the app's package.
        assertEquals(DataSource.toDataSource(screen, Uri.parse("android.resource://alraro.rs24news/" + R.raw.intro_video_one)),
                play(screen, screen.introPlayer, VideoPlay.class).getDataSource());
        // One second is the shadow duration, so this fires the intro's completion listener, which
        // builds the news player and view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowMediaPlayer news = play(screen, screen.newsPlayer, newsView);
        assertEquals(DataSource.toDataSource(screen, Uri.parse(submitted.getStringExtra("News"))), news.getDataSource());
        return news;
    }

    @Test
    public void videoVoicePlaysTheAudioAndTheIntroThenTheNewsWithSound() throws Exception {
        MainActivity screen = broadcast(null, true).get();
        assertEquals(DataSource.toDataSource(submitted.getStringExtra("selectedAudioPath")),
                shadowOf(screen.audioPlayer).getDataSource());
        assertEquals(State.STARTED, shadowOf(screen.audioPlayer).getState());
        // With video voice the news plays through VideoPlay on the music stream.
        assertEquals(AudioManager.STREAM_MUSIC, playIntroThenNews(screen, VideoPlay.class).getTheAudioStreamType());
    }

    @Test
    public void textVoiceSpeaksOverTheMutedNewsAndAllIsReleasedAtTheEnd() throws Exception {
        ActivityController<MainActivity> controller = broadcast("Good evening", true);
        MainActivity screen = controller.get();
        playIntroThenNews(screen, AddVideoWithoutAudio.class);
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine does not call onInit by itself, so the test reports success to make
        // the screen speak.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Good evening", shadowOf(speech).getLastSpokenText());

        // Pausing, stopping and destroying must release the camera, end the news player and shut
        // down the speech engine.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(screen.camera).isReleased());
        assertEquals(State.END, shadowOf(screen.newsPlayer).getState());
        assertTrue(shadowOf(speech).isShutdown());
    }

    private static Camera.Parameters preview(MainActivity screen) {
        ShowCamera preview = (ShowCamera) screen.cameraFrame.getChildAt(0);
        // The preview starts only once its surface callback runs, and after that the camera
        // parameters carry the orientation the view set.
        preview.surfaceCreated(preview.getHolder());
        assertTrue(shadowOf(screen.camera).isPreviewing());
        return screen.camera.getParameters();
    }

    @Test
    public void cameraOpensOncePermittedWithAPortraitPreview() throws Exception {
        MainActivity screen = broadcast(null, false).get();
        // Without permission the camera frame stays empty until the permission result grants it.
        assertEquals(0, screen.cameraFrame.getChildCount());
        assertEquals(MainActivity.CAMERA_REQUEST, shadowOf(screen).getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(MainActivity.CAMERA_REQUEST,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("portrait", preview(screen).get("orientation"));
        // In portrait the preview is rotated 90 degrees; the landscape test below expects 0.
        assertEquals(90, shadowOf(screen.camera).getDisplayOrientation());
    }

    @Test
    @Config(qualifiers = "land")
    public void cameraPreviewInLandscapeIsNotRotated() throws Exception {
        MainActivity screen = broadcast(null, true).get();
        assertEquals("landscape", preview(screen).get("orientation"));
        assertEquals(0, shadowOf(screen.camera).getDisplayOrientation());
    }

    @Test
    public void adPagerShowsTheImageWithGlideAndTheTextSelected() throws Exception {
        MainActivity screen = broadcast(null, true).get();
        // The ad arrays hold two entries: the first of type image, the second text.
        assertEquals(2, screen.viewPager.getAdapter().getCount());
        View imagePage = screen.viewPager.getChildAt(0), textPage = screen.viewPager.getChildAt(1);
        ImageView image = imagePage.findViewById(R.id.add_imge);
        TextView text = textPage.findViewById(R.id.add_text);
        assertEquals(View.GONE, imagePage.findViewById(R.id.add_text).getVisibility());
        assertEquals(View.GONE, textPage.findViewById(R.id.add_imge).getVisibility());
        assertEquals("News on the hour, every hour", text.getText().toString());
        assertTrue(text.isSelected());
        // The image loads off the main thread, so the loop retries up to 100 times, 20 ms apart,
        // idling the main looper each time for roughly two seconds in all.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }
}
