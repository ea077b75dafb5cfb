/*
 * Binds a list of PhotoItem to rows from row_selected, showing only a thumbnail bounded to 200 x
 * 200. The photo is stored as the row tag on each bind, and the click listener created once per
 * holder reads it back, so a recycled row always reports the photo it currently shows. The adapter
 * never changes the list itself; the owner of the list and the callback must remove the photo and
 * notify the adapter.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import co.valtator.underware.selfiecamera.R;

import app.gallery.model.PhotoItem;
import app.ui.helper.ItemCallback;
import app.util.BitmapLoader;

import java.util.ArrayList;

/**
 * The strip of selected photos; a tap hands the photo to the listener (which removes it).
 */
public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.SelectedViewHolder> {

    public ArrayList<PhotoItem> items;
    public ItemCallback listener;

    /**
     * The context is not stored; only the list and the callback are kept.
     */
    public SelectedPhotoAdapter(Context context, ArrayList<PhotoItem> items, ItemCallback listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SelectedViewHolder(
            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_selected, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SelectedViewHolder holder, int i) {
        PhotoItem photo = items.get(i);
        holder.imageView.setImageBitmap(BitmapLoader.getInstance().loadBitmap(photo.path, 200, 200));
        // The tag must be refreshed on every bind for the click handler to report the right photo.
        holder.itemView.setTag(photo);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SelectedViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public SelectedViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.thumb);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v.getTag());
                }
            });
        }
    }
}
