/*
 * Adds item click and long-click callbacks to a RecyclerView. There is one instance per
 * RecyclerView, kept in its tag under item_click_support. Each child view gets shared listeners
 * when it is attached. A click becomes the child's adapter position and goes to
 * onItemClickListener. Callbacks must be set before children attach, since attachment is the only
 * point where they are hooked up.
 */
package jets.maxhddvideoplayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemClickSupport {
  private RecyclerView.OnChildAttachStateChangeListener attachListener = new AttachStateListener();
  OnItemClickListener onItemClickListener;
  private View.OnClickListener clickListener = new ClickListener();
  private OnItemLongClickListener longClickListener;
  private View.OnLongClickListener onLongClickListener = new LongClickListener();
  private final RecyclerView recyclerView;
  
   private ItemClickSupport(RecyclerView recyclerView)
  {
    this.recyclerView = recyclerView;
    // Storing itself in the tag is what lets of() find this instance again.
    this.recyclerView.setTag(R.id.item_click_support, this);
    this.recyclerView.addOnChildAttachStateChangeListener(this.attachListener);
  }
  
  public static ItemClickSupport of(RecyclerView recyclerView)
  {
    // Reuses the tagged instance, so repeated calls on one RecyclerView never add a second attach
    // listener.
    ItemClickSupport itemClickSupport = (ItemClickSupport)recyclerView.getTag(R.id.item_click_support);
    if (itemClickSupport == null) {
      itemClickSupport = new ItemClickSupport(recyclerView);
    }
    return itemClickSupport;
  }
  
  public interface OnItemClickListener {
    void onItemClick(int position);
  }
  
   public interface OnItemLongClickListener {
    boolean onItemLongClick();
  }

final class AttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        // Children that attached before a callback was set stay without a listener until they
        // attach again.
        if (onItemClickListener != null) {
            view.setOnClickListener(clickListener);
        }
        if (longClickListener != null) {
            view.setOnLongClickListener(onLongClickListener);
        }
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {

    }
}
final class ClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        if (onItemClickListener != null) {
            // The position is the adapter position of the clicked child's holder, read at click
            // time.
            onItemClickListener.onItemClick(recyclerView.getChildViewHolder(view).getAdapterPosition());
        }
    }
}
final class LongClickListener implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View v) {
        // With no long-click callback it returns false, so the press counts as unhandled.
        if (longClickListener == null) return false;
        return longClickListener.onItemLongClick();
    }
}


}
