/*
 * Binds a list of PhotoItem to rows from row_photo and keeps the selection in two places: the
 * selected flag on each item and the selectedPhotos list. A click updates both, calls
 * notifyDataSetChanged so every visible mark is redrawn, and only then passes the photo to the
 * listener, so the listener already sees the new selection. When refreshPending is set, binding
 * rebuilds each flag from selectedPhotos, so outside code can remove a photo from the list alone
 * and let the next bind clear its mark.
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
 * Photos of one album with a mark on the selected ones. A tap updates the selection first and
 * then tells the listener: in multi-select it toggles the photo, otherwise the tapped photo
 * becomes the only selected one.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    public ArrayList<PhotoItem> items;
    /**
     * Public and kept in tap order, so other screens can read it or remove photos from it
     * directly.
     */
    public ArrayList<PhotoItem> selectedPhotos = new ArrayList<PhotoItem>();
    public ItemCallback listener;
    /**
     * Fixed at construction; decides whether a tap toggles a photo or replaces the whole
     * selection.
     */
    public boolean multiSelect;
    /** Set after a photo left the selection elsewhere: binding then re-reads selected from selectedPhotos. */
    public boolean refreshPending;

    public PhotoAdapter(Context context, ArrayList<PhotoItem> items, ItemCallback listener, boolean multiSelect) {
        this.items = items;
        this.listener = listener;
        this.multiSelect = multiSelect;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PhotoViewHolder(
            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_photo, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int i) {
        PhotoItem photo = items.get(i);
        // Only while this is set is the flag re-read; otherwise the item's own flag is trusted as
        // is.
        if (refreshPending) {
            photo.selected = selectedPhotos.contains(photo);
        }
        holder.imageView.setImageBitmap(BitmapLoader.getInstance().loadBitmap(photo.path, 200, 200));
        // GONE on unselected rows is needed because a recycled holder may still show the mark from
        // its previous photo.
        holder.mark.setVisibility(photo.selected ? View.VISIBLE : View.GONE);
        holder.itemView.setTag(photo);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView mark;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.thumb);
            mark = (ImageView) itemView.findViewById(R.id.selected_mark);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoItem photo = (PhotoItem) v.getTag();
                    if (multiSelect) {
                        // Example: A and B selected, tap B: B.selected becomes false and B leaves
                        // the list, leaving [A].
                        photo.selected = !photo.selected;
                        if (photo.selected) {
                            selectedPhotos.add(photo);
                        } else {
                            selectedPhotos.remove(photo);
                        }
                    } else {
                        // Single mode clears every earlier pick, both flag and list entry, so at
                        // most one photo is selected afterwards.
                        for (PhotoItem old : selectedPhotos) {
                            old.selected = false;
                        }
                        selectedPhotos.clear();
                        photo.selected = true;
                        selectedPhotos.add(photo);
                    }
                    // The whole list is redrawn because the position of the previously selected
                    // row is not tracked.
                    notifyDataSetChanged();
                    listener.onItemClick(photo);
                }
            });
        }
    }
}
