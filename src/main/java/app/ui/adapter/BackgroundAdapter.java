/*
 * Lists a fixed set of background images, led by a "none" entry, and reports the drawable id of a
 * tapped row to a BackgroundSelectListener. The id travels as the row frame's tag:
 * onBindViewHolder stores it, and the click handler set up in each view holder reads it back. A
 * click therefore reports whichever row that holder last showed.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import co.valtator.underware.selfiecamera.R;

import butterknife.ButterKnife;
import butterknife.internal.Utils;

import app.util.BackgroundSelectListener;
import app.util.DisplayHelper;

/**
 * Adapter to apply Background
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {

  // 0 stands for "no background"
  public int[] backgrounds = {
      0,
      R.drawable.bg1,
      R.drawable.bg2,
      R.drawable.bg3,
      R.drawable.bg4,
      R.drawable.bg5,
      R.drawable.bg6,
      R.drawable.bg7,
      R.drawable.bg8,
      R.drawable.bg9,
      R.drawable.bg10,
      R.drawable.bg11,
      R.drawable.bg12,
      R.drawable.bg13,
      R.drawable.bg14,
      R.drawable.bg15,
      R.drawable.bg16,
      R.drawable.bg17,
      R.drawable.bg18,
      R.drawable.bg19,
      R.drawable.bg20,
      R.drawable.bg21,
      R.drawable.bg22};

  /**
   * Read at click time, not when the holder is built, so replacing it also affects rows that
   * already exist.
   */
  public BackgroundSelectListener listener;

  @Override
  public void onBindViewHolder(BackgroundViewHolder viewHolder, int i) {
    BackgroundViewHolder holder = viewHolder;
    int bgRes = backgrounds[i];
    // Entry 0 has no drawable, so a "none" icon is shown in its place.
    if (bgRes == 0) {
      holder.imageView.setImageResource(R.drawable.selector_ic_none);
    } else {
      holder.imageView.setImageResource(bgRes);
    }
    // The raw id, including 0, is the tag later passed to onSelected.
    holder.frame.setTag(bgRes);
  }

  @Override
  public BackgroundViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_image,
        viewGroup, false);
    BackgroundViewHolder holder = new BackgroundViewHolder(view);

    return holder;
  }

  public class BackgroundViewHolder extends RecyclerView.ViewHolder {

    public FrameLayout frame;
    public ImageView imageView;

    public BackgroundViewHolder(final View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      frame = (FrameLayout) itemView.findViewById(R.id.frame);
      imageView = (ImageView) itemView.findViewById(R.id.image_view_image_select);
      imageView = Utils.findRequiredViewAsType(itemView, R.id.image_view_image_select,
          "field 'imageView'", ImageView.class);
      // -1 is MATCH_PARENT, so the image fills its row's height.
      imageView.getLayoutParams().height = -1;

      imageView.setBackgroundResource(R.color.colorAccent);

      frame.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onSelected(v.getTag());
        }
      });
    }
  }

  public BackgroundAdapter(Context context, BackgroundSelectListener listener) {
    this.listener = listener;
    DisplayHelper.getInstance().dpToPx(context, 10.0f);
  }

  @Override
  public int getItemCount() {
    // 23 rows: the 0 entry plus bg1 to bg22.
    return backgrounds.length;
  }
}
