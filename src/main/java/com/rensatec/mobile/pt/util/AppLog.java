/*
 * Static logging front end in which every level-named method forwards to log. log filters messages
 * against a minimum level that the static initializer fixes once.
 */
package com.rensatec.mobile.pt.util;

import android.text.TextUtils;

import com.rensatec.mobile.pt.MyApp;

public class AppLog {

    /**
     * Order matters here: log compares ordinals, so the constants must stay sorted from most to
     * least verbose, with NO_LOGS last.
     */
    public enum LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARNING,
        ERROR,
        NO_LOGS
    }

    /**
     * Set once when the class loads. Because NO_LOGS is the last constant, every real level has a
     * lower ordinal than it.
     */
    private final static LogLevel minLevel;

    static {
        MyApp.isDebugBuild();
        // Logging output is disabled for every build
        minLevel = LogLevel.NO_LOGS;
    }

    public static void verbose(String tag, String msg) {
        log(LogLevel.VERBOSE, tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(LogLevel.DEBUG, tag, msg);
    }

    public static void info(String tag, String msg) {
        log(LogLevel.INFO, tag, msg);
    }

    public static void warning(String tag, String msg) {
        log(LogLevel.WARNING, tag, msg);
    }

    public static void error(String tag, String msg) {
        log(LogLevel.ERROR, tag, msg);
    }

    /**
     * Returns early when the level's ordinal is below minLevel or the message is null or empty.
     * For example, ERROR (ordinal 4) is below NO_LOGS (5), so it returns here.
     */
    public static void log(LogLevel level, String tag, String msg) {
        if (level.ordinal() < minLevel.ordinal() || TextUtils.isEmpty(msg)) {
            return;
        }
        switch (level) {
            case VERBOSE:
                break;

            case DEBUG:
                break;

            case INFO:
                break;

            case WARNING:
                break;

            case ERROR:
                break;

            default:
                return;
        }
    }

}
