/*
 * Stores the two buttons, the input EditText and the image of a ConstraintLayout-rooted dialog
 * layout as final fields for callers to read.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root view of a layout and the child views that are kept as fields.
 */
public final class DialogConfirmBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final ImageView imageView;

  /**
   * confirmButton and cancelButton are both Buttons. Their order here alone decides which field
   * holds which, so swapping them compiles and wires each field to the other button.
   */
  public DialogConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull Button cancelButton,
      @NonNull EditText inputText, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.inputText = inputText;
    this.imageView = imageView;
  }
}
