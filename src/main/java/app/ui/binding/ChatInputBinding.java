/*
 * Keeps the etSearch, imgBack, progressBar and recyclerView views of a ConstraintLayout-rooted
 * layout as final fields. The caller reads them directly and cannot reassign them.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the root view of a layout and the child views that are kept as fields.
 */
public final class ChatInputBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Every parameter has a distinct type, so swapping two arguments fails to compile rather than
   * binding a field to the wrong view.
   */
  public ChatInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayout header, @NonNull ImageView imgBack, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.imgBack = imgBack;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }
}
