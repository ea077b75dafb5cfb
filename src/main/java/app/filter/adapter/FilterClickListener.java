/*
 * Click handler for one filter row: it selects its fixed position in the adapter and passes the
 * filter at that position to the adapter's listener.
 */
package app.filter.adapter;

import android.util.Log;
import android.view.View;

/**
 * Class to listen to Filter item touch
 */
public class FilterClickListener implements View.OnClickListener {

    public final FilterAdapter adapter;
    public final int position;

    public FilterClickListener(FilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Clicks on the row already selected are dropped unless forceRefresh is set. Selection
        // changes before the listener runs, so the listener already sees the new selectedIndex.
        if (adapter.selectedIndex != position || adapter.forceRefresh) {
            Log.e("CALL", "FilterAdapter :- " + position);
            adapter.setSelectedIndex(position);
            adapter.listener.onFilterSelected(adapter.filters[position]);
        }
    }
}
