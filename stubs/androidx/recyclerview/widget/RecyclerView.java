// Stands in for androidx.recyclerview.widget.RecyclerView: a FrameLayout that makes and binds one item view per adapter
// position (no recycling) and lays them out as its LinearLayoutManager / GridLayoutManager says, inside a scroll view.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends FrameLayout {
    private Adapter adapter;
    private LayoutManager layout;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private FrameLayout scroller;
    private LinearLayout list;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (layout != null) {
            layout.owner = null;
        }
        layout = layoutManager;
        if (layoutManager != null) {
            layoutManager.owner = this;
        }
        refresh();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.mObservable.views.remove(this);
        }
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) {
            adapter.mObservable.views.add(this);
        }
        refresh();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Binds every position again (a new holder where the view type changed), then places the item views. */
    void refresh() {
        if (adapter == null || layout == null) {
            removeAllViews();
            scroller = null;
            return;
        }
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = position < holders.size() ? holders.get(position) : null;
            if (holder == null || holder.viewType != type) {
                holder = adapter.onCreateViewHolder(this, type);
                holder.viewType = type;
                if (position < holders.size()) {
                    holders.set(position, holder);
                } else {
                    holders.add(holder);
                }
            }
            adapter.onBindViewHolder(holder, position);
        }
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
        }
        place();
    }

    private void rebind(int position) {
        if (adapter != null && layout != null && position >= 0 && position < holders.size()
                && position < adapter.getItemCount() && holders.get(position).viewType == adapter.getItemViewType(position)) {
            adapter.onBindViewHolder(holders.get(position), position);
        } else {
            refresh();
        }
    }

    /** Item views go into a vertical or horizontal list; a grid puts them in lines of span cells of equal size. */
    private void place() {
        boolean vertical = layout.isVertical();
        int span = layout.spanCount();
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        Context context = getContext();
        if (scroller == null || (scroller instanceof ScrollView) != vertical) {
            removeAllViews();
            scroller = vertical ? new ScrollView(context) : new HorizontalScrollView(context);
            list = new LinearLayout(context);
            scroller.addView(list, new FrameLayout.LayoutParams(vertical ? match : wrap, vertical ? wrap : match));
            addView(scroller, new FrameLayout.LayoutParams(match, match));
        }
        list.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (ViewHolder holder : holders) {
            ViewParent parent = holder.itemView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(holder.itemView);
            }
        }
        list.removeAllViews();
        LinearLayout line = null;
        for (int position = 0; position < holders.size(); position++) {
            View item = holders.get(position).itemView;
            if (span <= 1) {
                list.addView(item);
                continue;
            }
            if (position % span == 0) {
                line = new LinearLayout(context);
                line.setOrientation(vertical ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                line.setWeightSum(span);
                list.addView(line, new LinearLayout.LayoutParams(vertical ? match : wrap, vertical ? wrap : match));
            }
            ViewGroup.LayoutParams params = item.getLayoutParams();
            LinearLayout.LayoutParams cell = params instanceof MarginLayoutParams
                    ? new LinearLayout.LayoutParams((MarginLayoutParams) params)
                    : new LinearLayout.LayoutParams(params != null ? params : new ViewGroup.LayoutParams(wrap, wrap));
            if (vertical) {
                cell.width = 0;
            } else {
                cell.height = 0;
            }
            cell.weight = 1;
            line.addView(item, cell);
        }
    }

    /** Its notifyChanged() rebinds every RecyclerView showing the adapter. */
    public static class AdapterDataObservable {
        private final ArrayList<RecyclerView> views = new ArrayList<>();

        /**
         * Rebinds every position at once, inside this call, while the library only requests a
         * layout and binds during the next layout pass.
         */
        public void notifyChanged() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.refresh();
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        /**
         * The item is rebound at once, inside this call, while the library rebinds it at its next
         * layout pass.
         */
        public final void notifyItemChanged(int position) {
            for (RecyclerView view : new ArrayList<>(mObservable.views)) {
                view.rebind(position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView owner;

        boolean isVertical() {
            return true;
        }

        int spanCount() {
            return 1;
        }
    }
}
