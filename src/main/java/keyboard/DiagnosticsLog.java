package keyboard;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lines are buffered in memory and handed to a new thread in batches of 20. Nothing is written
 * while logFile is null.
 */
public abstract class DiagnosticsLog {
    public static final ArrayList buffer = new ArrayList();
    public static final long startTime = System.nanoTime();
    public static File logFile;

    public static void log(String str) {
        // The stamp is seconds since class load, padded to 8 characters: 1.5 s gives "   1.500".
        // The default locale may print a comma as the decimal point.
        String str2 = String.format("%8.3f", Arrays.copyOf(new Object[]{Double.valueOf((System.nanoTime() - startTime) / 1.0E9d)}, 1));
        ArrayList arrayList = buffer;
        synchronized (arrayList) {
            arrayList.add(str2 + " " + str);
            // flush takes the same lock again, which Java monitors allow.
            if (arrayList.size() >= 20) {
                flush();
            }
        }
    }

    public static void flush() {
        File file = logFile;
        if (file == null) {
            return;
        }
        J1.u_2 objectRef = new J1.u_2();
        ArrayList arrayList = buffer;
        synchronized (arrayList) {
            if (arrayList.isEmpty()) {
                return;
            }
            // A snapshot is taken and the buffer cleared under the lock, so new lines can arrive
            // while the thread writes.
            objectRef.d = new ArrayList(arrayList);
            arrayList.clear();
        }
        new Thread(new Z.a_2(file, 3, objectRef)).start();
    }

    /**
     * Returns "" whenever the file cannot be opened or read.
     */
    public static String readLog(Context c) {
        InputStreamReader reader;
        try {
            File file = new File(c.getFilesDir(), "keyboard-log.txt");
            Charset charset = R1.a_2.a;
            reader = new InputStreamReader(new FileInputStream(file), charset);
        } catch (Exception e) {
            return "";
        }
        try {
            String text;
            try {
                text = a.a_2.V(reader);
            } catch (Throwable t) {
                o0.c_2.p(reader, t);
                throw t;
            }
            reader.close();
            return text;
        } catch (Exception e) {
            return "";
        }
    }
}
