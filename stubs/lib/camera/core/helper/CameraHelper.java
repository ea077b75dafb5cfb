// Stand-in for the camera library's parameters: the context and preview view the controller is bound to.
package lib.camera.core.helper;

import android.content.Context;
import android.view.View;

public class CameraHelper {
    public static Context context;
    public static View view;
}
