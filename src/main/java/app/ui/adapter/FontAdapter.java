/*
 * Lists font asset paths, draws each name in its own typeface and keeps one row colored as the
 * selection. A click first hands the path to the ItemClickCallback. It then moves the highlight by
 * turning selectedView back to black and the clicked text to the accent color. Binding and
 * clicking share selectedPosition and selectedView, so a rebind keeps the same row highlighted.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.valtator.underware.selfiecamera.R;

import butterknife.ButterKnife;

import camera.callback.ItemClickCallback;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

  public ArrayList<String> fonts;
  public ItemClickCallback listener;
  public Context context;

  public int selectedPosition = 0;
  public TextView selectedView;

  @Override
  public void onBindViewHolder(FontViewHolder viewHolder, int i) {
    // Name example: "fonts/Lobster.ttf" gives "Lobster". With no slash, lastIndexOf returns -1, so
    // the name starts at index 0.
    FontViewHolder holder = (FontViewHolder) viewHolder;
    // show the font file name without folder and extension
    holder.text.setText(fonts.get(i).substring(fonts.get(i).lastIndexOf("/") + 1, fonts.get(i)
        .lastIndexOf(".")));
    // The typeface is loaded from assets on every bind, using the same path as the label.
    holder.text.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts.get(i)));
    // The else branch is needed because a recycled TextView may still carry the accent color.
    if (selectedPosition == i) {
      holder.text.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
      selectedView = holder.text;
    } else {
      holder.text.setTextColor(ContextCompat.getColor(context, R.color.black));
    }
    holder.container.setTag(fonts.get(i));
    // The position is stored under a second key, the resource id R.string.cancel, so the click
    // handler can read both the path and the index from the same view.
    holder.container.setTag(R.string.cancel, i);
  }

  @Override
  public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return new FontViewHolder(
        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_text, viewGroup, false));
  }

  public FontAdapter(Context context, ArrayList<String> fonts, ItemClickCallback listener) {
    this.context = context;
    this.fonts = fonts;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return fonts.size();
  }

  public class FontViewHolder extends RecyclerView.ViewHolder {

    public View container;
    public TextView text;

    public FontViewHolder(final View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      container = itemView.findViewById(R.id.cont);
      text = (TextView) itemView.findViewById(R.id.txt);
      container.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The callback runs before the highlight moves and receives the path stored by the plain
          // setTag.
          listener.onItemClick(v.getTag());

          if (selectedView != null) {
            selectedView.setTextColor(ContextCompat.getColor(context, R.color.black));
          }
          selectedPosition = (int) v.getTag(R.string.cancel);
          text.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
          selectedView = text;
        }
      });
    }
  }
}
