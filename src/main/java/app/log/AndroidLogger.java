package app.log;

import android.util.Log;

import java.util.logging.Level;

import org.greenrobot.eventbus.Logger;

public class AndroidLogger implements Logger {
    public static final boolean androidLogAvailable;

    public AndroidLogger(String str) {
    }

    // True only when android.util.Log can be loaded.
    static {
        boolean z;
        try {
            Class.forName("android.util.Log");
            z = true;
        } catch (ClassNotFoundException unused) {
            z = false;
        }
        androidLogAvailable = z;
    }

    @Override
    public void log(Level level, String str) {
        // Level.OFF is skipped; its int value is above 1000, so it would otherwise be logged at
        // priority 6.
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", str);
        }
    }

    @Override
    public void log(Level level, String str, Throwable th) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", str + "\n" + Log.getStackTraceString(th));
        }
    }

    // Maps java.util.logging levels to android.util.Log priorities.
    public final int toAndroidPriority(Level level) {
        int intValue = level.intValue();
        // Worked thresholds: FINER 400 gives 2, CONFIG 700 gives 3, INFO 800 gives 4, WARNING 900
        // gives 5, SEVERE 1000 gives 6.
        if (intValue < 800) {
            return intValue < 500 ? 2 : 3;
        }
        if (intValue < 900) {
            return 4;
        }
        return intValue < 1000 ? 5 : 6;
    }
}
