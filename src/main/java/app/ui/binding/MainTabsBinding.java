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
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final SwitchButton recorderSwitch;

  /**
   * tabLayout and viewPager are only held side by side. This class does not connect them.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * imgBack and imgDelete are both ImageViews and are distinguished only by position. A call
   * that swaps them compiles and binds each field to the other view.
   */
  public MainTabsBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgDelete, @NonNull SwitchButton recorderSwitch,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgDelete = imgDelete;
    this.recorderSwitch = recorderSwitch;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
