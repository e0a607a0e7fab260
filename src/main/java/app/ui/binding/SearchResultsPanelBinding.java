package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the root view of a layout and the child views that are kept as fields.
 */
public final class SearchResultsPanelBinding {
  /**
   * All fields are final and assigned only in the constructor. They never change after
   * construction.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments bind by position alone. Two pairs share a type: layout with layout1, and titleText
   * with view. A swap within a pair compiles silently and misbinds the fields.
   */
  public SearchResultsPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton button, @NonNull EditText editText, @NonNull LinearLayout layout,
      @NonNull ImageView imageView, @NonNull LinearLayout layout1,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull TextView view) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }
}
