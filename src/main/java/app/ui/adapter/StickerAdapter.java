/*
 * Shows sticker thumbnails and hands the tapped StickerItem to a BackgroundSelectListener given at
 * construction. Each bind loads the thumbnail again and stores the item itself in the row's tag.
 * The click handler built with the holder passes that tag on, so a recycled row reports whichever
 * item it shows now. Holders read the adapter's public listener field on every tap, so replacing
 * the field redirects taps from existing rows too.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import co.valtator.underware.selfiecamera.R;

import app.preframe.StickerItem;
import app.util.BackgroundSelectListener;
import app.util.BitmapLoader;

import java.util.ArrayList;

/**
 * Sticker choices; a tap hands the StickerItem to the listener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    public ArrayList<StickerItem> items;
    public BackgroundSelectListener listener;

    public StickerAdapter(Context context, ArrayList<StickerItem> items, BackgroundSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StickerViewHolder(
            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_sticker, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int i) {
        StickerItem item = items.get(i);
        // A path of digits only is a drawable id; anything else is a file, decoded small.
        if (TextUtils.isDigitsOnly(item.path)) {
            holder.imageView.setImageResource(Integer.parseInt(item.path));
        } else {
            // This decode runs on the binding thread each time the row is bound. A missing or
            // non-image file gives null and leaves a blank thumbnail.
            holder.imageView.setImageBitmap(BitmapLoader.getInstance().loadBitmap(item.path, 200, 200));
        }
        holder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.thumb);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelected(v.getTag());
                }
            });
        }
    }
}
