/*
 * Binds an array of filter types to list rows, each showing a thumbnail, a localized name and, for
 * the one row at selectedIndex, a highlight frame. Each bind attaches a FilterClickListener that
 * holds the adapter and that row's position. A click updates selectedIndex through
 * setSelectedIndex, which rebinds the old and new rows, and then reports the filter to listener.
 * The caller must assign listener before the first click, because the constructor leaves it null.
 * forceRefresh lets a click on the already selected row be reported again.
 */
package app.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.valtator.underware.selfiecamera.R;

import app.filter.thumb.FilterThumbs;

import camera.filter.FilterType;

/**
 * Adapter to apply filter
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    /**
     * Position of the highlighted row. It starts at 0, so the first filter shows as selected until
     * a click changes it. FilterClickListener reads it and compares it with its own position.
     */
    public int selectedIndex = 0;
    /**
     * Filters in display order: adapter position i shows filters[i]. A null array yields zero
     * rows.
     */
    public FilterType[] filters;
    public Context context;
    /**
     * Receives the chosen filter from FilterClickListener. The constructor leaves it null.
     */
    public OnFilterSelectedListener listener;
    /**
     * When true, FilterClickListener reports a click even on the row that is already selected.
     * Nothing inside this adapter sets it.
     */
    public boolean forceRefresh;

    public interface OnFilterSelectedListener {
        /**
         * Called when a filter item is chosen.
         */
        void onFilterSelected(FilterType filterType);
    }

    /**
     * Sets the selected position and refreshes the old and new items.
     */
    public void setSelectedIndex(int position) {
        // Both rows must be rebound: the old one to hide its frame, the new one to show it. For
        // example, moving from 3 to 7 rebinds rows 3 and 7; skipping the first notify would leave
        // two frames visible. If position equals the old index, the same row is notified twice.
        int pre = selectedIndex;
        selectedIndex = position;
        notifyItemChanged(pre);
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder viewHolder, int i) {
        FilterViewHolder holder = (FilterViewHolder) viewHolder;
        holder.thumb.setImageResource(FilterThumbs.getThumbResource(filters[i]));

        // filter_none is the fallback for NONE and for any type the switch does not list.
        int res = R.string.filter_none;
        switch (filters[i]) {
            case FAIRYTALE:
                res = R.string.filter_fairytale;
                break;

            case SUNRISE:
                res = R.string.filter_sunrise;
                break;

            case SUNSET:
                res = R.string.filter_sunset;
                break;

            case WHITECAT:
                res = R.string.filter_whitecat;
                break;

            case BLACKCAT:
                res = R.string.filter_blackcat;
                break;

            case SKINWHITEN:
                res = R.string.filter_skinwhiten;
                break;

            case HEALTHY:
                res = R.string.filter_healthy;
                break;

            case SWEETS:
                res = R.string.filter_sweets;
                break;

            case ROMANCE:
                res = R.string.filter_romance;
                break;

            case SAKURA:
                res = R.string.filter_sakura;
                break;

            case WARM:
                res = R.string.filter_warm;
                break;

            case ANTIQUE:
                res = R.string.filter_antique;
                break;

            case NOSTALGIA:
                res = R.string.filter_nostalgia;
                break;

            case CALM:
                res = R.string.filter_calm;
                break;

            case LATTE:
                res = R.string.filter_latte;
                break;

            case TENDER:
                res = R.string.filter_tender;
                break;

            case COOL:
                res = R.string.filter_cool;
                break;

            case EMERALD:
                res = R.string.filter_emerald;
                break;

            case EVERGREEN:
                res = R.string.filter_evergreen;
                break;

            case CRAYON:
                res = R.string.filter_crayon;
                break;

            case SKETCH:
                res = R.string.filter_sketch;
                break;

            case AMARO:
                res = R.string.filter_amaro;
                break;

            case BRANNAN:
                res = R.string.filter_brannan;
                break;

            case BROOKLYN:
                res = R.string.filter_brooklyn;
                break;

            case EARLYBIRD:
                res = R.string.filter_Earlybird;
                break;

            case FREUD:
                res = R.string.filter_freud;
                break;

            case HEFE:
                res = R.string.filter_hefe;
                break;

            case HUDSON:
                res = R.string.filter_hudson;
                break;

            case INKWELL:
                res = R.string.filter_inkwell;
                break;

            case KEVIN:
                res = R.string.filter_kevin;
                break;

            case N1977:
                res = R.string.filter_n1977;
                break;

            case NASHVILLE:
                res = R.string.filter_nashville;
                break;

            case PIXAR:
                res = R.string.filter_pixar;
                break;

            case RISE:
                res = R.string.filter_rise;
                break;

            case SIERRA:
                res = R.string.filter_sierra;
                break;

            case SUTRO:
                res = R.string.filter_sutro;
                break;

            case TOASTER2:
                res = R.string.filter_toastero;
                break;

            case VALENCIA:
                res = R.string.filter_valencia;
                break;

            case WALDEN:
                res = R.string.filter_walden;
                break;

            case XPROII:
                res = R.string.filter_xproii;
                break;
        }
        holder.nameView.setText(res);
        // The name strip gets the accent color on every row, selected or not.
        holder.nameView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));

        // Both branches set the frame's visibility because a recycled holder keeps the previous
        // row's state.
        if (i == selectedIndex) {
            holder.selectedFrame.setVisibility(View.VISIBLE);
            holder.selectedBg.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
            // At 0.7 alpha the thumbnail shows through the accent overlay of the selected row.
            holder.selectedBg.setAlpha(0.7f);

        } else {
            holder.selectedFrame.setVisibility(View.GONE);
        }
        // A new listener on each bind captures the current position i, so it stays correct after
        // rows are rebound.
        holder.root.setOnClickListener(new FilterClickListener(this, i));
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, viewGroup, false);
        FilterViewHolder holder = new FilterViewHolder(view);
        holder.thumb = (ImageView) view.findViewById(R.id.filter_thumb_image);
        holder.nameView = (TextView) view.findViewById(R.id.filter_thumb_name);
        holder.root = (FrameLayout) view.findViewById(R.id.filter_root);
        holder.selectedFrame = (FrameLayout) view.findViewById(R.id.filter_thumb_selected);
        holder.selectedBg = view.findViewById(R.id.filter_thumb_selected_bg);
        return holder;
    }

    public FilterAdapter(Context context, FilterType[] filters) {
        this.filters = filters;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.length;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public FrameLayout root;
        public ImageView thumb;
        public FrameLayout selectedFrame;
        public View selectedBg;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
