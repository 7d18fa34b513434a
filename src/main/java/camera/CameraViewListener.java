package camera;

import com.otaliastudios.cameraview.CameraListener;

/** The camera events the magnifier's CameraView listens to: the library's CameraListener. */
public abstract class CameraViewListener extends CameraListener {
}
