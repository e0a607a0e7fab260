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
  public final CardView firstCard;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView secondCard;

  /**
   * The switches are separate fields rather than a collection, so code that handles every switch
   * must name each one.
   */
  @NonNull
  public final SwitchButton firstSwitch;

  @NonNull
  public final SwitchButton secondSwitch;

  @NonNull
  public final SwitchButton thirdSwitch;

  @NonNull
  public final SwitchButton fourthSwitch;

  @NonNull
  public final SwitchButton fifthSwitch;

  @NonNull
  public final SwitchButton sixthSwitch;

  @NonNull
  public final TextView titleText;

  /**
   * Six SwitchButtons, two CardViews and several TextViews are bound by position only. The
   * argument order is all that ties firstSwitch through sixthSwitch to their views.
   */
  public PreferencesBinding(@NonNull ScrollView rootView, @NonNull TextView contentLayout,
      @NonNull CardView firstCard, @NonNull ImageView imageView,
      @NonNull TemplateView recyclerView, @NonNull LinearLayout footerLayout,
      @NonNull CardView secondCard, @NonNull TextView featuredText,
      @NonNull SwitchButton firstSwitch, @NonNull SwitchButton secondSwitch,
      @NonNull SwitchButton thirdSwitch, @NonNull SwitchButton fourthSwitch,
      @NonNull SwitchButton fifthSwitch, @NonNull SwitchButton sixthSwitch,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.imageView = imageView;
    this.secondCard = secondCard;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
    this.fourthSwitch = fourthSwitch;
    this.fifthSwitch = fifthSwitch;
    this.sixthSwitch = sixthSwitch;
    this.titleText = titleText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    ScrollView root = (ScrollView) inflater.inflate(R.layout.activity_settings, null, false);
    return new PreferencesBinding(root, root.findViewById(R.id.adPlaceText), root.findViewById(R.id.cardDelay),
        root.findViewById(R.id.img_back), root.findViewById(R.id.my_template), root.findViewById(R.id.layoutSwitches),
        root.findViewById(R.id.cardPath), root.findViewById(R.id.txtTitle), root.findViewById(R.id.switchDelete),
        root.findViewById(R.id.switchIncoming), root.findViewById(R.id.switchOutgoing), root.findViewById(R.id.switchNotifyIncoming),
        root.findViewById(R.id.switchNotifyOutgoing), root.findViewById(R.id.switchSpeaker), root.findViewById(R.id.txtPath));
  }
}
