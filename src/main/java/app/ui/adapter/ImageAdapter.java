/*
 * Lists frame images for a FrameSelectFragment and keeps one of them highlighted. The selection
 * lives in two places that must agree: each AnimatedFrame's selected flag and the fragment's
 * frameItem. Binding a selected item highlights it and makes it the fragment's frameItem. A click
 * notifies the ItemCallback, clears the previous highlight and flag, then flags and highlights the
 * clicked item.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import co.valtator.underware.selfiecamera.R;

import butterknife.ButterKnife;

import app.collage.ui.FrameSelectFragment;
import app.util.DisplayHelper;
import app.preframe.AnimatedFrame;
import app.ui.helper.ItemCallback;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

  public ImageView selectedView;
  public Context context;
  public ArrayList<AnimatedFrame> items;
  public ItemCallback listener;
  /**
   * Cell side in pixels, from dpToPx for 80 dp. The image view is given itemSize-10 in each
   * direction.
   */
  public int itemSize;
  public FrameSelectFragment fragment;

  @Override
  public void onBindViewHolder(ImageViewHolder viewHolder, int i) {
    ImageViewHolder holder = (ImageViewHolder) viewHolder;
    AnimatedFrame item = items.get(i);
    ImageView imageView = holder.imageView;
    Context ct = context;
    // numeric sources are resource ids
    if (TextUtils.isDigitsOnly(item.source)) {
      // The string is parsed back to an int id for Glide. Sources containing other characters get
      // no load call here.
      GenericRequestBuilder request = Glide.with(ct).load(Integer.valueOf(Integer.parseInt(item.source)));
      request.placeholderId = R.color.graydark;
      request.into(imageView);
    }
    // The else branch clears the background because holders are recycled.
    if(item.selected) {
      holder.imageView.setBackgroundResource(R.color.colorAccent);
      selectedView = holder.imageView;
      // Binding also updates the fragment, so frameItem follows the selected item that was bound
      // most recently.
      fragment.frameItem = item;
    }else{
      holder.imageView.setBackgroundResource(0);
    }
    holder.frame.setTag(item);
  }

  @Override
  public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return new ImageViewHolder(
        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_image, viewGroup, false));
  }

  public ImageAdapter(Context context, ArrayList<AnimatedFrame> items, FrameSelectFragment fragment, ItemCallback listener) {
    this.context = context;
    this.items = items;
    this.listener = listener;
    this.itemSize = DisplayHelper.getInstance().dpToPx(context, 80.0f);
    this.fragment = fragment;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class ImageViewHolder extends RecyclerView.ViewHolder {

    public FrameLayout frame;
    public ImageView imageView;

    public ImageViewHolder(final View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      frame = (FrameLayout) itemView.findViewById(R.id.frame);
      imageView = (ImageView) itemView.findViewById(R.id.image_view_image_select);
      frame.setPadding(0,0,0,0);
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      // 5 px padding on each side plus the itemSize-10 size keeps the image inside the cell. For
      // example, itemSize 200 gives a 190 px view with a 180 px image area.
      imageView.setPadding(5, 5, 5, 5);
      imageView.getLayoutParams().width = itemSize-10;
      imageView.getLayoutParams().height = itemSize-10;

      frame.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Log.w("msg", " click " + v.getTag());
          listener.onItemClick(v.getTag());
          if(selectedView!=null)
            selectedView.setBackgroundResource(0);
          // The old item is unflagged before frameItem is replaced; otherwise two items would stay
          // selected and both would be highlighted on rebind.
          if(fragment.frameItem!=null)
            fragment.frameItem.selected = false;
          // The tag is the AnimatedFrame stored in onBindViewHolder.
          fragment.frameItem = (AnimatedFrame) v.getTag();
          fragment.frameItem.selected=true;
          imageView.setBackgroundResource(R.color.colorAccent);
          selectedView = imageView;
        }
      });
    }
  }
}
