package app.ads;

import net.simonvt.menudrawer.MenuDrawer;

import wallpaper.ui.MenuAdapter;

/**
 * Opens the chosen menu item, then closes the drawer when it is open or opening.
 */
public class DrawerCallback implements MenuAdapter.ItemClickListener {
    public final MoreAppsResponseListener owner;

    public DrawerCallback(MoreAppsResponseListener moreAppsResponseListener) {
        owner = moreAppsResponseListener;
    }

    @Override
    public void onItemClick(int position) {
        owner.activity.handleMenuClick(position);
        if (owner.activity.slidingMenu.getDrawerState() == MenuDrawer.STATE_OPEN ||
                owner.activity.slidingMenu.getDrawerState() == MenuDrawer.STATE_OPENING) {
            owner.activity.slidingMenu.closeMenu(true);}
    }
}
