// Stand-in for the NavigationTabBar library (not served here): a row of tabs showing each model's
// title and badge, kept in step with a ViewPager; a tap selects its page.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class NavigationTabBar extends LinearLayout {
    private ArrayList<Model> models = new ArrayList<>();
    private OnTabBarSelectedIndexListener listener;
    private ViewPager viewPager;

    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public ArrayList<Model> getModels() {
        return models;
    }

    public void setModels(ArrayList<Model> models) {
        this.models = models;
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            final int index = i;
            Model model = models.get(i);
            model.view = new TextView(getContext());
            model.view.setGravity(Gravity.CENTER);
            model.view.setTextColor(model.color);
            model.view.setCompoundDrawablesWithIntrinsicBounds(null, model.icon, null, null);
            model.view.setOnClickListener(v -> select(index));
            model.show();
            addView(model.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onEndTabSelected(models.get(position), position);
                }
            }
        });
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        if (listener != null) {
            listener.onStartTabSelected(models.get(index), index);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    public static class Model {
        private final Drawable icon;
        private final int color;
        private String title = "";
        private String badgeTitle = "";
        private boolean badgeShown = true;
        private TextView view;

        Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
            title = builder.title;
            badgeTitle = builder.badgeTitle;
        }

        public String getTitle() {
            return title;
        }

        public void hideBadge() {
            badgeShown = false;
            show();
        }

        private void show() {
            if (view != null) {
                view.setText(badgeShown && !badgeTitle.isEmpty() ? title + " (" + badgeTitle + ")" : title);
            }
        }

        public static class Builder {
            private final Drawable icon;
            private final int color;
            private String title = "";
            private String badgeTitle = "";

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Builder badgeTitle(String badgeTitle) {
                this.badgeTitle = badgeTitle;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
