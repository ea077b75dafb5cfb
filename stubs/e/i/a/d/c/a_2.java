// Stand-in for MagicFilter's filter factory: holds the current filter type.
package e.i.a.d.c;

import camera.filter.FilterType;

public class a_2 {
    public static FilterType a = FilterType.NONE;

    public static void a() {
        a = FilterType.NONE;
    }
}
