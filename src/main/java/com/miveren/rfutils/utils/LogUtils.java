/*
 * Formats log calls and sends them to logcat and, optionally, to daily text files, all under the
 * single static Config that getConfig returns. Every public level method goes through log, which
 * checks the switches, builds the text with format, then writes to each enabled output whose level
 * filter passes. log reads the Config fields on every call, so a change takes effect on the next
 * line. Formatters registered with addFormatter are looked up by the exact runtime class of each
 * argument.
 */
package com.miveren.rfutils.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Logging to logcat and, when switched on, to a file a day in the configured directory.
 * Each call logs all its arguments joined by spaces; a Throwable is logged with its stack trace.
 * The *Tag forms take the tag first.
 */
public final class LogUtils {

    private static final Config CONFIG = new Config();

    private LogUtils() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, null, contents);
    }

    public static void dTag(String tag, Object... contents) {
        log(Log.DEBUG, tag, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, null, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, null, contents);
    }

    public static void eTag(String tag, Object... contents) {
        log(Log.ERROR, tag, contents);
    }

    private static void log(int level, String tag, Object... contents) {
        // Returns before any formatting when logging is off or neither output is on, so disabled
        // logging costs only these checks.
        if (!CONFIG.logSwitch || (!CONFIG.consoleSwitch && !CONFIG.log2FileSwitch)) {
            return;
        }
        // An explicit tag wins, then the global tag, then a fixed default, so dTag(null, x)
        // behaves like d(x).
        String t = tag != null ? tag : CONFIG.globalTag != null ? CONFIG.globalTag : "RuiXin";
        String body = format(contents);
        // Filters compare against android.util.Log levels, VERBOSE 2 up to ASSERT 7. With the
        // default VERBOSE filter every level passes; setConsoleFilter(Log.ERROR) keeps only e and
        // eTag.
        if (CONFIG.consoleSwitch && level >= CONFIG.consoleFilter) {
            Log.println(level, t, body);
        }
        // An empty dir keeps file output off even when log2FileSwitch is on. Empty is the default,
        // and it is also what setDir(null) stores.
        if (CONFIG.log2FileSwitch && level >= CONFIG.fileFilter && !CONFIG.dir.isEmpty()) {
            writeFile(level, t, body);
        }
    }

    /**
     * The suppression covers the raw IFormatter below, which lets format take an Object. The map
     * pairs each class with its own formatter, and that pairing is what keeps the call
     * type-correct.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String format(Object... contents) {
        StringBuilder b = new StringBuilder();
        // A null varargs array, as from d((Object[]) null), is logged as the single word null. A
        // call with no arguments gives an empty body.
        for (Object o : contents == null ? new Object[]{null} : contents) {
            if (b.length() > 0) {
                b.append(' ');
            }
            // Throwables skip the formatter lookup and are written with their full stack trace,
            // causes included.
            if (o instanceof Throwable) {
                StringWriter sw = new StringWriter();
                ((Throwable) o).printStackTrace(new PrintWriter(sw));
                b.append(sw);
            } else {
                // Lookup is by exact class, so a formatter registered for a superclass is not used
                // for a subclass instance.
                IFormatter f = o == null ? null : CONFIG.formatters.get(o.getClass());
                b.append(f != null ? f.format(o) : String.valueOf(o));
            }
        }
        return b.toString();
    }

    /**
     * Synchronized so that lines from several threads don't interleave in one file and the cleanup
     * below never runs twice at once.
     */
    private static synchronized void writeFile(int level, String tag, String body) {
        Date now = new Date();
        File dir = new File(CONFIG.dir);
        // If the directory can't be created, the line is dropped silently.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        // There is one file per calendar day, named prefix-yyyy-MM-dd.txt. Append mode keeps the
        // day's earlier lines.
        File file = new File(dir, CONFIG.filePrefix + "-" + day + ".txt");
        try (FileWriter w = new FileWriter(file, true)) {
            // The level letter is indexed by level minus 2, clamped to 0..5: DEBUG (3) gives index
            // 1, 'D'; ERROR (6) gives 'E'. Levels outside the range map to 'V' or 'A'.
            w.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " "
                    + "VDIWEA".charAt(Math.max(0, Math.min(5, level - 2))) + "/" + tag + ": " + body + "\n");
        } catch (IOException ignored) {
            // a log line is not worth failing for
        }
        // The 24L forces long arithmetic: 30 days is 2,592,000,000 ms, past the int maximum of
        // 2,147,483,647.
        long oldest = now.getTime() - CONFIG.saveDays * 24L * 3600 * 1000;
        File[] files = dir.listFiles();
        // Cleanup is off for saveDays of zero or below, including the default -1. It runs after
        // every line, even when the write above failed.
        if (CONFIG.saveDays > 0 && files != null) {
            for (File f : files) {
                // Only files starting with this prefix and a dash are removed. The file just
                // appended to has a fresh modification time, so it survives.
                if (f.getName().startsWith(CONFIG.filePrefix + "-") && f.lastModified() < oldest) {
                    f.delete();
                }
            }
        }
    }

    /** Turns objects of one class into log text. */
    public abstract static class IFormatter<T> {
        /**
         * Subclasses must name T concretely, as in new IFormatter<Foo>() {}, because addFormatter
         * reads T from the subclass's generic superclass.
         */
        public abstract String format(T t);
    }

    /** The logging switches; each setter returns the config for chaining. */
    public static final class Config {
        private boolean logSwitch = true;
        private boolean consoleSwitch = true;
        private String globalTag;
        private boolean logHeadSwitch = true;
        private boolean log2FileSwitch;
        /**
         * Empty means no file output; see log.
         */
        private String dir = "";
        /**
         * Used both to name the files and to choose which files cleanup may delete.
         */
        private String filePrefix = "util";
        private boolean borderSwitch = true;
        private boolean singleTagSwitch = true;
        private int consoleFilter = Log.VERBOSE;
        private int fileFilter = Log.VERBOSE;
        private int stackDeep = 1;
        private int stackOffset;
        /**
         * Days to keep log files; zero or below keeps them forever.
         */
        private int saveDays = -1;
        /**
         * Keyed by class, so registering a second formatter for the same class replaces the first.
         */
        private final Map<Class<?>, IFormatter<?>> formatters = new HashMap<>();

        public Config setLogSwitch(boolean on) {
            logSwitch = on;
            return this;
        }

        public Config setConsoleSwitch(boolean on) {
            consoleSwitch = on;
            return this;
        }

        public Config setGlobalTag(String tag) {
            globalTag = tag;
            return this;
        }

        public Config setLogHeadSwitch(boolean on) {
            logHeadSwitch = on;
            return this;
        }

        public Config setLog2FileSwitch(boolean on) {
            log2FileSwitch = on;
            return this;
        }

        public Config setDir(String dir) {
            // null is stored as "", which turns file output off.
            this.dir = dir == null ? "" : dir;
            return this;
        }

        public Config setFilePrefix(String prefix) {
            // null falls back to the default prefix instead of producing files named "null-…".
            filePrefix = prefix == null ? "util" : prefix;
            return this;
        }

        public Config setBorderSwitch(boolean on) {
            borderSwitch = on;
            return this;
        }

        public Config setSingleTagSwitch(boolean on) {
            singleTagSwitch = on;
            return this;
        }

        public Config setConsoleFilter(int level) {
            consoleFilter = level;
            return this;
        }

        public Config setFileFilter(int level) {
            fileFilter = level;
            return this;
        }

        public Config setStackDeep(int deep) {
            stackDeep = deep;
            return this;
        }

        public Config setStackOffset(int offset) {
            stackOffset = offset;
            return this;
        }

        public Config setSaveDays(int days) {
            saveDays = days;
            return this;
        }

        public <T> Config addFormatter(IFormatter<T> formatter) {
            // Reads T from the formatter class's direct superclass: for new IFormatter<Foo>() {}
            // that superclass is IFormatter<Foo>, giving Foo.
            java.lang.reflect.Type t = formatter.getClass().getGenericSuperclass();
            if (t instanceof java.lang.reflect.ParameterizedType) {
                java.lang.reflect.Type arg = ((java.lang.reflect.ParameterizedType) t).getActualTypeArguments()[0];
                // A parameterized argument such as List<String> is reduced to its raw class, List.
                if (arg instanceof java.lang.reflect.ParameterizedType) {
                    arg = ((java.lang.reflect.ParameterizedType) arg).getRawType();
                }
                // If T is a type variable, or the class extends IFormatter without arguments,
                // nothing is registered and no error is raised.
                if (arg instanceof Class) {
                    formatters.put((Class<?>) arg, formatter);
                }
            }
            return this;
        }

        @Override
        public String toString() {
            // For formatters, only the registered classes are printed.
            return "switch: " + logSwitch + ", console: " + consoleSwitch + ", tag: " + globalTag
                    + ", head: " + logHeadSwitch + ", file: " + log2FileSwitch + ", dir: " + dir
                    + ", filePrefix: " + filePrefix + ", border: " + borderSwitch + ", singleTag: " + singleTagSwitch
                    + ", consoleFilter: " + consoleFilter + ", fileFilter: " + fileFilter + ", stackDeep: " + stackDeep
                    + ", stackOffset: " + stackOffset + ", saveDays: " + saveDays + ", formatters: " + formatters.keySet();
        }
    }
}
