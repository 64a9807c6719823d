package app.sytedor.ime;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import keyboard.EmojiEntry;
import keyboard.KeyboardView;
import keyboard.SearchView;
import keyboard.SuggestionItem;
import keyboard.WeightedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start. Robolectric plays Android: a phone binds SytedorIME to a field and plays -Dkeys on the
 * keyboard as a person would; this prints the field, the language and the suggestion strip (and
 * the emoji panel when it shows) and saves a PNG of the keyboard. The README lists the properties.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        if (System.getProperty("qualifiers") != null) RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        Phone phone = new Phone(System.getProperty("inputType", "text"), System.getProperty("ime", "unspecified"), System.getProperty("set", ""));
        phone.broadcast = System.getProperty("send", "");
        String keys = System.getProperty("keys", "");
        if (!phone.broadcast.isEmpty() && !keys.contains("{send}")) keys = "{send}" + keys;
        phone.type(keys);

        System.out.println("text: " + phone.text());
        KeyboardView kv = phone.ime.keyboardView;
        System.out.println("shift: " + kv.getShift());
        System.out.println("language: " + kv.getLanguageShort() + " (" + kv.getLanguageTitle() + ")");
        StringBuilder strip = new StringBuilder();
        for (SuggestionItem item : kv.getSuggestions()) {
            strip.append(item.getQuoted() ? " \"" + item.getText() + "\"" : item.isCorrection() ? " [" + item.getText() + "]" : " " + item.getText());
        }
        System.out.println("suggestions:" + strip);
        SearchView panel = phone.ime.searchView;
        if (panel != null && panel.getVisibility() == View.VISIBLE) {
            StringBuilder shown = new StringBuilder();
            for (WeightedList column : panel.cells) {
                for (Object entry : column.emojis) shown.append(((EmojiEntry) entry).emoji).append(' ');
                if (shown.length() > 120) break;
            }
            System.out.println("emoji panel: " + (panel.getSearching() ? "search \"" + panel.title + "\": " : "") + shown);
        }
        Bitmap bitmap = phone.draw();
        String png = System.getProperty("png", "target/keyboard.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png);
        // The keyboard hides, which flushes the diagnostics log (KeyboardDiagnostics=true).
        phone.ime.onFinishInputView(true);
        Thread.sleep(300);
        File log = new File(phone.ime.getFilesDir(), "keyboard-log.txt");
        if (log.exists()) System.out.print("keyboard-log.txt:\n" + Files.readString(log.toPath()));
    }
}
