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
public final class SearchResultsPanelBinding {
  /**
   * All fields are final and assigned only in the constructor. They never change after
   * construction.
   */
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
   * Arguments bind by position alone. Two pairs share a type: header with layoutSearch, and
   * txtSelectAll with txtTitle. A swap within a pair compiles silently and misbinds the fields.
   */
  public SearchResultsPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnBlock, @NonNull EditText etSearch, @NonNull LinearLayout header,
      @NonNull ImageView imgBack, @NonNull LinearLayout layoutSearch,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView txtSelectAll, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBlock = btnBlock;
    this.etSearch = etSearch;
    this.imgBack = imgBack;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.txtSelectAll = txtSelectAll;
  }
}
