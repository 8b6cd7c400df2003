package app.support;

import java.util.Date;

/**
 * Process-wide rate-prompt state; every field is static and set to these defaults only when the
 * class loads.
 */
public class RatePrompt {

    public static Date installDate;

    public static int launchTimes;

    public static boolean optOut;

    public static Lock lock;

    static {
        // installDate starts at class-load time, until the dashboard reads the stored one.
        installDate = new Date();
        launchTimes = 0;
        optOut = false;
        lock = new Lock();
    }

    public static class Lock
    {

    }

}
