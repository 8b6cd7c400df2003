package wallpaper.ui;

import android.app.Activity;

import java.util.ArrayList;

import model.Wallpaper;
import pager.PagerBaseAdapter;

public class WallpaperPagerAdapter extends PagerBaseAdapter {

    public Activity activity;
    public ArrayList<Wallpaper> wallpapers;


    public WallpaperPagerAdapter(Activity activitiy, ArrayList<Wallpaper> wallpapers) {
        this.activity = activitiy;
        this.wallpapers = wallpapers;
    }

    @Override
    public int getCount () {
        // Page count follows the list; a null list throws here.
        return wallpapers.size();
    }

}
