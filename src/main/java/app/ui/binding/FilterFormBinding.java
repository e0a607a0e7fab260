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
  public final Button btnSearch;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView txtCode;

  @NonNull
  public final TextView txtCountry;

  /**
   * rootView, bottomLayout and header are LinearLayouts, and txtCode and txtCountry are TextViews.
   * Within each group, position alone decides which view a field gets, so a swap compiles
   * silently.
   */
  public FilterFormBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull Button btnSearch, @NonNull LinearLayout header, @NonNull ImageView imgBack,
      @NonNull Spinner spinner, @NonNull TextView txtCode, @NonNull TextView txtCountry) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.imgBack = imgBack;
    this.spinner = spinner;
    this.txtCode = txtCode;
    this.txtCountry = txtCountry;
  }
}
