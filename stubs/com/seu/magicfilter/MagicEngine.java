// Stand-in for MagicFilter's MagicEngine (GPU filters): records the chosen filter and beauty level, renders nothing.
package com.seu.magicfilter;

import android.view.View;

import camera.filter.FilterType;

import com.seu.magicfilter.filter.helper.MagicFilterFactory;
import com.seu.magicfilter.utils.MagicParams;

public class MagicEngine {
    public static MagicEngine magicEngine;

    public FilterType filter = FilterType.NONE;
    public int beautyLevel;
    public boolean beautyStarted;
    public boolean released;

    public static MagicEngine getInstance() {
        return magicEngine;
    }

    // Set filter: also becomes the current filter type.
    public void setFilter(FilterType type) {
        // Only records the type, while the library's engine also switches the GPU filter on the
        // bound view.
        filter = type;
        MagicFilterFactory.filterType = type;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    // Start beautifying the shown image.
    public void startBeautify() {
        beautyStarted = true;
    }

    public void release() {
        released = true;
    }

    // Binds an engine to a view.
    public static class Builder {
        public MagicEngine build(View view) {
            MagicParams.context = view.getContext();
            MagicParams.magicBaseView = view;
            MagicEngine.magicEngine = new MagicEngine();
            return MagicEngine.magicEngine;
        }
    }
}
