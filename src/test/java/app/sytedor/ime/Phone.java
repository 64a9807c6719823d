package app.sytedor.ime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import keyboard.ImeCommandReceiver;
import keyboard.KeyKind;
import keyboard.KeyboardView;
import keyboard.KindRegion;
import keyboard.Layer;
import keyboard.Prefs;
import keyboard.SearchView;
import keyboard.ShiftState;
import keyboard.WeightedList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/**
 * A phone for the start and the tests: an EditText in an activity, SytedorIME bound to it as
 * Android binds an input method, its input view laid out at the screen's width, and fingers that
 * touch the keys on the key view and the emoji panel as a person would. Keys are given as text
 * with named keys in braces; the README lists them.
 */
public final class Phone {
    private static final String LETTERS = "qwertyuiopasdfghjklzxcvbnm";
    private static final String NUMBERS = "1234567890-/:;()$&@\".,?!'";
    private static final String SYMBOLS = "[]{}#%^*+=_\\|~<>€£¥•";

    public final SytedorIME ime;
    public final EditText field;
    public final View root;
    /** The broadcast {send} sends: extras "lang=0;replace=omw=on my way;autocap=false;letters=true". */
    public String broadcast = "";

    /**
     * inputType as in a layout file ("text|textCapSentences") or a number; imeAction unspecified,
     * none, go, search, send, next or done; settings "Language=0,AutoCorrect=false" as the
     * settings screens would save them.
     */
    public Phone(String inputType, String imeAction, String settings) {
        // Frames come at vsync times as the clock moves, as on a phone (the frame-stall monitor
        // posts a frame callback from every frame).
        ShadowChoreographer.setPaused(true);
        // A phone has been up for a while: the keyboard times shift taps and spaces by uptime.
        idle(1000);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
        field.setInputType(inputType(inputType));
        field.setImeOptions(imeAction(imeAction));
        activity.setContentView(field);
        for (String setting : settings.split(",")) {
            String[] pair = setting.split("=", 2);
            if (pair.length < 2) continue;
            if (pair[1].matches("-?\\d+")) Prefs.get(activity).edit().putInt(pair[0], Integer.parseInt(pair[1])).commit();
            else Prefs.get(activity).edit().putBoolean(pair[0], Boolean.parseBoolean(pair[1])).commit();
        }
        ime = Robolectric.buildService(SytedorIME.class).create().get();
        root = ime.onCreateInputView();
        startInput();
    }

    /** Focuses the field again, as when the user moves to it: the keyboard starts a new input. */
    public void startInput() {
        EditorInfo info = new EditorInfo();
        InputConnection ic = field.onCreateInputConnection(info);
        InputMethod im = ime.onCreateInputMethodInterface();
        im.bindInput(new InputBinding(ic, null, 0, 0));
        im.startInput(ic, info);
        ime.onStartInputView(info, false);
        idle(0);
    }

    public String text() {
        return field.getText().toString();
    }

    /** Plays keys: characters by their keys, and named keys in braces. */
    public Phone type(String keys) {
        for (int i = 0; i < keys.length(); i++) {
            char c = keys.charAt(i);
            int end = keys.indexOf('}', i);
            if (c == '{' && end > i) {
                named(keys.substring(i + 1, end).split(" "));
                i = end;
            } else {
                type(c);
            }
        }
        return this;
    }

