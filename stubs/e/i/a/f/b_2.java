// Stand-in for MagicFilter's MagicParams: the context and view the engine is bound to.
package e.i.a.f;

import android.content.Context;
import android.view.View;

public class b_2 {
    public static Context b;
    public static View c;
}
