package app.ui.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the root view of a layout and the child views that are kept as fields.
 */
public final class ListItemCompactBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout layoutGuide;

  @NonNull
  public final LinearLayout noItems;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * rootView, layoutGuide and noItems share the LinearLayout type. Only argument order
   * decides which field refers to which layout.
   */
  public ListItemCompactBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayout layoutGuide, @NonNull LinearLayout noItems,
      @NonNull RecyclerView recyclerView, @NonNull TextView txtSelected) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.layoutGuide = layoutGuide;
    this.noItems = noItems;
    this.recyclerView = recyclerView;
  }
}
