/*
 * Routes log messages to Android's Log at a chosen level and passes each one to write as well. log
 * picks the level method from an int constant, and the Throwable overload first turns the
 * exception's stack trace into text. Every level method is gated by isDeBug.
 */
package com.elnovik.eduol.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil {
    private static final String INFORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * A compile-time constant, so each level method's check is fixed when the class is built.
     */
    private static final boolean isDeBug = true;
    private static final boolean isWrite = true;
    public static String TAG = "zalrerex_sdk";
    public static final int ERROR = 1;
    public static final int WARN = 2;
    public static final int INFO = 3;
    public static final int DEBUG = 4;
    public static final int VERBOSE = 5;

    /**
     * 记录异常
     */
    public static void log(String TAG, Throwable ex, int level) {
        // ex must not be null, since exToString calls printStackTrace on it.
        String info = exToString(ex);
        log(TAG, info, level);
    }

    /**
     * 记录日志
     */
    public static void log(String TAG, String info, int level) {
        // Levels map 1 to ERROR through 5 to VERBOSE. For example, level 2 goes to w and then to
        // Log.w, while any value outside 1 to 5 is dropped without output.
        switch (level) {
            case ERROR:
                e(TAG, info);
                break;
            case WARN:
                w(TAG, info);
                break;
            case INFO:
                i(TAG, info);
                break;
            case DEBUG:
                d(TAG, info);
                break;
            case VERBOSE:
                v(TAG, info);
                break;

            default:
                break;
        }
    }

    public static void v(String tag, String msg) {
        if (isDeBug) {
            Log.v(tag, msg);
            write(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDeBug) {
            Log.d(tag, msg);
            write(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDeBug) {
            Log.i(tag, msg);
            write(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isDeBug) {
            Log.w(tag, msg);
            write(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDeBug) {
            Log.e(tag, msg);
            write(tag, msg);
        }
    }

    public static void write(Throwable ex) {
        String info = exToString(ex);
        write("", info);
    }

    /**
     * 将异常堆转为字符串
     */
    private static String exToString(Throwable ex) {
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
        // printStackTrace writes the full trace, including any cause chain, into the StringWriter;
        // closing the PrintWriter flushes it before the text is read.
        ex.printStackTrace(mPrintWriter);
        mPrintWriter.close();
        String info = mStringWriter.toString();
        return info;
    }

    public static void write(String tag, String msg) {
    }

}
