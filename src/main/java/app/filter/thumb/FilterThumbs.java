/*
 * Holds the list of filter types in display order and maps each type to its thumbnail image. Any
 * type without a case falls back to the original image. The array and the lookup are independent:
 * the array is a plain constant, and getThumbResource accepts any FilterType, whether listed or
 * not.
 */
package app.filter.thumb;

import co.valtator.underware.selfiecamera.R;

import camera.filter.FilterType;

/**
 * Class for show filter Thumbnail
 */
public class FilterThumbs {

    /**
     * 41 entries, with NONE first, so a list built from this array offers the unfiltered option at
     * position 0. If the array is passed to FilterAdapter, that is the row its initial
     * selectedIndex of 0 highlights. Each entry has a case here and in FilterAdapter's name
     * switch. A type added without those cases shows the original thumbnail and the filter_none
     * name.
     */
    public static final FilterType[] filters = new FilterType[] {
        FilterType.NONE,
        FilterType.FAIRYTALE,
        FilterType.SUNRISE,
        FilterType.SUNSET,
        FilterType.WHITECAT,
        FilterType.BLACKCAT,
        FilterType.SKINWHITEN,
        FilterType.HEALTHY,
        FilterType.SWEETS,
        FilterType.ROMANCE,
        FilterType.SAKURA,
        FilterType.WARM,
        FilterType.ANTIQUE,
        FilterType.NOSTALGIA,
        FilterType.CALM,
        FilterType.LATTE,
        FilterType.TENDER,
        FilterType.COOL,
        FilterType.EMERALD,
        FilterType.EVERGREEN,
        FilterType.CRAYON,
        FilterType.SKETCH,
        FilterType.AMARO,
        FilterType.BRANNAN,
        FilterType.BROOKLYN,
        FilterType.EARLYBIRD,
        FilterType.FREUD,
        FilterType.HEFE,
        FilterType.HUDSON,
        FilterType.INKWELL,
        FilterType.KEVIN,
        FilterType.N1977,
        FilterType.NASHVILLE,
        FilterType.PIXAR,
        FilterType.RISE,
        FilterType.SIERRA,
        FilterType.SUTRO,
        FilterType.TOASTER2,
        FilterType.VALENCIA,
        FilterType.WALDEN,
        FilterType.XPROII
    };

    /**
     * Returns the thumbnail resource for a filter; unlisted filters get the original thumbnail.
     */
    public static int getThumbResource(FilterType type) {
        // The 0 is never returned: every case, including default, assigns a resource before its
        // break.
        int resource = 0;
        switch (type) {
            // NONE and default share the original thumbnail, so an unlisted type looks the same as
            // no filter.
            case NONE:
                resource = R.mipmap.filter_thumb_original;
                break;

            case FAIRYTALE:
                resource = R.mipmap.filter_thumb_fairytale;
                break;

            case SUNRISE:
                resource = R.mipmap.filter_thumb_sunrise;
                break;

            case SUNSET:
                resource = R.mipmap.filter_thumb_sunset;
                break;

            case WHITECAT:
                resource = R.mipmap.filter_thumb_whitecat;
                break;

            case BLACKCAT:
                resource = R.mipmap.filter_thumb_blackcat;
                break;

            // Image names do not always follow the type name: SKINWHITEN uses the beauty
            // thumbnail, N1977 uses filter_thumb_1977 and TOASTER2 uses filter_thumb_toastero.
            case SKINWHITEN:
                resource = R.mipmap.filter_thumb_beauty;
                break;

            case HEALTHY:
                resource = R.mipmap.filter_thumb_healthy;
                break;

            case SWEETS:
                resource = R.mipmap.filter_thumb_sweets;
                break;

            case ROMANCE:
                resource = R.mipmap.filter_thumb_romance;
                break;

            case SAKURA:
                resource = R.mipmap.filter_thumb_sakura;
                break;

            case WARM:
                resource = R.mipmap.filter_thumb_warm;
                break;

            case ANTIQUE:
                resource = R.mipmap.filter_thumb_antique;
                break;

            case NOSTALGIA:
                resource = R.mipmap.filter_thumb_nostalgia;
                break;

            case CALM:
                resource = R.mipmap.filter_thumb_calm;
                break;

            case LATTE:
                resource = R.mipmap.filter_thumb_latte;
                break;

            case TENDER:
                resource = R.mipmap.filter_thumb_tender;
                break;

            case COOL:
                resource = R.mipmap.filter_thumb_cool;
                break;

            case EMERALD:
                resource = R.mipmap.filter_thumb_emerald;
                break;

            case EVERGREEN:
                resource = R.mipmap.filter_thumb_evergreen;
                break;

            case CRAYON:
                resource = R.mipmap.filter_thumb_crayon;
                break;

            case SKETCH:
                resource = R.mipmap.filter_thumb_sketch;
                break;

            case AMARO:
                resource = R.mipmap.filter_thumb_amoro;
                break;

            case BRANNAN:
                resource = R.mipmap.filter_thumb_brannan;
                break;

            case BROOKLYN:
                resource = R.mipmap.filter_thumb_brooklyn;
                break;

            case EARLYBIRD:
                resource = R.mipmap.filter_thumb_earlybird;
                break;

            case FREUD:
                resource = R.mipmap.filter_thumb_freud;
                break;

            case HEFE:
                resource = R.mipmap.filter_thumb_hefe;
                break;

            case HUDSON:
                resource = R.mipmap.filter_thumb_hudson;
                break;

            case INKWELL:
                resource = R.mipmap.filter_thumb_inkwell;
                break;

            case KEVIN:
                resource = R.mipmap.filter_thumb_kevin;
                break;

            case N1977:
                resource = R.mipmap.filter_thumb_1977;
                break;

            case NASHVILLE:
                resource = R.mipmap.filter_thumb_nashville;
                break;

            case PIXAR:
                resource = R.mipmap.filter_thumb_piaxr;
                break;

            case RISE:
                resource = R.mipmap.filter_thumb_rise;
                break;

            case SIERRA:
                resource = R.mipmap.filter_thumb_sierra;
                break;

            case SUTRO:
                resource = R.mipmap.filter_thumb_sutro;
                break;

            case TOASTER2:
                resource = R.mipmap.filter_thumb_toastero;
                break;

            case VALENCIA:
                resource = R.mipmap.filter_thumb_valencia;
                break;

            case WALDEN:
                resource = R.mipmap.filter_thumb_walden;
                break;

            case XPROII:
                resource = R.mipmap.filter_thumb_xproii;
                break;

            // Reached by any FilterType constant without its own case above. It returns the
            // original image rather than 0, so callers can always pass the result to
            // setImageResource.
            default:
                resource = R.mipmap.filter_thumb_original;
                break;
        }
        return resource;
    }

}
