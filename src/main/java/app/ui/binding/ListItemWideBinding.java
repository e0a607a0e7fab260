package app.ui.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the root view of a layout and the child views that are kept as fields.
 */
public final class ListItemWideBinding {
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
   * The three LinearLayouts rootView, layoutGuide and noItems are matched by position, so
   * swapping any two compiles but stores the wrong layout.
   */
  public ListItemWideBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayout layoutGuide, @NonNull LinearLayout noItems,
      @NonNull RecyclerView recyclerView, @NonNull TextView txtSelected) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.layoutGuide = layoutGuide;
    this.noItems = noItems;
    this.recyclerView = recyclerView;
  }
}
