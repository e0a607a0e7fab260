/*
 * Gathers the views of a LinearLayout-rooted form into final public fields, each set once by the
 * constructor from views the caller has already found.
 */
package app.ui.binding;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the root view of a layout and the child views that are kept as fields.
 */
public final class AddressFormBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteText;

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
   * rootView, layoutBody and contentLayout are all LinearLayouts, and labelText and valueText are
   * both TextViews. Within each group only argument order decides which view a field gets, so a
   * swap compiles without error.
   */
  public AddressFormBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteText, @NonNull LinearLayout layoutBody,
      @NonNull Button button, @NonNull LinearLayout contentLayout, @NonNull ImageView imageView,
      @NonNull Spinner spinner, @NonNull TextView labelText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.autoCompleteText = autoCompleteText;
    this.button = button;
    this.imageView = imageView;
    this.spinner = spinner;
    this.labelText = labelText;
    this.valueText = valueText;
  }
}
