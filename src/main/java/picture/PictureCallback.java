package picture;

/** Called once a captured picture is ready in ZoomGestureHelper.takePictureBitmap. */
public interface PictureCallback {
    void onPictureReady();
}
