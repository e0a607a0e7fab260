package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the root view of a layout and the child views that are kept as fields.
 */
public final class FilterFormBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  /**
   * rootView, layout and layout1 are LinearLayouts, and labelText and valueText are TextViews.
   * Within each group, position alone decides which view a field gets, so a swap compiles
   * silently.
   */
  public FilterFormBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull Button button, @NonNull LinearLayout layout1, @NonNull ImageView imageView,
      @NonNull Spinner spinner, @NonNull TextView labelText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.spinner = spinner;
    this.labelText = labelText;
    this.valueText = valueText;
  }
}
