/*
 * Shows the camera preview on this surface. The constructor registers for surface callbacks;
 * surfaceCreated then sets orientation parameters from the current screen orientation, attaches
 * the preview to the surface and starts it. The changed and destroyed callbacks are empty, and
 * this class never stops the preview or releases the camera.
 */
package alraro.rs24news;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class ShowCamera extends SurfaceView implements SurfaceHolder.Callback {
    Camera camera;
    SurfaceHolder Holder;
    Context context;

    public ShowCamera(Context context, Camera camera) {
        super(context);
        this.context = context;
        this.camera = camera;
        Holder = getHolder();
        Holder.addCallback(this);

    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Parameters are a copy: changes made to Params take effect only when setParameters writes
        // them back below.
        Camera.Parameters Params = camera.getParameters();
        // When not in landscape, the preview and captured pictures are rotated 90 degrees. In
        // landscape no rotation is applied. Each branch sets "orientation" to its own mode.
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            Params.set("orientation", "portrait");
            camera.setDisplayOrientation(90);
            Params.setRotation(90);

        } else {
            Params.set("orientation", "landscape");
            camera.setDisplayOrientation(0);
            Params.setRotation(0);
        }

        camera.setParameters(Params);

        try {
            camera.setPreviewDisplay(Holder);
            camera.startPreview();
        } catch (IOException e) {
            // If the surface cannot be attached the error is printed and the preview does not
            // start.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
