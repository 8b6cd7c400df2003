/*
 * Pages a list of ImageItems in a ViewPager. Each page is a new center-cropped ImageView that
 * Glide fills from the item's downloadUrl. The view itself serves as the page's key object.
 */
package wallpaper.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import model.ImageItem;

public class WallpaperPagerAdapter extends PagerAdapter {

    public Activity activity;
    public ArrayList<ImageItem> wallpapers;


    public WallpaperPagerAdapter(Activity activity, ArrayList<ImageItem> wallpapers) {
        this.activity = activity;
        this.wallpapers = wallpapers;
    }

    @Override
    public int getCount () {
        return wallpapers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view, so identity is the full test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(wallpapers.get(position).downloadUrl).into(image);
        // The page must be added to the container here, because the pager does not attach it
        // itself.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the ImageView added in instantiateItem, so removing it tears the page
        // down.
        container.removeView((View) object);
    }

    /**
     * Every page is rebuilt on a data change, so a deleted page does not linger.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
