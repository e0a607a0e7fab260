/*
 * Supplies ViewPager pages, one for each IndexedNumber, each showing an image, a title and a
 * description from layout_sliding. instantiateItem inflates a page, adds it to the container and
 * returns the view itself as the page key. isViewFromObject matches a view against that key, and
 * destroyItem removes the same view. Nothing is saved when the pager's state is saved.
 */
package app.contacts.ui;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import app.blocklist.model.IndexedNumber;

import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.ArrayList;

// custom pager adapter
public class SlidingPagerAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList< IndexedNumber > items;

    public SlidingPagerAdapter(Context context, ArrayList< IndexedNumber > items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key for each page is its own view, so a plain equality check identifies the page.
        return view.equals(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, which is why the cast to View holds.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // setting up data to UI elements
        View view = inflater.inflate(R.layout.layout_sliding, container, false);
        // The position maps straight into the list; imageId is used as a drawable resource id.
        IndexedNumber item = items.get(position);

        ImageView imgView = view.findViewById(R.id.img_sliding);
        TextView titleView = view.findViewById(R.id.title_sliding);
        TextView descView = view.findViewById(R.id.desc_sliding);

        imgView.setImageDrawable(ContextCompat.getDrawable(context, item.imageId));
        titleView.setText(item.title);
        descView.setText(item.description);

        // adding layout to the parent container
        container.addView(view, 0);
        // The inflated view is returned as the key that the pager passes back to isViewFromObject
        // and destroyItem.
        return view;
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Returning null means no state is saved, which is why restoreState ignores what it
        // receives.
        return null;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {

    }
}
