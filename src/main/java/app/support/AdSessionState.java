package app.support;

import java.util.Date;

public class AdSessionState {

    public static Date lastShown;

    public static int shownCount;

    public static boolean isShowing;

    public static Lock lock;

    static {
        // lastShown starts at class-load time, before any ad has been shown.
        lastShown = new Date();
        shownCount = 0;
        isShowing = false;
        lock = new Lock();
    }

    public static class Lock
    {

    }

}
