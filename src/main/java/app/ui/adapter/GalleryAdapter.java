/*
 * Shows gallery images in square cells, each a third of the screen wide, and handles two gestures.
 * A plain click forwards the item to the listener only while nothing is multi-selected. A long
 * click toggles the item's selected flag, shows or hides its overlay, adds or removes it in
 * selectedItems, and then forwards it. The item is carried as the cell's tag and the flag lives on
 * the item, so a rebind restores each overlay.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import co.valtator.underware.selfiecamera.R;

import butterknife.ButterKnife;

import app.collage.ui.GalleryFragment;
import app.util.DisplayHelper;
import app.gallery.GalleryListener;
import app.preframe.GalleryItem;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

  public GalleryListener listener;
  public Context context;
  public ArrayList<GalleryItem> items;
  /**
   * Cell edge in pixels: a third of the display width, so 1080 gives 360. Integer division drops
   * any remainder.
   */
  public int itemSize;
  /**
   * Created on the first long click. Null and empty both mean no multi-selection.
   */
  public ArrayList<GalleryItem> selectedItems;

  public class GalleryViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public FrameLayout container;
    public RelativeLayout alphaView;

    public GalleryViewHolder(final View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      container = (FrameLayout) itemView.findViewById(R.id.cont);
      image = (ImageView) itemView.findViewById(R.id.img);
      alphaView = (RelativeLayout) itemView.findViewById(R.id.view_alpha);

      // itemSize is already set, because holders are created only after the adapter constructor
      // has run.
      container.getLayoutParams().height = itemSize;
      container.getLayoutParams().width = itemSize;

      // The listener must be a GalleryFragment.GalleryItemListener, or these casts throw.
      container.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // plain clicks are ignored while a multi-selection is active
          if(selectedItems == null || selectedItems.size()<=0)
          ((GalleryFragment.GalleryItemListener) listener).onItemClick(v.getTag());
        }
      });

      container.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          // The tag is the GalleryItem stored in onBindViewHolder.
          GalleryItem selectedItem = (GalleryItem) v.getTag();
          selectedItem.selected = !selectedItem.selected;
          updateCheckedVisibility(selectedItem, alphaView);
          if(selectedItems == null){
            selectedItems = new ArrayList<>();
          }
          // The list keeps items in the order they were long-clicked.
          if(selectedItem.selected)
            selectedItems.add(selectedItem);
          else
            selectedItems.remove(selectedItem);
          ((GalleryFragment.GalleryItemListener) listener).onItemLongClick(v.getTag());
          return true;
        }
      });
    }
  }

  /**
   * INVISIBLE rather than GONE keeps the overlay's space in the layout.
   */
  public final void updateCheckedVisibility(GalleryItem item, View checkedIcon) {
    if (item.selected) {
      checkedIcon.setVisibility(View.VISIBLE);

    } else {
      checkedIcon.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onBindViewHolder(GalleryViewHolder viewHolder, int i) {
    GalleryViewHolder holder = viewHolder;
    GalleryItem item = items.get(i);
    // The placeholder color shows until Glide finishes loading item.path.
    GenericRequestBuilder request = Glide.with(context).load(item.path);
    request.placeholderId = R.color.black_alpha;
    request.into(holder.image);

    holder.container.setTag(item);

    updateCheckedVisibility(item, holder.alphaView);
  }

  @Override
  public GalleryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return new GalleryViewHolder(
        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_gallery, viewGroup, false));
  }

  public GalleryAdapter(Context context, ArrayList<GalleryItem> items, GalleryListener listener) {
    this.context = context;
    this.items = items;
    this.listener = listener;
    this.itemSize = DisplayHelper.getInstance().getDisplayMetrics(context).widthPixels/3;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
