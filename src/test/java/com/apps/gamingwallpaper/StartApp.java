/*
 * Boots the app inside Robolectric the way a launcher would and prints the visible text of each
 * screen instead of asserting it. It starts the backend from a data folder and resolves the
 * launcher activity through the package manager. It then lets the splash run for three seconds of
 * main-looper time and clicks through to the dashboard. Once the dashboard's list has rows, it
 * prints the content and menu panes.
 */
package com.apps.gamingwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.apps.gamingwallpaper.ui.DashBoardActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would and prints what each screen shows. Run it with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = AppHost.startBackend(new File("stubs/data"));
        System.out.println("Backend: " + server.url("/config"));
        Application app = RuntimeEnvironment.getApplication();
        // A MAIN/LAUNCHER intent limited to the app's own package resolves to whatever activity
        // the manifest declares as the entry point, so no class name is written here.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("Splash: " + AppHost.texts(splash));
        // Advancing the main looper's clock by three seconds runs any splash work posted for that
        // window, which is why the texts are printed both before and after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("Splash after 3 s: " + AppHost.texts(splash));

        splash.findViewById(R.id.tv_start).performClick();
        // Under Robolectric the click only records the started intent; it is built into a real
        // activity here so the flow continues.
        Intent next = shadowOf(splash).getNextStartedActivity();
        DashBoardActivity dashboard = (DashBoardActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.recycler_view);
        // The list fills only after the backend answers, so this waits until an adapter is set and
        // at least one row is laid out.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        System.out.println("Dashboard: " + AppHost.texts(dashboard.slidingMenu.getContentContainer()));
        System.out.println("Side menu: " + AppHost.texts(dashboard.slidingMenu.getMenuContainer()));
        server.stop();
    }
}
