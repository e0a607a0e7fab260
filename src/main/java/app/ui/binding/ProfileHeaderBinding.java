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
  public final ImageView imageView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView bioText;

  @NonNull
  public final TextView statsText;

  /**
   * nameText, bioText and statsText are all TextViews. The two LinearLayouts also share a type.
   * Their order in the call decides which view each field holds, and the compiler cannot catch a
   * swap.
   */
  public ProfileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layout,
      @NonNull ImageView imageView, @NonNull CardView cardView,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView nameText, @NonNull TextView bioText, @NonNull TextView statsText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.nameText = nameText;
    this.bioText = bioText;
    this.statsText = statsText;
  }
}
