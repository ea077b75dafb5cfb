// Stand-in for MagicFilter's filter factory: holds the current filter type.
package com.seu.magicfilter.filter.helper;

import camera.filter.FilterType;

public class MagicFilterFactory {
    public static FilterType filterType = FilterType.NONE;

    public static void resetFilterType() {
        filterType = FilterType.NONE;
    }
}
