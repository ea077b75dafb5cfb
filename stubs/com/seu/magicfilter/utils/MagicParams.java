// Stand-in for MagicFilter's MagicParams: the context and view the engine is bound to.
package com.seu.magicfilter.utils;

import android.content.Context;
import android.view.View;

public class MagicParams {
    public static Context context;
    public static View magicBaseView;
}
