/*
 * Exposes the title, action button, item and total layouts, and total text of a
 * LinearLayout-rooted summary layout as fields fixed at construction.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the root view of a layout and the child views that are kept as fields.
 */
public final class OrderSummaryBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final LinearLayout totalLayout;

  @NonNull
  public final TextView totalText;

  /**
   * titleText and totalText share the TextView type, and rootView, itemsLayout and totalLayout
   * share LinearLayout. Within each group position alone binds fields, so a swap compiles
   * silently.
   */
  public OrderSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull Button actionButton, @NonNull LinearLayout itemsLayout,
      @NonNull LinearLayout totalLayout, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.itemsLayout = itemsLayout;
    this.totalLayout = totalLayout;
    this.totalText = totalText;
  }
}
