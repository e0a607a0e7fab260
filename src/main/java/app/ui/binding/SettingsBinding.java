/*
 * Keeps the views of a ConstraintLayout-rooted list screen as final fields set once by the
 * constructor. These cover the remove button, three floating action buttons with their menu, the
 * back image, the empty-state layout, the RecyclerView, the select-all text and blockSwitch.
 * Callers read the fields directly.
 */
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
  /**
   * Nothing here checks that the other views lie under rootView. Callers must pass views taken
   * from this same hierarchy.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnRemove;

  @NonNull
  public final FloatingActionButton fabManual;

  @NonNull
  public final FloatingActionButton fabContacts;

  @NonNull
  public final FloatingActionButton fabNumber;

  @NonNull
  public final ImageView imgBack;

  /**
   * fabMenu is stored separately from fabManual, fabContacts and fabNumber. This class does not
   * link them, so any grouping comes from how the views were built.
   */
  @NonNull
  public final FloatingActionsMenu fabMenu;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtSelectAll;

  @NonNull
  public final SwitchButton blockSwitch;

  /**
   * fabManual, fabContacts and fabNumber share one type, header, layoutSwitch and emptyLayout
   * share another, and txtSelectAll and txtTitle a third. Position alone decides the binding
   * within each group. For example, passing fabNumber in the second slot compiles and leaves
   * fabManual on the number button.
   */
  public SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnRemove,
      @NonNull FloatingActionButton fabManual, @NonNull FloatingActionButton fabContacts,
      @NonNull FloatingActionButton fabNumber, @NonNull LinearLayout header,
      @NonNull ImageView imgBack, @NonNull LinearLayout layoutSwitch,
      @NonNull FloatingActionsMenu fabMenu, @NonNull LinearLayout emptyLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView txtSelectAll,
      @NonNull SwitchButton blockSwitch, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.fabManual = fabManual;
    this.fabContacts = fabContacts;
    this.fabNumber = fabNumber;
    this.imgBack = imgBack;
    this.fabMenu = fabMenu;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.txtSelectAll = txtSelectAll;
    this.blockSwitch = blockSwitch;
  }
}
