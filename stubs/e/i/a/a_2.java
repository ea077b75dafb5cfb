// Stand-in for MagicFilter's MagicEngine (GPU filters): records the chosen filter and beauty level, renders nothing.
package e.i.a;

import android.view.View;

import camera.filter.FilterType;

import e.i.a.f.b_2;

public class a_2 {
    public static a_2 a;

    public FilterType filter = FilterType.NONE;
    public int beautyLevel;
    public boolean beautyStarted;
    public boolean released;

    public static a_2 f() {
        return a;
    }

    // Set filter: also becomes the current filter type.
    public void a(FilterType type) {
        filter = type;
        e.i.a.d.c.a_2.a = type;
    }

    public void a(int level) {
        beautyLevel = level;
    }

    // Start beautifying the shown image.
    public void a() {
        beautyStarted = true;
    }

    // Release.
    public void e() {
        released = true;
    }

    // Builder: binds an engine to a view.
    public static class a_3 {
        public a_2 a(View view) {
            b_2.b = view.getContext();
            b_2.c = view;
            a_2.a = new a_2();
            return a_2.a;
        }
    }
}