    /** Draws the input view as the screen would show it. */
    public Bitmap draw() {
        layout();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Types one character by tapping its key, switching layer or shift first as a person would. */
    private void type(char c) {
        KeyboardView kv = ime.keyboardView;
        if (c == ' ') { tapKind(KeyKind.Space); return; }
        if (c == '\n') { tapKind(KeyKind.Return); return; }
        char lower = Character.toLowerCase(c);
        if (LETTERS.indexOf(lower) >= 0) {
            if (kv.getLayer() != Layer.LETTERS) tapKind(new KeyKind.SwitchLayer(Layer.LETTERS));
            if (Character.isUpperCase(c) && kv.getShift() == ShiftState.OFF) tapKind(KeyKind.Shift);
            tapKind(new KeyKind.InsertText(String.valueOf(lower)));
            return;
        }
        boolean onNumbers = NUMBERS.indexOf(c) >= 0;
        Layer target = onNumbers ? Layer.NUMBERS : Layer.SYMBOLS;
        if (!onNumbers && SYMBOLS.indexOf(c) < 0) throw new IllegalArgumentException("no key types " + c);
        if (kv.getLayer() == Layer.SYMBOLS && ".,?!'".indexOf(c) >= 0) target = Layer.SYMBOLS;
        if (kv.getLayer() == Layer.LETTERS) tapKind(new KeyKind.SwitchLayer(Layer.NUMBERS));
        if (kv.getLayer() != target) tapKind(new KeyKind.SwitchLayer(target));
        tapKind(new KeyKind.InsertText(String.valueOf(c)));
    }

    private void named(String[] words) {
        layout();
        SearchView panel = ime.searchView;
        boolean onPanel = panel != null && panel.getVisibility() == View.VISIBLE && !panel.getSearching();
        switch (words[0]) {
            case "space": tapKind(KeyKind.Space); break;
            case "delete": tapKind(KeyKind.Delete); break;
            case "return": tapKind(KeyKind.Return); break;
            case "shift": tapKind(KeyKind.Shift); break;
            case "123": tapKind(new KeyKind.SwitchLayer(Layer.NUMBERS)); break;
            case "#+=": tapKind(new KeyKind.SwitchLayer(Layer.SYMBOLS)); break;
            case "vi/en": tapKind(KeyKind.Language); break;
            case "emoji": tapKind(KeyKind.Search); break;
            // Robolectric's system has no other keyboard to offer, so the phone shows the globe
            // key as Android does when it offers one; the switch and the picker are system calls.
            case "globe": ime.keyboardView.setShowsGlobe(true); tapKind(KeyKind.NextKeyboard); break;
            case "send": send(); break;
            case "abc":
                if (onPanel) touch(panel, 4 * density(), panel.footerBounds.centerY(), 0);
                else tapKind(new KeyKind.SwitchLayer(Layer.LETTERS));
                break;
            // {hold-delete MS}, {hold-globe}: hold the key that long.
            case "hold-delete": hold(KeyKind.Delete, Long.parseLong(words[1])); break;
            case "hold-globe": ime.keyboardView.setShowsGlobe(true); hold(KeyKind.NextKeyboard, 600); break;
            // {accent a N}: long-press the key, slide to the N-th choice of the popup, release.
            // Without N the finger stays down and the popup stays open.
            case "accent": {
                RectF key = region(new KeyKind.InsertText(words[1])).bounds;
                float cell = 34 * density();
                down(ime.keyboardView, key.centerX(), key.centerY());
                idle(500);
                if (words.length < 3) break;
                float x = ime.keyboardView.accentRect.left + 4 * density() + cell * (Integer.parseInt(words[2]) + 0.5f);
                move(ime.keyboardView, x, key.centerY());
                up(ime.keyboardView, x, key.centerY());
                break;
            }
            // {cursor N}: long-press space, slide N characters (negative: left), release.
            case "cursor": {
                RectF key = region(KeyKind.Space).bounds;
                KeyboardView kv = ime.keyboardView;
                float step = kv.getWidth() / (402f * density()) * 9 * density();
                down(kv, key.centerX(), key.centerY());
                idle(450);
                float x = key.centerX() + step * (Integer.parseInt(words[1]) + 0.5f * Integer.signum(Integer.parseInt(words[1])));
                move(kv, x, key.centerY());
                up(kv, x, key.centerY());
                break;
            }
            // {pick N}: tap the N-th cell of the suggestion strip.
            case "pick": {
                RectF bar = ime.keyboardView.keyArea();
                tap(ime.keyboardView, bar.left + bar.width() / 3 * (Integer.parseInt(words[1]) + 0.5f), bar.centerY());
                break;
            }
            // Emoji panel: {search} taps its header, {tab K} a category tab, {tap N} the N-th emoji
            // shown, {tone N M} long-presses it and picks skin tone M, {panel-delete MS} holds delete.
            case "search": tap(panel, panel.headerBounds.centerX(), panel.headerBounds.centerY()); break;
            case "tab": {
                float left = 56 * density();
                float width = (panel.getWidth() - 52 * density() - left) / panel.categories.size();
                tap(panel, left + width * (Integer.parseInt(words[1]) + 0.5f), panel.footerBounds.centerY());
                break;
            }
            case "tap": {
                float[] at = emojiAt(Integer.parseInt(words[1]));
                tap(panel, at[0], at[1]);
                break;
            }
            case "tone": {
                float[] at = emojiAt(Integer.parseInt(words[1]));
                down(panel, at[0], at[1]);
                idle(400);
                float x = panel.popupBounds.left + 4 * density() + 44 * density() * (Integer.parseInt(words[2]) + 0.5f);
                move(panel, x, panel.popupBounds.centerY());
                up(panel, x, panel.popupBounds.centerY());
                break;
            }
            case "panel-delete": touch(panel, panel.getWidth() - 20 * density(), panel.footerBounds.centerY(), Long.parseLong(words[1])); break;
            default: throw new IllegalArgumentException("no key {" + String.join(" ", words) + "}");
        }
    }

    /** The centre of the N-th emoji the panel shows, column by column. */
    private float[] emojiAt(int n) {
        SearchView panel = ime.searchView;
        for (WeightedList column : panel.cells) {
            if (column.offset + panel.cellWidth / 2 < panel.scrollOffset) continue;
            if (n < column.emojis.size()) {
                return new float[] {column.offset - panel.scrollOffset + panel.cellWidth / 2, panel.gridBounds.top + panel.cellHeight * (n + 0.5f)};
            }
            n -= column.emojis.size();
        }
        throw new IllegalArgumentException("the panel shows fewer emoji");
    }

    private void send() {
        Intent intent = new Intent(ImeCommandReceiver.ACTION);
        for (String extra : broadcast.split(";(?=\\w+=)")) {
            String[] pair = extra.split("=", 2);
            if (pair[0].equals("lang")) intent.putExtra("lang", Integer.parseInt(pair[1]));
            else if (pair[0].equals("replace")) intent.putExtra("replace", pair[1]);
            else intent.putExtra(pair[0], Boolean.parseBoolean(pair[1]));
        }
        ime.sendBroadcast(intent);
        idle(100);
    }

    public KindRegion region(KeyKind kind) {
        layout();
        for (KindRegion region : ime.keyboardView.keys) {
            if (region.kind.equals(kind)) return region;
        }
        throw new IllegalStateException("no key " + kind + " on the keyboard");
    }

    public void tapKind(KeyKind kind) {
        RectF bounds = region(kind).bounds;
        tap(ime.keyboardView, bounds.centerX(), bounds.centerY());
    }

    private void hold(KeyKind kind, long ms) {
        RectF bounds = region(kind).bounds;
        touch(ime.keyboardView, bounds.centerX(), bounds.centerY(), ms);
    }

    public void tap(View view, float x, float y) {
        touch(view, x, y, 60);
    }

    private void touch(View view, float x, float y, long ms) {
        down(view, x, y);
        idle(ms);
        up(view, x, y);
    }

    public void down(View view, float x, float y) { event(view, MotionEvent.ACTION_DOWN, x, y); }

    public void move(View view, float x, float y) { event(view, MotionEvent.ACTION_MOVE, x, y); }

    public void up(View view, float x, float y) {
        event(view, MotionEvent.ACTION_UP, x, y);
        idle(120);
    }

    private void event(View view, int action, float x, float y) {
        layout();
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lays the input view out at the screen's width, as the window would. */
    public void layout() {
        int width = ime.getResources().getDisplayMetrics().widthPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    private float density() {
        return ime.getResources().getDisplayMetrics().density;
    }

    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static final Map<String, Integer> TYPES = Map.of(
            "text", InputType.TYPE_CLASS_TEXT, "textCapSentences", InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
            "textCapWords", InputType.TYPE_TEXT_FLAG_CAP_WORDS, "textCapCharacters", InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
            "textMultiLine", InputType.TYPE_TEXT_FLAG_MULTI_LINE, "textNoSuggestions", InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
            "textUri", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
            "textEmailAddress", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            "textPassword", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
            "number", InputType.TYPE_CLASS_NUMBER);

    /** "text|textCapSentences" as in a layout file, or a number. */
    static int inputType(String spec) {
        if (spec.matches("\\d+")) return Integer.parseInt(spec);
        int type = 0;
        for (String name : spec.split("\\|")) {
            if (!TYPES.containsKey(name)) throw new IllegalArgumentException("inputType names: " + TYPES.keySet());
            type |= TYPES.get(name);
        }
        return type;
    }

    static int imeAction(String name) {
        List<String> actions = new ArrayList<>(List.of("unspecified", "none", "go", "search", "send", "next", "done"));
        if (!actions.contains(name)) throw new IllegalArgumentException("ime actions: " + actions);
        return actions.indexOf(name);
    }
}
