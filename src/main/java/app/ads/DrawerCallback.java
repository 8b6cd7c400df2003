package app.ads;

import adapter.MenuAdapter;

/**
 * Opens the chosen menu item, then closes the drawer when it is in state 8 or 4.
 */
public class DrawerCallback implements MenuAdapter.OnItemClickListener {
    public final MoreAppsResponseListener owner;

    public DrawerCallback(MoreAppsResponseListener moreAppsResponseListener) {
        owner = moreAppsResponseListener;
    }

    @Override
    public void onItemClick(int position) {
        owner.activity.openMenuItem(position);
        if (owner.activity.slidingMenu.getDrawerState() == 8 ||
                owner.activity.slidingMenu.getDrawerState() == 4) {
            owner.activity.slidingMenu.c(true);}
    }
}
