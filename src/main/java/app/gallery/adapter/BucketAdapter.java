/*
 * Binds a list of Bucket albums to rows inflated from row_bucket. Each bind writes the name, the
 * count and a cover bounded to 200 x 200 into the holder, and stores the Bucket as the row's tag.
 * The click listener is set once per holder and reads that tag back, so a recycled row always
 * reports the album it currently shows. The list is kept by reference, not copied, so whoever
 * changes it must also notify the adapter.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.valtator.underware.selfiecamera.R;

import app.gallery.model.Bucket;
import app.ui.helper.ItemCallback;
import app.util.BitmapLoader;

import java.util.ArrayList;

/**
 * Albums: cover, name and photo count; a tap hands the Bucket to the listener.
 */
public class BucketAdapter extends RecyclerView.Adapter<BucketAdapter.BucketViewHolder> {

    public ArrayList<Bucket> items;
    public ItemCallback listener;

    /**
     * The context is not stored; only the list and the callback are kept.
     */
    public BucketAdapter(Context context, ArrayList<Bucket> items, ItemCallback listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public BucketViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BucketViewHolder(
            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_bucket, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(BucketViewHolder holder, int i) {
        Bucket bucket = items.get(i);
        holder.name.setText(bucket.bucketName);
        holder.count.setText(String.valueOf(bucket.photoCount));
        // The cover is fetched through BitmapLoader on every bind, with 200 x 200 as the size
        // bound.
        holder.cover.setImageBitmap(BitmapLoader.getInstance().loadBitmap(bucket.coverPath, 200, 200));
        // The click handler reads this tag, so it must be set on every bind, not only when the
        // holder is created.
        holder.itemView.setTag(bucket);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class BucketViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public TextView name;
        public TextView count;

        public BucketViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.thumb);
            name = (TextView) itemView.findViewById(R.id.album_name);
            count = (TextView) itemView.findViewById(R.id.album_count);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the Bucket from the latest bind; listener must be non-null when a
                    // row is tapped.
                    listener.onItemClick(v.getTag());
                }
            });
        }
    }
}
