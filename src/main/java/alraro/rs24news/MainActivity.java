/*
 * Runs the broadcast screen from the picks in its starting intent. It shows a camera preview once
 * camera permission is granted and fills the ad pager from two parallel string arrays. It plays
 * the chosen audio track at once, then the intro video, and the intro's completion starts the news
 * video. playNews either plays the news with its own sound or mutes it and speaks the voice text.
 * The camera, players and speech engine stay in fields so onDestroy can release whichever of them
 * were created.
 */
package alraro.rs24news;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Broadcast screen started by AddVideo: the camera preview, the intro and then the news video,
 * the chosen audio track and the ad pager.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Ties the camera permission request to the check in onRequestPermissionsResult.
     */
    public static final int CAMERA_REQUEST = 20;
    FrameLayout cameraFrame, videoFrame;
    ViewPager viewPager;
    Camera camera;
    /**
     * Each player stays null until its step runs, and onDestroy releases only the non-null ones.
     */
    MediaPlayer introPlayer, newsPlayer, audioPlayer;
    TextToSpeech textToSpeech;
    /**
     * "Video Voice" plays the news with its sound; any other value is the text spoken over the
     * muted news.
     */
    String voice, news;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cameraFrame = findViewById(R.id.camera_frame);
        videoFrame = findViewById(R.id.video_frame);
        viewPager = findViewById(R.id.add_pager);
        Intent intent = getIntent();
        voice = intent.getStringExtra("voice");
        news = intent.getStringExtra("News");
        // Defaults to 0 when the extra is missing, and 0 matches no intro branch below, so the
        // news then plays at once.
        int intro = intent.getIntExtra("Intro", 0);
        String audio = intent.getStringExtra("selectedAudioPath");

        // When permission is already granted the camera opens now; otherwise the frame stays empty
        // until the permission callback grants it.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        }

        String[] types = getResources().getStringArray(R.array.add_types);
        String[] images = getResources().getStringArray(R.array.add_images);
        List<AddVertiesModel> adds = new ArrayList<>();
        // Each type pairs with the image at the same index, so add_images must have at least as
        // many entries as add_types.
        for (int i = 0; i < types.length; i++) {
            adds.add(new AddVertiesModel(types[i], images[i]));
        }
        viewPager.setAdapter(new ViewPagerAddAdapter(this, adds));

        // With no audio path the track is skipped; prepare runs synchronously, and an IOException
        // is only logged while the screen carries on without audio.
        if (audio != null) {
            audioPlayer = new MediaPlayer();
            try {
                audioPlayer.setDataSource(audio);
                audioPlayer.prepare();
                audioPlayer.start();
            } catch (IOException e) {
                Log.d("Exception", String.valueOf(e));
            }
        }

        // Intro 1 and 2 are the built-in raw videos, 3 the gallery pick; the news follows it.
        Uri introUri = null;
        if (intro == 1 || intro == 2) {
            introUri = Uri.parse("android.resource://" + getPackageName() + "/"
                    + (intro == 1 ? R.raw.intro_video_one : R.raw.intro_video_two));
        } else if (intro == 3 && intent.getStringExtra("IntroVideo") != null) {
            // with no gallery path the news plays at once
            introUri = Uri.parse(intent.getStringExtra("IntroVideo"));
        }
        // Null for intro 0, for any number other than 1 to 3, and for 3 without a gallery path.
        if (introUri == null) {
            playNews();
        } else {
            introPlayer = new MediaPlayer();
            // The completion listener is set before the view receives the player, so the end of
            // the intro always hands over to playNews.
            introPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playNews();
                }
            });
            videoFrame.addView(new VideoPlay(this, introPlayer, introUri));
        }
    }

    void openCamera() {
        // Opens the first back-facing camera and adds its preview view to the camera frame.
        camera = Camera.open();
        cameraFrame.addView(new ShowCamera(this, camera));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, so the length check comes
        // before the index.
        if (requestCode == CAMERA_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    void playNews() {
        // Clears the intro view so only the news shows; this also runs when news is null, which
        // leaves the frame empty.
        videoFrame.removeAllViews();
        if (news == null) {
            return;
        }
        newsPlayer = new MediaPlayer();
        // The match is exact and case-sensitive, so any other string, including "Video voice",
        // counts as text to speak.
        if ("Video Voice".equals(voice)) {
            videoFrame.addView(new VideoPlay(this, newsPlayer, Uri.parse(news)));
        } else {
            videoFrame.addView(new AddVideoWithoutAudio(this, newsPlayer, Uri.parse(news)));
            // The engine can speak only after onInit reports success. The field is assigned before
            // that callback can run, and QUEUE_FLUSH drops anything already queued.
            textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        textToSpeech.speak(voice, TextToSpeech.QUEUE_FLUSH, null, "voice");
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.release();
        }
        // The array holds nulls for the steps that never ran, and those entries are skipped.
        for (MediaPlayer player : new MediaPlayer[]{introPlayer, newsPlayer, audioPlayer}) {
            if (player != null) {
                player.release();
            }
        }
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }
}
