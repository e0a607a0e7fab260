/*
 * Builds the activity_settings hierarchy and keeps its children as final fields. inflate creates
 * the ScrollView root, looks up each child by id and passes them by position to the constructor.
 * getRoot then returns that root for the caller to display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.suke.widget.SwitchButton;

/**
 * Holds the root view of a layout and the child views that are kept as fields.
 */
public final class PreferencesBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final CardView cardDelay;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final CardView cardPath;

  @NonNull
  public final SwitchButton switchDelete;

  @NonNull
  public final SwitchButton switchIncoming;

  @NonNull
  public final SwitchButton switchOutgoing;

  @NonNull
  public final SwitchButton switchNotifyIncoming;

  @NonNull
  public final SwitchButton switchNotifyOutgoing;

  @NonNull
  public final SwitchButton switchSpeaker;

  @NonNull
  public final TextView txtPath;

  /**
   * Six SwitchButtons, two CardViews and several TextViews are bound by position only. The
   * argument order is all that ties switchDelete through switchSpeaker to their views.
   */
  public PreferencesBinding(@NonNull ScrollView rootView, @NonNull TextView adPlaceText,
      @NonNull CardView cardDelay, @NonNull ImageView imgBack,
      @NonNull TemplateView myTemplate, @NonNull LinearLayout layoutSwitches,
      @NonNull CardView cardPath, @NonNull TextView txtTitle,
      @NonNull SwitchButton switchDelete, @NonNull SwitchButton switchIncoming,
      @NonNull SwitchButton switchOutgoing, @NonNull SwitchButton switchNotifyIncoming,
      @NonNull SwitchButton switchNotifyOutgoing, @NonNull SwitchButton switchSpeaker,
      @NonNull TextView txtPath) {
    this.rootView = rootView;
    this.cardDelay = cardDelay;
    this.imgBack = imgBack;
    this.cardPath = cardPath;
    this.switchDelete = switchDelete;
    this.switchIncoming = switchIncoming;
    this.switchOutgoing = switchOutgoing;
    this.switchNotifyIncoming = switchNotifyIncoming;
    this.switchNotifyOutgoing = switchNotifyOutgoing;
    this.switchSpeaker = switchSpeaker;
    this.txtPath = txtPath;
  }

  /**
   * Returns the same ScrollView that inflate created, so the hierarchy shown by a caller is the
   * one these fields point into.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root comes back detached, and its XML layout_
    // attributes have no parent to apply to until it is added somewhere. The cast throws
    // ClassCastException if the layout root is not a ScrollView.
    ScrollView root = (ScrollView) inflater.inflate(R.layout.activity_settings, null, false);
    // findViewById infers its type from each parameter, so a view of another class throws
    // ClassCastException here, and an id missing from the layout yields null. The ids must follow
    // the constructor's parameter order exactly.
    return new PreferencesBinding(root, root.findViewById(R.id.adPlaceText), root.findViewById(R.id.cardDelay),
        root.findViewById(R.id.img_back), root.findViewById(R.id.my_template), root.findViewById(R.id.layoutSwitches),
        root.findViewById(R.id.cardPath), root.findViewById(R.id.txtTitle), root.findViewById(R.id.switchDelete),
        root.findViewById(R.id.switchIncoming), root.findViewById(R.id.switchOutgoing), root.findViewById(R.id.switchNotifyIncoming),
        root.findViewById(R.id.switchNotifyOutgoing), root.findViewById(R.id.switchSpeaker), root.findViewById(R.id.txtPath));
  }
}
