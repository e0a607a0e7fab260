package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the root view of a layout and the child views that are kept as fields.
 */
public final class FeedListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * rootView, layout and contentLayout are all LinearLayouts. Only their position in the call
   * tells them apart, so a swapped argument compiles and binds the wrong view.
   */
  public FeedListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull ImageView imageView, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }
}
