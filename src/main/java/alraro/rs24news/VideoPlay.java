/*
 * Plays a video with sound on its own surface. Once the surface exists, surfaceCreated loads the
 * Uri into the caller's MediaPlayer, routes it to the music stream and starts it. This class never
 * stops or releases the player; the changed and destroyed callbacks are empty.
 */
package alraro.rs24news;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class VideoPlay
        extends SurfaceView
        implements SurfaceHolder.Callback {
    private MediaPlayer mp;
    SurfaceHolder Holder;
    Uri Video_Path;
    Context context;


    public VideoPlay(Context context, MediaPlayer mp, Uri Video_Path) {
        super(context);
        this.mp = mp;
        this.Video_Path = Video_Path;
        this.context = context;
        Holder = getHolder();
        Holder.addCallback(this);

    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        try {
            // A surface made again, after the screen comes back, plays the video from the start.
            mp.reset();
            mp.setDisplay(Holder);
            mp.setDataSource(context, Video_Path);
            // The stream type must be set before prepare; the music stream ties this playback to
            // the media volume.
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.prepare();
            mp.setDisplay(Holder);
            mp.start();
        } catch (IOException e) {
            // A failed load is only logged; nothing starts and the surface stays blank.
            Log.d("Exception", String.valueOf(e));
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
