/*
 * Shows a scrolling row of frame thumbnails from a list of drawable ids and reports taps by
 * position. Binding stores the position in the row's tag, and the click handler built with each
 * holder reads it back, so a recycled row reports the position it was last bound to. The listener
 * is a public field set after construction; while it is null, taps do nothing.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import co.valtator.underware.selfiecamera.R;

import java.util.List;

/**
 * Frame thumbnails from drawable ids; a tap reports the tapped position.
 */
public class FrameResourceAdapter extends RecyclerView.Adapter<FrameResourceAdapter.FrameViewHolder> {

    public interface OnFrameSelectListener {
        void onFrameSelected(int position);
    }

    public List<Integer> resIds;
    public OnFrameSelectListener listener;

    public FrameResourceAdapter(Context context, List<Integer> resIds) {
        // The context argument is not kept. The list is held as given, so later changes to it show
        // only after the adapter is notified.
        this.resIds = resIds;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FrameViewHolder(
            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_frame, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int i) {
        holder.imageView.setImageResource(resIds.get(i));
        holder.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        return resIds.size();
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.thumb);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFrameSelected((Integer) v.getTag());
                    }
                }
            });
        }
    }
}
