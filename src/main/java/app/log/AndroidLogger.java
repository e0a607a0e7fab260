package app.log;

import android.util.Log;

import java.util.logging.Level;

import org.greenrobot.eventbus.Logger;

public class AndroidLogger implements Logger {
    public static final boolean androidLogAvailable;

    public AndroidLogger(String tag) {
    }

    // True only when android.util.Log can be loaded.
    static {
        boolean available;
        try {
            Class.forName("android.util.Log");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        androidLogAvailable = available;
    }

    @Override
    public void log(Level level, String message) {
        // Level.OFF is skipped; its int value is above SEVERE's, so it would otherwise be logged
        // as an error.
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", message);
        }
    }

    @Override
    public void log(Level level, String message, Throwable throwable) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", message + "\n" + Log.getStackTraceString(throwable));
        }
    }

    // Maps java.util.logging levels to android.util.Log priorities.
    public final int toAndroidPriority(Level level) {
        int intValue = level.intValue();
        // FINER gives VERBOSE, FINE and CONFIG give DEBUG, INFO gives INFO, WARNING gives WARN and
        // SEVERE gives ERROR.
        if (intValue < Level.INFO.intValue()) {
            return intValue < Level.FINE.intValue() ? Log.VERBOSE : Log.DEBUG;
        }
        if (intValue < Level.WARNING.intValue()) {
            return Log.INFO;
        }
        return intValue < Level.SEVERE.intValue() ? Log.WARN : Log.ERROR;
    }
}
