package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * Holds the root view of a layout and the child views that are kept as fields.
 */
public final class ComposeMenuBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnRemove;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FloatingActionButton fabManual;

  @NonNull
  public final FloatingActionButton fabContacts;

  /**
   * fabMenu is held apart from fabManual and fabContacts. This class does not attach the buttons to
   * the menu.
   */
  @NonNull
  public final FloatingActionsMenu fabMenu;

  @NonNull
  public final LinearLayout noItems;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtSelectAll;

  /**
   * fabManual and fabContacts, the four LinearLayouts and the three TextViews each share a type
   * with others. The call must keep this exact order, since a swap compiles and binds fields to the
   * wrong views.
   */
  public ComposeMenuBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btnRemove,
      @NonNull EditText etSearch, @NonNull FloatingActionButton fabManual,
      @NonNull FloatingActionButton fabContacts, @NonNull LinearLayout header,
      @NonNull LinearLayout layoutGuide, @NonNull FloatingActionsMenu fabMenu,
      @NonNull LinearLayout noItems, @NonNull RecyclerView recyclerView,
      @NonNull TextView txtSelectAll, @NonNull TextView txtEmpty, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.etSearch = etSearch;
    this.fabManual = fabManual;
    this.fabContacts = fabContacts;
    this.fabMenu = fabMenu;
    this.noItems = noItems;
    this.recyclerView = recyclerView;
    this.txtSelectAll = txtSelectAll;
  }

  @NonNull
  public static ComposeMenuBinding bind(@NonNull View rootView) {
    return new ComposeMenuBinding((RelativeLayout) rootView, rootView.findViewById(R.id.btnRemove),
        rootView.findViewById(R.id.et_search), rootView.findViewById(R.id.fabManual), rootView.findViewById(R.id.fabContacts),
        rootView.findViewById(R.id.header), rootView.findViewById(R.id.layout_guide), rootView.findViewById(R.id.fabMenu),
        rootView.findViewById(R.id.no_items), rootView.findViewById(R.id.recycleview_callrecorder),
        rootView.findViewById(R.id.txtSelectAll), rootView.findViewById(R.id.txtEmpty), rootView.findViewById(R.id.txtTitle));
  }
}
