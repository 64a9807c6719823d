/*
 * Collects timestamped diagnostic lines in a shared buffer, which is guarded by its own monitor,
 * and appends them to logFile in batches of 20 or more. Each batch is written on a new thread so
 * callers don't wait on file I/O. readLog returns the saved log as one string.
 */
package keyboard;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

public abstract class DiagnosticsLog {
    public static final ArrayList buffer = new ArrayList();
    public static final long startTime = System.nanoTime();
    public static File logFile;

    public static void writeDiagnostics(String str) {
        // The stamp is seconds since class load, padded to eight chars with three decimals: 1.5 s
        // becomes "   1.500". The decimal separator follows the default locale.
        String str2 = String.format("%8.3f", Arrays.copyOf(new Object[]{Double.valueOf((System.nanoTime() - startTime) / 1.0E9d)}, 1));
        ArrayList arrayList = buffer;
        synchronized (arrayList) {
            arrayList.add(str2 + " " + str);
            if (arrayList.size() >= 20) {
                flushRelease();
            }
        }
    }

    public static void flushRelease() {
        File file = logFile;
        // Until logFile is set, nothing is written and the buffer is kept, so every later line
        // past 20 retries the flush.
        if (file == null) {
            return;
        }
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        ArrayList arrayList = buffer;
        synchronized (arrayList) {
            if (arrayList.isEmpty()) {
                return;
            }
            objectRef.element = new ArrayList(arrayList);
            arrayList.clear();
        }
        // The batch is appended to the file on its own thread.
        new Thread(() -> {
            // The batch has already left the buffer, so a failed write loses it.
            try (FileWriter out = new FileWriter(file, true)) {
                for (Object line : (ArrayList) objectRef.element) out.write(line + "\n");
            } catch (IOException e) {
            }
        }).start();
    }

    public static String readLog(Context c) {
        InputStreamReader reader;
        try {
            File file = new File(c.getFilesDir(), "keyboard-log.txt");
            Charset charset = Charsets.UTF_8;
            reader = new InputStreamReader(new FileInputStream(file), charset);
        } catch (Exception e) {
            // A missing or unopenable file reads as an empty string.
            return "";
        }
        try {
            String text;
            try {
                text = TextStreamsKt.readText(reader);
            } catch (Throwable t) {
                CloseableKt.closeFinally(reader, t);
                throw t;
            }
            reader.close();
            return text;
        } catch (Exception e) {
            return "";
        }
    }
}
