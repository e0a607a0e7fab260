/*
 * Holds the views of a RelativeLayout-rooted search layout, including btnBlock, etSearch, imgBack,
 * progressBar, recyclerView and txtSelectAll, as final fields set once by the constructor and read
 * directly by callers.
 */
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
public final class SearchResultsBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnBlock;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtSelectAll;

  /**
   * header and layoutSearch are both LinearLayouts, and txtSelectAll and txtTitle are both
   * TextViews. Only position tells each pair apart, so passing txtTitle first would leave
   * txtSelectAll referring to the title view, and nothing would flag it.
   */
  public SearchResultsBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btnBlock,
      @NonNull EditText etSearch, @NonNull LinearLayout header, @NonNull ImageView imgBack,
      @NonNull LinearLayout layoutSearch, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView txtSelectAll, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBlock = btnBlock;
    this.etSearch = etSearch;
    this.imgBack = imgBack;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.txtSelectAll = txtSelectAll;
  }
}
