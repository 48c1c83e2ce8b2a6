/*
 * Static logging helper that forwards tagged messages to Android's Log and can also append them to
 * a daily text file. Both switches start false, so calls produce no output until enabled is set.
 */
package com.elraro.util;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class Logger {

    private static Boolean enabled = false;
    private static Boolean writeToFile = false;
    private static char level = 'v';
    private static String logDir = "/sdcard/";
    private static int counter = 0;
    private static String logFileName = "Log.txt";
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void warn(String tag, String msg) {
        print(tag, msg, 'w');
    }

    /**
     * 'v' lets every message through, 'e', 'w' and 'd' each pass their own level, and info
     * messages pass under 'd' or 'v'. A message filtered out of its own branch still reaches the
     * final else and goes to Log.v; with level 'e', for example, a warning is logged as verbose.
     */
    private static void print(String tag, String msg, char msgLevel) {
        if (Logger.enabled) {
            if ('e' == msgLevel && ('e' == Logger.level || 'v' == Logger.level)) {
                Log.e(tag, msg);
            } else if ('w' == msgLevel && ('w' == Logger.level || 'v' == Logger.level)) {
                Log.w(tag, msg);
            } else if ('d' == msgLevel && ('d' == Logger.level || 'v' == Logger.level)) {
                Log.d(tag, msg);
            } else if ('i' == msgLevel && ('d' == Logger.level || 'v' == Logger.level)) {
                Log.i(tag, msg);
            } else {
                Log.v(tag, msg);
            }

            if (Logger.writeToFile) {
                writeFile(String.valueOf(msgLevel), tag, msg);
            }
        }
    }

    /**
     * Appends the message and a newline to a file in external storage named by the current
     * yyyy-MM-dd date followed by the log file name, giving one file per day. Fields are separated
     * by four spaces. On an IOException the stack trace is printed and the message is lost.
     */
    private static void writeFile(String level, String tag, String msg) {
        String fileName = Logger.logFileName;
        Date d = new Date();
        String dateStr = dateFormat.format(d);

        String timestamp = timeFormat.format(d);
        String writeMessage = timestamp + "    " + level + "    " + tag + "    " + msg;

        File file = new File(Environment.getExternalStorageDirectory() + "/", dateStr + fileName);
        try {
            FileWriter filerWriter = new FileWriter(file, true);
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(writeMessage);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void debug(String tag, String msg) {
        print(tag, msg, 'd');
    }

    public static void info(String tag, String msg) {
        print(tag, msg, 'i');
    }
}
