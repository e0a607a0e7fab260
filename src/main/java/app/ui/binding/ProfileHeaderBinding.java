package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the root view of a layout and the child views that are kept as fields.
 */
public final class ProfileHeaderBinding {
  /**
   * Every field is final and set once here.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final CardView layoutName;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNumber;

  @NonNull
  public final TextView txtCount;

  /**
   * txtName, txtNumber and txtCount are all TextViews. The two LinearLayouts also share a type.
   * Their order in the call decides which view each field holds, and the compiler cannot catch a
   * swap.
   */
  public ProfileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout header,
      @NonNull ImageView imgBack, @NonNull CardView layoutName,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView txtName, @NonNull TextView txtNumber, @NonNull TextView txtCount) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.layoutName = layoutName;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.txtName = txtName;
    this.txtNumber = txtNumber;
    this.txtCount = txtCount;
  }
}
