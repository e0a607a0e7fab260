package app.ui.binding;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the root view of a layout and the child views that are kept as fields.
 */
public final class ListItemBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout noItems;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * rootView and noItems are both LinearLayouts and are told apart only by their position in
   * this call.
   */
  public ListItemBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayout noItems, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.noItems = noItems;
    this.recyclerView = recyclerView;
  }
}
