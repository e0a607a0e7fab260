package app.ui.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.suke.widget.SwitchButton;

/**
 * Holds the root view of a layout and the child views that are kept as fields.
 */
public final class MainTabsBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final SwitchButton switchButton;

  /**
   * tabLayout and viewPager are only held side by side. This class does not connect them.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * imageView and logoImage are both ImageViews and are distinguished only by position. A call
   * that swaps them compiles and binds each field to the other view.
   */
  public MainTabsBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView logoImage, @NonNull SwitchButton switchButton,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.logoImage = logoImage;
    this.switchButton = switchButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
