package app.ads;

import wallpaper.ui.MenuAdapter;

/**
 * Opens the chosen menu item, then closes the drawer when it is in state 8 or 4.
 */
public class DrawerCallback implements MenuAdapter.ItemClickListener {
    public final MoreAppsResponseListener owner;

    public DrawerCallback(MoreAppsResponseListener moreAppsResponseListener) {
        owner = moreAppsResponseListener;
    }

    @Override
    public void onItemClick(int position) {
        owner.activity.handleMenuClick(position);
        if (owner.activity.slidingMenu.getDrawerState() == 8 ||
                owner.activity.slidingMenu.getDrawerState() == 4) {
            owner.activity.slidingMenu.closeMenu(true);}
    }
}
