// Stand-in for the camera library's photo saving task: only its callback type.
package lib.camera.core.task;

public class PhotoSaver {
    public interface ImageSelectionCallback {
        void onImageSelected(String path);
    }
}
