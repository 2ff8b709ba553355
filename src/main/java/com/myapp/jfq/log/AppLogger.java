package com.myapp.jfq.log;

import android.os.Environment;
import android.util.Log;

import com.myapp.points.AppConfig;
import com.myapp.jfq.offer.OfferConfig;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The AppLogger class represents a logger which write log messages to a file
 * for debugging.
 * 
 */
public final class AppLogger {

    /**
     * the root directory of log files 
     */
    private static String logDir = Environment
            .getExternalStorageDirectory() + "/zhuamob/debug_log/";

    /**
     * simple date format, such as yyMMdd
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");

    /**
     * the date string at present
     */
    private static String currentDate;

    /**
     * simple date format, such as yyyy-MM-dd HH:mm:ss
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * file writer used to write internal data to file output stream
     */
    private static FileWriter writer;

    /** The name most callers use for writeLog. */
    public static void log(final String message) {
        writeLog(message);
    }

    /**
     * Write the log
     * 
     * @param message the content
     */
    public static void writeLog(final String message) {
        // With debug off nothing is written, not even the logcat copy.
        if (!AppConfig.debug) {
            return;
        }

        // The file is opened once per process, and the date in its name is fixed at that moment,
        // so entries written after midnight still go to the earlier day's file.
        if (writer == null) {
            try {
                currentDate = dateFormat.format(new Date(Calendar
                        .getInstance().getTimeInMillis()));
                File dir = new File(logDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // File name has the form <packageName>_yyMMdd.log.
                File file = new File(dir + File.separator
                        + AppConfig.packageName + "_" + currentDate + ".log");
                // Opened in append mode, so restarts on the same day add to the existing file.
                writer = new FileWriter(file, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            StringBuilder builder = new StringBuilder();
            builder.append(OfferConfig.versionLabel)
                    .append("(").append(timeFormat.format(new Date())).append("): ");
            builder.append(message).append("\n");
            writer.write(builder.toString());
            writer.flush();
            // The logcat copy is written only after the file write succeeds; if the write throws,
            // it is skipped.
            Log.d(OfferConfig.versionLabel, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
