package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.suke.widget.SwitchButton;

/**
 * Holds the root view of a layout and the child views that are kept as fields.
 */
public final class SettingsBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final FloatingActionButton fabFirst;

  @NonNull
  public final FloatingActionButton fabSecond;

  @NonNull
  public final FloatingActionButton fabThird;

  @NonNull
  public final ImageView imageView;

  /**
   * fabMenu is stored separately from fabFirst, fabSecond and fabThird. This class does not link
   * them, so any grouping comes from how the views were built.
   */
  @NonNull
  public final FloatingActionsMenu fabMenu;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final SwitchButton switchButton;

  /**
   * The three FloatingActionButtons, three LinearLayouts and two TextViews are each told apart
   * only by position. Reordering same-typed arguments compiles but attaches fields to the wrong
   * views.
   */
  public SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
      @NonNull FloatingActionButton fabFirst, @NonNull FloatingActionButton fabSecond,
      @NonNull FloatingActionButton fabThird, @NonNull LinearLayout layout,
      @NonNull ImageView imageView, @NonNull LinearLayout layout1,
      @NonNull FloatingActionsMenu fabMenu, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView,
      @NonNull SwitchButton switchButton, @NonNull TextView view) {
    this.rootView = rootView;
    this.button = button;
    this.fabFirst = fabFirst;
    this.fabSecond = fabSecond;
    this.fabThird = fabThird;
    this.imageView = imageView;
    this.fabMenu = fabMenu;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.switchButton = switchButton;
  }
}
