/*
 * Plays a video muted on its own surface. The constructor registers for surface callbacks, and
 * once the surface exists surfaceCreated loads the given Uri into the caller's MediaPlayer and
 * starts it at zero volume. This class never stops or releases the player; the changed and
 * destroyed callbacks are empty.
 */
package alraro.rs24news;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class AddVideoWithoutAudio
        extends SurfaceView
        implements SurfaceHolder.Callback {


    private MediaPlayer mp;
    SurfaceHolder Holder;
    Uri Video_Path;
    Context context;
    TextToSpeech textToSpeech;

    public AddVideoWithoutAudio(Context context, MediaPlayer mp, Uri Video_Path) {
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
            mp.prepare();
            // Both channels at 0 silence this player while the picture still plays.
            mp.setVolume(0, 0);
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
