/*
 * Inflates the caller details layout without a parent and looks up six child views once, by id, so
 * callers use fields instead of repeated lookups. inflate is the only way to create one, because
 * the constructor is private.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrilia.studio.apps.gps.personal.tracker.R;

/**
 * Holds the root view of the caller details layout and the child views that are kept as fields.
 */
public final class CallerDetailsBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView networkText;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final Button blockButton;

  /**
   * The lookups are not checked, so each field holds whatever findViewById returns for its id.
   */
  private CallerDetailsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.numberText = rootView.findViewById(R.id.txtNumber);
    this.nameText = rootView.findViewById(R.id.txtName);
    this.networkText = rootView.findViewById(R.id.txtNetwork);
    this.countryText = rootView.findViewById(R.id.txtCountry);
    this.locationText = rootView.findViewById(R.id.txtLocation);
    this.blockButton = rootView.findViewById(R.id.blockButton);
  }

  @NonNull
  public static CallerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from XML are not applied. The root must be a
    // LinearLayout, or the cast below throws ClassCastException.
    View root = inflater.inflate(R.layout.activity_display_caller, null, false);
    return new CallerDetailsBinding((LinearLayout) root);
  }
}
