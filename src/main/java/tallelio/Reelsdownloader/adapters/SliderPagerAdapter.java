/*
 * Supplies a ViewPager with one ImageView page per path in the list, loading each path with Glide
 * when the pager asks for that position and removing the view when the pager discards it.
 */
package tallelio.Reelsdownloader.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One page per album file, each showing that file.
 */
public class SliderPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> paths;

    public SliderPagerAdapter(Context mContext, List<String> paths) {
        this.mContext = mContext;
        this.paths = paths;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // Glide loads asynchronously into the view, so the page is added to the container before
        // its image arrives.
        Glide.with(mContext).load(paths.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The object returned by instantiateItem is the view itself, so identity matches a page to
        // its view.
        return view == object;
    }
}
