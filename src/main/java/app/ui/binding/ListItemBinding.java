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
  public final EditText inputText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * rootView and contentLayout are both LinearLayouts and are told apart only by their position in
   * this call.
   */
  public ListItemBinding(@NonNull LinearLayout rootView, @NonNull EditText inputText,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }
}
