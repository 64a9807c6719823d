/*
 * Draws an on-screen keyboard and turns raw touches into key events for an input method.
 * reloadKeys builds the key list from buildRows. layoutKeys, which runs again on every size
 * change, gives each key its bounds and exports the ASCII letter rectangles in dp for the driver's
 * letter picker. onTouchEvent tracks one active pointer: touch down picks a key or a suggestion
 * cell, pins it and may schedule a delayed action; moves slide between keys, pick an accent or
 * move the text cursor; release goes through onKeyReleased, which sends the event and clears touch
 * state through cancelTouch. onDraw paints everything from that shared state, so nearly every
 * change ends in invalidate.
 */
package keyboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;

import app.sytedor.ime.R;
import app.sytedor.ime.SytedorDriver;
import app.sytedor.ime.SytedorIME;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import candidates.CompletionsKt;
import support.Diagnostics;
import support.KeyboardLayouts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Custom keyboard view. It lays out and draws the key rows, the three-cell suggestion bar, the
 * diagnostics text, the key preview bubble and the accent popup. It also turns raw touches into
 * key actions sent to the listener. Every listener call casts it to SytedorIME, so the listener must
 * be a SytedorIME.
 */
public final class KeyboardView extends View {

    // Long-press alternatives for each base character
    static {
        // Each Pair maps a base key string to its popup choices. Every list starts with the base
        // itself, so index 0, which showAccents selects first, types the unaccented character if
        // the finger never moves.
        Pair[] pairs;
        pairs = new Pair[] {
                new Pair("a", Arrays.asList("a", "ă", "â", "á", "à", "ả", "ã", "ạ")),
                new Pair("e", Arrays.asList("e", "ê", "é", "è", "ẻ", "ẽ", "ẹ")),
                new Pair("o", Arrays.asList("o", "ô", "ơ", "ó", "ò", "ỏ", "õ", "ọ")),
                new Pair("u", Arrays.asList("u", "ư", "ú", "ù", "ủ", "ũ", "ụ")),
                new Pair("i", Arrays.asList("i", "í", "ì", "ỉ", "ĩ", "ị")),
                new Pair("y", Arrays.asList("y", "ý", "ỳ", "ỷ", "ỹ", "ỵ")),
                new Pair("d", Arrays.asList("d", "đ")),
                new Pair(".", Arrays.asList(".", "…")),
                new Pair("-", Arrays.asList("-", "–", "—", "•")),
                new Pair("'", Arrays.asList("'", "’", "‘", "`")),
                new Pair("\"", Arrays.asList("\"", "“", "”", "„", "«", "»")),
                new Pair("!", Arrays.asList("!", "¡")),
                new Pair("?", Arrays.asList("?", "¿")),
                new Pair("$", Arrays.asList("$", "₫", "€", "£", "¥", "₩", "¢")),
                new Pair("0", Arrays.asList("0", "°")),
                new Pair("&", Arrays.asList("&", "§")),
                new Pair("/", Arrays.asList("/", "\\")),
                new Pair("%", Arrays.asList("%", "‰"))
        };
        // Keys are plain strings looked up by KeyKind.InsertText.value. A LinkedHashMap keeps the table
        // order.
        Map<Object, Object> map = new LinkedHashMap<>();
        for (Pair pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        // accentMap is declared as Object, so showAccents casts it back to Map<String,
        // List<String>> on every lookup.
        accentMap = map;
    }

    /**
     * Static switch shared by all instances. While false, onDraw paints no suggestion bar and
     * touch down never treats the bar area as suggestion taps, so touches there fall through to
     * keyAt like any other touch.
     */
    public static boolean wordFeaturesEnabled;

    /**
     * Only null versus non-null matters here. While it is non-null, the suggestion bar and the
     * diagnostics text are not drawn, and touches in the bar area go to the keys instead of the
     * suggestions.
     */
    public static Float pendingSearch;

    /**
     * Filled once by the static initializer. Lookups use the key's unshifted InsertText value, so
     * a shifted letter still finds its lowercase entry, and showAccents uppercases the choices
     * afterwards.
     */
    public static final Object accentMap;

    /**
     * Chooses between the two color sets that the color helpers return. setDark redraws only when
     * the value actually changes.
     */
    private boolean dark;

    /**
     * Multi-line text drawn centered near the top of the view; null draws nothing.
     */
    private String diagnostics;

    /**
     * When true, an on-time key press vibrates through fireHaptic. When false, touch down plays
     * the standard keypress sound instead, if the feedback object holds an AudioManager.
     */
    public boolean haptics;

    /**
     * Short text drawn in bold brand color on the Language key.
     */
    private String languageShort;

    /**
     * Drawn on the space bar, except in cursor mode, when labelFor returns an empty title.
     */
    private String languageTitle;

    /**
     * Supplies the current word and a caps flag to the touch-down letter picker. A null supplier,
     * or a null result from it, skips picking and keeps the key that keyAt found.
     */
    public Function0<Pair<String, Boolean>> wordContext;

    /**
     * Adds the NextKeyboard key to the bottom row, so its setter rebuilds the keys rather than
     * only redrawing.
     */
    private boolean showsGlobe;

    /**
     * Paints the Return key fill blue and its label or icon white.
     */
    private boolean returnIsBlue;

    /**
     * Text for the Return key; null makes labelFor return the return icon instead.
     */
    private String returnTitle;

    /**
     * Receives key events. The suggestion, accent and cursor paths cast it to SytedorIME, so any
     * other implementation fails there.
     */
    public KeyboardCallbacks listener;

    /**
     * Selects the rows buildRows returns. Only LETTERS turns on uppercase labels, uppercase
     * accents, letter picking and the keyRects export.
     */
    private Layer layer;

    private ShiftState shift;

    /**
     * At most three items are used. Drawing stops at index 2, and the tap index is clamped to 2,
     * so extra items are never shown or picked.
     */
    private List<SuggestionItem> suggestions;

    /**
     * Input for SytedorDriver.pickLetter: one ASCII byte per letter key and four floats per letter
     * (left, top, width, height in dp) in the same order. Both arrays are empty outside the
     * LETTERS layer, and touch down skips picking when the label array is empty.
     */
    public ArrayPair keyRects;

    /**
     * Down position in dp of the last key whose event is sent on release. It is set just before
     * onEvent, so the listener can read it while handling that key.
     */
    public Pair<Float, Float> lastTapPoint;

    public final HapticFeedback feedback;

    /**
     * One region per key in buildRows order. layoutKeys pairs regions with rectangles by index, so
     * both must come from the same rows, with the same layer and globe setting.
     */
    public List<KindRegion> keys;

    /**
     * Maps each ASCII letter of the LETTERS layer to its region so that a letter picked by the
     * driver can replace the key hit under the finger. It is rebuilt on every layout.
     */
    public final HashMap<Character, KindRegion> keyByChar;

    public final float density;

    /**
     * Key held by the active pointer and drawn pinned; null when no key is held.
     */
    public KindRegion touchedKey;

    /**
     * -1 means no pointer is tracked. Moves and releases of any other pointer are ignored.
     */
    public int activePointer;

    /**
     * Touch-down position in pixels. It is the origin for the 14dp slide threshold and the source
     * of lastTapPoint.
     */
    public float downX;

    public float downY;

    /**
     * While true, horizontal moves shift the text cursor, all keys are drawn grey, letter and
     * space labels are blank, and ending the mode calls resetInputState on the listener.
     */
    public boolean cursorMode;

    /**
     * X in pixels that cursor steps are measured from. It advances only by whole steps, so
     * leftover movement carries into the next move.
     */
    public float cursorAnchorX;

    /**
     * Runs the delayed long-press actions on the main thread, the same thread that handles the
     * touch events.
     */
    public final Handler repeatHandler;

    /**
     * The single pending delayed action, kept so that cancelLongPress can remove it; null when
     * nothing is pending.
     */
    public Runnable pendingLongPress;

    /**
     * Reset to 0 each time Delete goes down, before the delayed action for Delete is scheduled.
     */
    public int repeatCount;

    /**
     * Set when a layer key is pressed. While set, sliding ignores the 14dp threshold, and
     * releasing on a text key also sends a switch back to LETTERS.
     */
    public boolean momentaryLayer;

    /**
     * Uptime of the last vibration that actually fired; fireHaptic compares against it.
     */
    public long lastHapticTime;

    /**
     * Key whose preview bubble is drawn; set only for text keys on screens narrower than 600dp.
     */
    public KindRegion pressedKey;

    /**
     * Non-null while the accent popup is open. Moves then pick a cell, and release types the
     * chosen cell instead of the key.
     */
    public KindRegion accentKey;

    public List<String> accentChoices;

    /**
     * Selected cell in accentChoices. onKeyReleased checks its range before using it.
     */
    public int accentIndex;

    /**
     * Popup bounds in pixels, computed once in showAccents and read both by drawing and by move
     * hit-testing.
     */
    public final RectF accentRect;

    public final Paint fillPaint;

    public final Paint textPaint;

    /**
     * Shared scratch rectangle for drawing and hit-testing. Each use sets it first, so no value
     * survives between uses.
     */
    public final RectF scratchRect;

    public final Path path;

    /**
     * Drawables keyed by resource id. Each one is mutated once so that per-key tinting does not
     * affect other users of the same resource.
     */
    public final HashMap<Integer, Drawable> drawableCache;

    /**
     * The width is still zero here, so reloadKeys builds the key list but layoutKeys returns
     * early; key bounds arrive when onSizeChanged fires.
     */
    public KeyboardView(SytedorIME v) {
        super(v);
        this.layer = Layer.LETTERS;
        this.shift = ShiftState.OFF;
        this.languageTitle = "Tiếng Việt";
        this.languageShort = "VI";
        this.suggestions = Collections.emptyList();
        this.keyRects = new ArrayPair(new byte[0], new float[0]);
        this.feedback = new HapticFeedback(v);
        this.keys = Collections.emptyList();
        this.keyByChar = new HashMap<>();
        this.density = this.getResources().getDisplayMetrics().density;
        this.activePointer = -1;
        this.repeatHandler = new Handler(Looper.getMainLooper());
        this.accentChoices = Collections.emptyList();
        this.accentRect = new RectF();
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Center alignment makes every drawText x coordinate the horizontal center of the label.
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextAlign(Paint.Align.CENTER);
        this.textPaint = p;
        this.scratchRect = new RectF();
        this.path = new Path();
        this.drawableCache = new HashMap<>();
        this.reloadKeys();
    }

    private final int getFg() {
        return this.dark ? Color.WHITE : Color.BLACK;
    }

    private final int getSecondary() {
        return this.dark ? Color.argb(0x99, 0xFF, 0xFF, 0xFF) : Color.argb(0x99, 60, 60, 67);
    }

    private final int getBrand() {
        return this.dark ? Color.rgb(158, 153, 255) : Color.rgb(79, 69, 229);
    }

    /**
     * Key fill colors. getKeyColor also fills highlighted corrections, the preview bubble and the
     * accent popup; getPressedColor is used only for pinned keys.
     */
    private final int getKeyColor() {
        return this.dark ? Color.rgb(107, 107, 107) : Color.WHITE;
    }

    private final int getPressedColor() {
        return this.dark ? Color.rgb(148, 148, 148) : Color.rgb(189, 194, 204);
    }

    /**
     * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so compact means a landscape screen
     * whose smallest width is under 600dp. The result picks the row metrics and the diagnostics
     * offset.
     */
    private final boolean getCompact() {
        return this.getResources().getConfiguration().orientation == 2
                && this.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    /**
     * Under 600dp of current screen width, text keys show the preview bubble while pressed.
     */
    private final boolean getCompactWidth() {
        return this.getResources().getConfiguration().screenWidthDp < 600;
    }

    /**
     * Equals the edge margin used by layoutKeys, 6.67dp scaled by width over 402dp. For example, a
     * width of 1206px at density 3 gives scale 1 and an inset of 20.01px.
     */
    public final float getSideInset() {
        return (float) this.getWidth() / (402.0F * this.density) * 6.67F * this.density;
    }

    // Suggestion bar area, pushed down while the diagnostics overlay is shown
    public final RectF keyArea() {
        // With width 1206px and density 3, and diagnostics off, this returns (20.01, 6, 1185.99,
        // 126). With diagnostics on in a non-compact layout, both top and bottom move down by
        // 120px.
        boolean compact = this.getCompact();
        // Shifted 30dp (compact) or 40dp down while Diagnostics.enabled, so the bar clears
        // the overlay text.
        float offset = Diagnostics.enabled ? (compact ? 30.0F : 40.0F) : 0.0F;
        float shift = offset * this.density;
        float sideInset = this.getSideInset();
        return new RectF(sideInset, 2.0F * this.density + shift, (float) this.getWidth() - sideInset,
                this.density * 42.0F + shift);
    }

    public final boolean getDark() {
        return this.dark;
    }

    public final void setDark(boolean v) {
        if (this.dark != v) {
            this.dark = v;
            this.invalidate();
        }
    }

    public final String getDiagnostics() {
        return this.diagnostics;
    }

    /**
     * Unlike the other setters, this one redraws even when the text has not changed.
     */
    public final void setDiagnostics(String text) {
        this.diagnostics = text;
        this.invalidate();
    }

    public final boolean getHaptics() {
        return this.haptics;
    }

    public final void setHaptics(boolean enabled) {
        this.haptics = enabled;
    }

    public final String getLanguageShort() {
        return this.languageShort;
    }

    public final void setLanguageShort(String v) {
        if (!Objects.equals(this.languageShort, v)) {
            this.languageShort = v;
            this.invalidate();
        }
    }

    public final String getLanguageTitle() {
        return this.languageTitle;
    }

    public final void setLanguageTitle(String v) {
        if (!Objects.equals(this.languageTitle, v)) {
            this.languageTitle = v;
            this.invalidate();
        }
    }

    public final Function0<Pair<String, Boolean>> getWordContext() {
        return this.wordContext;
    }

    public final void setWordContext(Function0<Pair<String, Boolean>> context) {
        this.wordContext = context;
    }

    public final boolean getShowsGlobe() {
        return this.showsGlobe;
    }

    /**
     * The globe key changes the bottom row, so the keys are rebuilt and laid out again rather than
     * only redrawn.
     */
    public final void setShowsGlobe(boolean v) {
        if (this.showsGlobe != v) {
            this.showsGlobe = v;
            this.reloadKeys();
        }
    }

    public final boolean getReturnIsBlue() {
        return this.returnIsBlue;
    }

    public final void setReturnIsBlue(boolean blue) {
        if (this.returnIsBlue != blue) {
            this.returnIsBlue = blue;
            this.invalidate();
        }
    }

    public final String getReturnTitle() {
        return this.returnTitle;
    }

    public final void setReturnTitle(String title) {
        if (!Objects.equals(this.returnTitle, title)) {
            this.returnTitle = title;
            this.invalidate();
        }
    }

    public final KeyboardCallbacks getListener() {
        return this.listener;
    }

    public final void setListener(KeyboardCallbacks listener) {
        this.listener = listener;
    }

    public final Layer getLayer() {
        return this.layer;
    }

    /**
     * A new layer replaces every region, and reloadKeys drops the touched, pressed and accent keys
     * that pointed at the old ones.
     */
    public final void setLayer(Layer v) {
        if (this.layer != v) {
            this.layer = v;
            this.reloadKeys();
        }
    }

    public final ShiftState getShift() {
        return this.shift;
    }

    public final void setShift(ShiftState v) {
        if (this.shift != v) {
            this.shift = v;
            this.invalidate();
        }
    }

    public final List<SuggestionItem> getSuggestions() {
        return this.suggestions;
    }

    /**
     * Compared with equals, so an equal new list causes no redraw.
     */
    public final void setSuggestions(List<SuggestionItem> v) {
        if (!Objects.equals(this.suggestions, v)) {
            this.suggestions = v;
            this.invalidate();
        }
    }

    public final ArrayPair getKeyRects() {
        return this.keyRects;
    }

    public final Pair<Float, Float> getLastTapPoint() {
        return this.lastTapPoint;
    }

    public final void setLastTapPoint(Pair<Float, Float> point) {
        this.lastTapPoint = point;
    }

    public final HapticFeedback getFeedback() {
        return this.feedback;
    }

    public final void reloadKeys() {
        // Rows are flattened in order, row by row and left to right, which is the same order
        // layoutKeys produces rectangles in.
        List<List<KeyKind>> rows = this.buildRows();
        ArrayList<KeyKind> flat = new ArrayList<>();
        for (List<KeyKind> row : rows) {
            flat.addAll(row);
        }

        ArrayList<KindRegion> regions = new ArrayList<>(flat.size());
        for (KeyKind kind : flat) {
            regions.add(new KindRegion(kind));
        }

        this.keys = regions;
        // The old regions are discarded, so references to them are cleared. activePointer,
        // cursorMode and momentaryLayer are left as they are.
        this.touchedKey = null;
        this.pressedKey = null;
        this.accentKey = null;
        this.layoutKeys();
        this.invalidate();
    }

    /**
     * Builds the rows again independently of keys and relies on them matching reloadKeys. Every
     * horizontal size is a design value in dp, scaled by width over 402dp. Vertical positions come
     * from KeyboardMetrics in dp without that scale.
     */
    public final void layoutKeys() {
        float width = (float) this.getWidth();
        // Before the first measure the width is 0. onSizeChanged calls this again once there is a
        // size.
        if (width <= 0.0F) {
            return;
        }

        KeyboardMetrics m = KeyboardLayouts.metrics(this.getCompact());
        float scale = width / (402.0F * this.density);
        float edge = 6.67F * scale * this.density;
        float gap = 6.0F * scale * this.density;
        // Ten letter keys share the width between two edges and nine gaps. At 1206px and density
        // 3, edge is 20.01, gap is 18 and letterW is (1206 - 40.02 - 162) / 10 = 100.398px.
        float letterW = (width - 2.0F * edge - 9.0F * gap) / 10.0F;
        List<List<KeyKind>> rowDefs = this.buildRows();
        ArrayList<RectF> rects = new ArrayList<>();
        int rowIdx = 0;

        for (List<KeyKind> row : rowDefs) {
            // Each row starts pitch dp below the previous one, offset by top dp. keyRect adds
            // keyHeight for the bottom edge.
            float y = ((float) rowIdx * m.pitch + m.top) * this.density;
            if (rowIdx == 0) {
                int count = row.size();
                for (int i = 0; i < count; i++) {
                    rects.add(keyRect(y, m, this, (letterW + gap) * (float) i + edge, letterW));
                }
            } else if (rowIdx == 1) {
                // Only the LETTERS second row has nine keys; the NUMBERS and SYMBOLS second rows
                // have ten and use the row-0 spacing.
                if (row.size() == 9) {
                    // Nine keys are centered with half a key of indent
                    float step = letterW + gap;
                    // Half a step of indent centers nine keys in ten-key width. In the 1206px
                    // example, step is 118.398px and the first key starts at 79.209px.
                    float start = step / 2.0F + edge;
                    for (int i = 0; i < 9; i++) {
                        rects.add(keyRect(y, m, this, (float) i * step + start, letterW));
                    }
                } else {
                    int count = row.size();
                    for (int i = 0; i < count; i++) {
                        rects.add(keyRect(y, m, this, (letterW + gap) * (float) i + edge, letterW));
                    }
                }
            } else if (rowIdx == 2) {
                // The two outer keys of this row are 45.3 scaled dp wide and pinned to the two
                // edges.
                float shiftW = 45.3F * scale * this.density;
                rects.add(keyRect(y, m, this, edge, shiftW));
                int size = row.size();
                // Keys between the two outer keys.
                int middle = size - 2;
                // LETTERS has seven middle letters, which sit one and a half steps in, so they
                // line up with letter keys of the rows above. In the 1206px example, they start at
                // 197.607px.
                if (middle == 7) {
                    float step = letterW + gap;
                    float start = 1.5F * step + edge;
                    for (int i = 0; i < 7; i++) {
                        rects.add(keyRect(y, m, this, (float) i * step + start, letterW));
                    }
                } else {
                    // NUMBERS and SYMBOLS have five middle keys that stretch to fill the space
                    // between two 2.5-gap margins. In the 1206px example, start is 200.91px and
                    // keyW is (1206 - 20.01 - 135.9 - 45 - 200.91 - 4 * 18) / 5 = 146.436px,
                    // ending 45px before the right outer key.
                    float spacing = 2.5F * gap;
                    float start = edge + shiftW + spacing;
                    float keyW = (width - edge - shiftW - spacing - start - (float) (size - 3) * gap) / (float) middle;
                    for (int i = 0; i < middle; i++) {
                        rects.add(keyRect(y, m, this, (keyW + gap) * (float) i + start, keyW));
                    }
                }

                rects.add(keyRect(y, m, this, width - edge - shiftW, shiftW));
            } else {
                // Function keys are 43.3 scaled dp wide and Return is 92.6. In the 1206px example
                // without the globe key, three function keys put x at 463.71px, so space gets 1206
                // - 20.01 - 277.8 - 18 - 463.71 = 426.48px.
                float fnKey = 43.3F * scale * this.density;
                float returnW = 92.6F * scale * this.density;
                float x = edge;
                for (KeyKind kind : row) {
                    if (Objects.equals(kind, KeyKind.Space)) {
                        // Space takes whatever is left before the return key
                        float w = width - edge - returnW - gap - x;
                        rects.add(keyRect(y, m, this, x, w));
                        x += w + gap;
                    } else if (Objects.equals(kind, KeyKind.Return)) {
                        // Return is anchored to the right edge independently of x, so it is always
                        // the last key of the row.
                        rects.add(keyRect(y, m, this, width - edge - returnW, returnW));
                    } else {
                        rects.add(keyRect(y, m, this, x, fnKey));
                        x += fnKey + gap;
                    }
                }
            }

            rowIdx++;
        }

        // Cleared first so that letters from an earlier layout or layer do not stay mapped to
        // discarded regions.
        this.keyByChar.clear();
        ArrayList<Byte> chars = new ArrayList<>();
        ArrayList<Float> flat = new ArrayList<>();
        int index = 0;

        for (KindRegion r : this.keys) {
            // Guards against more regions than rectangles if the two row builds ever differ in
            // length; the extra regions keep their old bounds.
            if (index >= rects.size()) {
                break;
            }

            r.bounds.set(rects.get(index));
            if (this.layer == Layer.LETTERS) {
                KeyKind kind = r.kind;
                if (kind instanceof KeyKind.InsertText) {
                    String kc = ((KeyKind.InsertText) kind).value;
                    // Only ASCII letters are exported, because each label must fit in one byte for
                    // the driver.
                    if (Character.isLetter(kc.charAt(0)) && kc.charAt(0) < '\u0080') {
                        chars.add((byte) kc.charAt(0));
                        RectF b = r.bounds;
                        // Bounds go out in dp, matching the dp touch coordinates passed to
                        // pickLetter.
                        flat.addAll(Arrays.asList(b.left / this.density, b.top / this.density,
                                b.width() / this.density, b.height() / this.density));
                        this.keyByChar.put(kc.charAt(0), r);
                    }
                }
            }

            index++;
        }

        byte[] bytes = new byte[chars.size()];
        int i = 0;
        for (Byte value : chars) {
            bytes[i] = value;
            i++;
        }

        float[] floats = new float[flat.size()];
        int j = 0;
        for (Float value : flat) {
            floats[j] = value;
            j++;
        }

        // Replaced as a whole on each layout; outside LETTERS both arrays are empty.
        this.keyRects = new ArrayPair(bytes, floats);
    }

    /**
     * Returns four rows for each layer. The bottom row has five keys, or six with the globe key.
     * The row sizes are 10, 9 and 9 in LETTERS and 10, 10 and 7 in NUMBERS and SYMBOLS.
     */
    public final List<List<KeyKind>> buildRows() {
        // Bottom row is shared by all layers
        List<KeyKind> bottomRow = new ArrayList<>();
        // The leftmost bottom key leads to NUMBERS from LETTERS and back to LETTERS from NUMBERS
        // or SYMBOLS.
        bottomRow.add(this.layer == Layer.LETTERS
                ? new KeyKind.SwitchLayer(Layer.NUMBERS)
                : new KeyKind.SwitchLayer(Layer.LETTERS));
        // Search is drawn with the emoji icon by labelFor.
        bottomRow.add(KeyKind.Search);
        if (this.showsGlobe) {
            bottomRow.add(KeyKind.NextKeyboard);
        }

        bottomRow.addAll(Arrays.asList(KeyKind.Language, KeyKind.Space, KeyKind.Return));
        List<KeyKind> thirdRow = new ArrayList<>();
        switch (this.layer) {
            case LETTERS:
                thirdRow.add(KeyKind.Shift);
                thirdRow.addAll(splitToKeys("zxcvbnm"));
                thirdRow.add(KeyKind.Delete);
                return Arrays.asList(
                        splitToKeys("qwertyuiop"),
                        splitToKeys("asdfghjkl"),
                        thirdRow,
                        bottomRow
                );
            case NUMBERS:
                // In NUMBERS the key beside Delete leads to SYMBOLS; in SYMBOLS the same place
                // leads back to NUMBERS.
                thirdRow.add(new KeyKind.SwitchLayer(Layer.SYMBOLS));
                thirdRow.addAll(splitToKeys(".,?!'"));
                thirdRow.add(KeyKind.Delete);
                return Arrays.asList(
                        splitToKeys("1234567890"),
                        splitToKeys("-/:;()$&@\""),
                        thirdRow,
                        bottomRow
                );
            case SYMBOLS:
                thirdRow.add(new KeyKind.SwitchLayer(Layer.NUMBERS));
                thirdRow.addAll(splitToKeys(".,?!'"));
                thirdRow.add(KeyKind.Delete);
                return Arrays.asList(
                        splitToKeys("[]{}#%^*+="),
                        splitToKeys("_\\|~<>€£¥•"),
                        thirdRow,
                        bottomRow
                );
            default:
                // Reached only for a layer value outside the three cases.
                throw new NoWhenBranchMatchedException();
        }
    }

    // Text label or drawable resource for a key
    public final Pair<String, Integer> labelFor(KeyKind key) {
        // Returns exactly one usable part: text with a null icon, or a null text with a drawable
        // id. onDraw draws the icon when one is present and otherwise the text. Unknown key kinds
        // throw.
        Pair<String, Integer> label;
        if (key instanceof KeyKind.InsertText) {
            String value;
            // Shift in either ON or LOCKED uppercases letters, but only in the LETTERS layer;
            // symbols are never uppercased.
            if (this.shift != ShiftState.OFF && this.layer == Layer.LETTERS) {
                value = ((KeyKind.InsertText) key).value.toUpperCase(Locale.ROOT);
            } else {
                value = ((KeyKind.InsertText) key).value;
            }

            label = new Pair<>(value, null);
        } else if (Objects.equals(key, KeyKind.Shift)) {
            ShiftState state = this.shift;
            Integer res = state == ShiftState.LOCKED ? R.drawable.key_shift_locked
                    : state == ShiftState.ON ? R.drawable.key_shift_on : R.drawable.key_shift_off;
            label = new Pair<>(null, res);
        } else if (Objects.equals(key, KeyKind.Delete)) {
            label = new Pair<>(null, R.drawable.key_delete);
        } else if (Objects.equals(key, KeyKind.Space)) {
            // In cursor mode the space bar title is empty, and onDraw skips empty labels.
            String title = this.cursorMode ? "" : this.languageTitle;
            label = new Pair<>(title, null);
        } else if (Objects.equals(key, KeyKind.Return)) {
            String title = this.returnTitle;
            if (title == null) {
                label = new Pair<>(null, R.drawable.key_return);
            } else {
                label = new Pair<>(title, null);
            }
        } else if (Objects.equals(key, KeyKind.NextKeyboard)) {
            label = new Pair<>(null, R.drawable.key_globe);
        } else if (Objects.equals(key, KeyKind.Search)) {
            label = new Pair<>(null, R.drawable.key_emoji);
        } else if (Objects.equals(key, KeyKind.Language)) {
            label = new Pair<>(this.languageShort, null);
        } else {
            // SwitchLayer is the only kind left after the branches above; anything else throws.
            if (!(key instanceof KeyKind.SwitchLayer)) {
                throw new NoWhenBranchMatchedException();
            }

            String title;
            switch (((KeyKind.SwitchLayer) key).layer) {
                case LETTERS:
                    title = "ABC";
                    break;
                case NUMBERS:
                    title = "123";
                    break;
                case SYMBOLS:
                    title = "#+=";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            label = new Pair<>(title, null);
        }

        return label;
    }

    /**
     * Opens the accent popup for a text key that has an accentMap entry. Keys without an entry
     * leave the state unchanged. The popup sits above the key and is clamped into the view;
     * selection starts at the first choice.
     */
    public final void showAccents(KindRegion key) {
        KeyKind kind = key.kind;
        KeyKind.InsertText charKind = kind instanceof KeyKind.InsertText ? (KeyKind.InsertText) kind : null;
        if (charKind == null) {
            return;
        }

        // The lookup uses the raw value, which buildRows always makes lowercase, so shift does not
        // affect whether an entry is found.
        List<String> variants = ((Map<String, List<String>>) accentMap).get(charKind.value);
        if (variants == null) {
            return;
        }

        // Matches the uppercase rule in labelFor, so the choices are cased like the key label.
        boolean upper = this.shift != ShiftState.OFF && this.layer == Layer.LETTERS;
        // Clearing pressedKey hides the preview bubble while the popup is open.
        this.pressedKey = null;
        ArrayList<String> choices = new ArrayList<>(variants.size());
        for (String variant : variants) {
            if (upper) {
                variant = variant.toUpperCase(Locale.ROOT);
            }

            choices.add(variant);
        }

        this.accentChoices = choices;
        this.accentIndex = 0;
        float height = 46.0F * this.density;
        // Popup width is a 4dp margin on each side plus 34dp per choice. The eight choices for "a"
        // give 8 + 272 = 280dp.
        float popupW = 8.0F * this.density + (float) choices.size() * (34.0F * this.density);
        RectF b = key.bounds;
        float x = b.left - 4.0F * this.density;
        float width = (float) this.getWidth();
        float margin = 2.0F * this.density;
        // Keep the popup inside the view
        float left = Math.max(margin, x + popupW > width - margin ? (float) this.getWidth() - margin - popupW : x);
        float lift = 6.0F * this.density;
        // The popup is 46dp tall and 6dp above the key, with its top clamped to 0, so near the top
        // of the view it can overlap the key.
        this.accentRect.set(left, Math.max(0.0F, b.top - height - lift), popupW + left,
                Math.max(0.0F, b.top - height - lift) + height);
        this.accentKey = key;
        // A haptic pulse marks the popup opening, still subject to the 40ms throttle in
        // fireHaptic.
        if (this.haptics) {
            this.fireHaptic();
        }
    }

    // Key under the point, or the nearest one within 44dp
    public final KindRegion keyAt(float x, float y) {
        // Hit-tests every key with its bounds enlarged by 3dp horizontally and 5.5dp vertically.
        // The first enlarged rectangle that contains the point wins, so on shared boundaries the
        // earlier key takes the touch. Otherwise the nearest key by squared distance to its
        // enlarged rectangle is returned, but only within 44dp.
        KindRegion nearest = null;
        float nd = Float.MAX_VALUE;

        for (KindRegion it : this.keys) {
            this.scratchRect.set(it.bounds);
            this.scratchRect.inset(-3.0F * this.density, this.density * -5.5F);
            if (this.scratchRect.contains(x, y)) {
                return it;
            }

            // Distance to a rectangle is 0 on an axis where the point lies inside its span, so dx
            // and dy measure only the overhang.
            float dx = Math.max(Math.max(this.scratchRect.left - x, 0.0F), x - this.scratchRect.right);
            float dy = Math.max(Math.max(this.scratchRect.top - y, 0.0F), y - this.scratchRect.bottom);
            float d = dx * dx + dy * dy;
            if (d < nd) {
                nearest = it;
                nd = d;
            }
        }

        float limit = 44.0F * this.density;
        // Squared values are compared to avoid a square root. At density 3, a point 30px left and
        // 40px above a rectangle gives 2500, below 132 squared (17424), so that key is returned.
        return nd < limit * limit ? nearest : null;
    }

    /**
     * Resets every touch field and any pending delayed action. It does not unpin keys, so callers
     * clear pinned themselves before calling it.
     */
    public final void cancelTouch() {
        this.cancelLongPress();
        this.activePointer = -1;
        this.touchedKey = null;
        this.momentaryLayer = false;
        this.pressedKey = null;
        this.accentKey = null;
        // Leaving cursor mode tells the listener to reset its input state, the same step
        // onKeyReleased takes.
        if (this.cursorMode) {
            this.cursorMode = false;
            KeyboardCallbacks listener = this.listener;
            if (listener != null) {
                ((SytedorIME) listener).resetInputState();
            }
        }
    }

    /**
     * Finishes a press. In cursor mode the release only ends the mode. With the popup open it
     * types the chosen accent. Otherwise it sends the key's event unless the event was already
     * sent on touch down. Every path ends in cancelTouch.
     */
    public final void onKeyReleased(KindRegion key) {
        // Records the release time for the diagnostics counters.
        Diagnostics.lift = SystemClock.uptimeMillis();
        this.cancelLongPress();
        key.pinned = false;
        this.pressedKey = null;
        // Read before the branches. cancelTouch at the end clears the flag for the next touch.
        boolean wasMomentary = this.momentaryLayer;
        if (this.cursorMode) {
            this.cursorMode = false;
            KeyboardCallbacks listener = this.listener;
            if (listener != null) {
                ((SytedorIME) listener).resetInputState();
            }
        } else if (this.accentKey != null) {
            List<String> choices = this.accentChoices;
            // Guards against an index outside the list; an out-of-range index types nothing and
            // only closes the popup.
            String choice = this.accentIndex >= 0 && this.accentIndex < choices.size()
                    ? choices.get(this.accentIndex) : null;
            if (choice != null) {
                KeyboardCallbacks listener = this.listener;
                if (listener != null) {
                    SytedorIME ime = (SytedorIME) listener;
                    // The composition is cleared before typing, so the accented character is
                    // inserted as plain text rather than added to the word being composed.
                    ime.clearComposition();
                    // A one-shot shift (ON) is dropped for a single character, before the edit
                    // recomputes it. LOCKED stays.
                    if (ime.keyboardView.getShift() == ShiftState.ON) {
                        ime.keyboardView.setShift(ShiftState.OFF);
                    }
                    ime.typeText(choice);
                }
            }

            this.accentKey = null;
        } else {
            KeyKind kind = key.kind;
            // Delete, shift and layer keys already acted on touch down
            if (!Objects.equals(kind, KeyKind.Delete) && !Objects.equals(kind, KeyKind.Shift)
                    && !(kind instanceof KeyKind.SwitchLayer)) {
                // Stored in dp, before onEvent, so the listener sees the down point of this tap.
                this.lastTapPoint = new Pair<>(this.downX / this.density, this.downY / this.density);
                KeyboardCallbacks listener = this.listener;
                if (listener != null) {
                    listener.onEvent(kind);
                }

                // After a slide from a layer key, a text key that is released switches straight
                // back to LETTERS. Other keys, such as space, stay on the current layer.
                if (wasMomentary && kind instanceof KeyKind.InsertText) {
                    KeyboardCallbacks back = this.listener;
                    if (back != null) {
                        back.onEvent(new KeyKind.SwitchLayer(Layer.LETTERS));
                    }
                }
            }
        }

        this.cancelTouch();
    }

    /**
     * Only one delayed action exists at a time: scheduling replaces any pending one. The action
     * runs on the main looper after ms milliseconds unless it is cancelled first.
     */
    public final void scheduleLongPress(long ms, Function0<?> action) {
        this.cancelLongPress();
        Runnable runnable = () -> action.invoke();
        this.pendingLongPress = runnable;
        this.repeatHandler.postDelayed(runnable, ms);
    }

    /**
     * Removes the pending runnable if there is one. Calling it with nothing pending is harmless.
     */
    public final void cancelLongPress() {
        Runnable runnable = this.pendingLongPress;
        if (runnable != null) {
            this.repeatHandler.removeCallbacks(runnable);
        }

        this.pendingLongPress = null;
    }

    /**
     * Throttles vibrations to one per 40ms. With lastHapticTime at 1000, a call at 1030 is skipped
     * and one at 1041 fires. Skipped calls do not move the timestamp.
     */
    public final void fireHaptic() {
        long now = SystemClock.uptimeMillis();
        if (now - this.lastHapticTime <= 40L) {
            return;
        }

        this.lastHapticTime = now;
        // Counts vibrations that actually fired, for the diagnostics text.
        Diagnostics.vibrations++;
        this.feedback.performHaptic(this);
    }

    @Override
    public final void onDraw(Canvas c) {
        // Painting order sets stacking: suggestion bar, diagnostics text, keys, preview bubble,
        // and last the accent popup on top of everything.
        float width = (float) this.getWidth();
        if (wordFeaturesEnabled && pendingSearch == null) {
            RectF bar = this.keyArea();
            // The bar is split into three equal cells matching the tap index math in onTouchEvent.
            float cellW = bar.width() / 3.0F;
            List<SuggestionItem> list = this.suggestions;

            for (int i = 0; i < 3; i++) {
                // Missing items leave their cell empty rather than shifting the others over.
                SuggestionItem s = i < list.size() ? list.get(i) : null;
                if (s != null) {
                    float left = bar.left;
                    float pad = 2.0F * this.density;
                    // Each cell is inset 2dp on every side, which gives space between the
                    // highlight backgrounds.
                    this.scratchRect.set(pad + ((float) i * cellW + left), pad + bar.top,
                            (float) (i + 1) * cellW + left - pad, bar.bottom - pad);
                    // Only corrections get a key-colored rounded background.
                    if (s.isCorrection()) {
                        this.fillPaint.setColor(this.getKeyColor());
                        float radius = 8.0F * this.density;
                        c.drawRoundRect(this.scratchRect, radius, radius, this.fillPaint);
                    }

                    this.textPaint.setColor(this.getFg());
                    this.textPaint.setTypeface(Typeface.DEFAULT);
                    this.textPaint.setTextSize(17.0F * this.density);
                    String label = s.getText();
                    // Quoted items are wrapped in typographic quotes only for display; the stored
                    // text is unchanged.
                    if (s.getQuoted()) {
                        label = "“" + label + "”";
                    }

                    // Cut the middle of long words until they fit
                    while (this.textPaint.measureText(label) > this.scratchRect.width() - 8.0F * this.density
                            && label.length() > 3) {
                        // Each pass drops two middle characters and inserts an ellipsis, a net
                        // loss of one. For example, "internationalization" (20 characters) becomes
                        // "internati…alization". Shortening stops at three characters even if the
                        // text still does not fit.
                        String head = label.substring(0, label.length() / 2 - 1);
                        String tail = label.substring(label.length() / 2 + 1);
                        label = head + "…" + tail;
                    }

                    float cx = this.scratchRect.centerX();
                    float cy = this.scratchRect.centerY();
                    // Ascent is negative, so subtracting half of ascent plus descent moves the
                    // baseline until the glyphs are centered vertically on cy.
                    c.drawText(label, cx, cy - (this.textPaint.ascent() + this.textPaint.descent()) / 2.0F, this.textPaint);
                }
            }

            // The foreground color with its alpha replaced by 0x2E gives a faint separator in
            // either theme.
            this.fillPaint.setColor(this.getFg() & 0xFFFFFF | 0x2E000000);

            // Separators, hidden next to a highlighted suggestion
            for (int i = 0; i < 2; i++) {
                // Separators need at least two items. The one at a boundary is skipped when the
                // item on either side of it is a correction.
                if (list.size() >= 2) {
                    SuggestionItem current = i < list.size() ? list.get(i) : null;
                    if (current == null || !current.isCorrection()) {
                        SuggestionItem next = i + 1 < list.size() ? list.get(i + 1) : null;
                        if (next == null || !next.isCorrection()) {
                            // Each separator is 1dp wide, centered on the boundary, and spans the
                            // middle 44 percent of the bar height.
                            float sx = (float) (i + 1) * cellW;
                            float half = 0.5F * this.density;
                            c.drawRect(bar.left + sx - half, bar.top + bar.height() * 0.28F, half + (bar.left + sx),
                                    bar.height() * 0.72F + bar.top, this.fillPaint);
                        }
                    }
                }
            }
        }

        String text = this.diagnostics;
        if (text != null && pendingSearch == null) {
            this.textPaint.setColor(this.getSecondary());
            this.textPaint.setTypeface(Typeface.MONOSPACE);
            this.textPaint.setTextSize(11.0F * this.density);
            int line = 0;
            // The -1 limit keeps trailing empty lines, so blank lines still take up their 14dp
            // slot.
            for (String s : text.split("\n", -1)) {
                // Lines are centered horizontally, with baselines at 12dp, 26dp, 40dp and so on.
                c.drawText(s, width / 2.0F, (float) (line * 14 + 12) * this.density, this.textPaint);
                line++;
            }
        }

        float radius = this.density * 8.5F;
        for (KindRegion key : this.keys) {
            // Later rules override earlier ones: the blue Return fill yields to the cursor-mode
            // grey, and that yields to the pressed color of a pinned key. The Language brand color
            // only changes the foreground.
            int keyColor = this.getKeyColor();
            int fg = this.getFg();
            KeyKind kind = key.kind;
            if (Objects.equals(kind, KeyKind.Return) && this.returnIsBlue) {
                keyColor = Color.rgb(0, 122, 255);
                fg = Color.WHITE;
            }

            if (Objects.equals(kind, KeyKind.Language)) {
                fg = this.getBrand();
            }

            if (this.cursorMode) {
                int shade = this.dark ? 82 : 237;
                keyColor = Color.rgb(shade, shade, shade);
            }

            if (key.pinned) {
                keyColor = this.getPressedColor();
            }

            // Shadow one dp below the key, then the key itself
            this.fillPaint.setColor(Color.argb(this.dark ? 90 : 56, 0, 0, 0));
            RectF b = key.bounds;
            this.scratchRect.set(b);
            this.scratchRect.offset(0.0F, this.density);
            c.drawRoundRect(this.scratchRect, radius, radius, this.fillPaint);
            this.fillPaint.setColor(keyColor);
            c.drawRoundRect(b, radius, radius, this.fillPaint);
            // Labels are computed on each draw, so shift, layer, cursor-mode and title changes
            // show up without a relayout.
            Pair<String, Integer> labelPair = this.labelFor(kind);
            String label = labelPair.getFirst();
            Integer icon = labelPair.getSecond();
            // Cursor mode blanks letter labels, leaving only the icons and function labels
            // visible.
            if (this.cursorMode && kind instanceof KeyKind.InsertText) {
                label = "";
            }

            if (icon != null) {
                int res = icon;
                Drawable d = this.drawableCache.get(icon);
                if (d == null) {
                    Drawable drawable = this.getContext().getDrawable(res);
                    Objects.requireNonNull(drawable);
                    // Mutating once before caching keeps setTint on this copy from changing other
                    // users of the same resource.
                    d = drawable.mutate();
                    this.drawableCache.put(icon, d);
                }

                d.setTint(fg);
                int cx = (int) b.centerX();
                int cy = (int) b.centerY();
                // The icon is a square about 23.75dp wide centered on the key. At density 3, 19 *
                // 3 * 1.25 = 71.25 truncates to 71, and half of that is 35, so the square is 70px.
                int h = (int) (19.0F * this.density * 1.25F) / 2;
                d.setBounds(cx - h, cy - h, cx + h, cy + h);
                d.draw(c);
                // A key with an icon draws no text.
                continue;
            }

            if (label != null && label.length() != 0) {
                this.textPaint.setColor(fg);
                if (kind instanceof KeyKind.InsertText) {
                    this.textPaint.setTypeface(Typeface.DEFAULT);
                    // Letter keys use 23dp and other text keys 22dp, so number and symbol glyphs
                    // come out slightly smaller.
                    this.textPaint.setTextSize((this.layer == Layer.LETTERS ? 23.0F : 22.0F) * this.density);
                } else if (Objects.equals(kind, KeyKind.Space)) {
                    this.textPaint.setTypeface(Typeface.DEFAULT);
                    this.textPaint.setTextSize(15.0F * this.density);
                    float maxW = b.width() - 8.0F * this.density;
                    // The space title shrinks in 1dp steps from 15dp until it fits 8dp inside the
                    // key, and stops once the size is at or below 9dp even if the title still
                    // overflows.
                    while (this.textPaint.measureText(label) > maxW && this.textPaint.getTextSize() > 9.0F * this.density) {
                        this.textPaint.setTextSize(this.textPaint.getTextSize() - this.density);
                    }
                } else if (Objects.equals(kind, KeyKind.Language)) {
                    this.textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    this.textPaint.setTextSize(16.0F * this.density);
                } else if (Objects.equals(kind, KeyKind.Return)) {
                    this.textPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                    this.textPaint.setTextSize(16.0F * this.density);
                } else {
                    this.textPaint.setTypeface(Typeface.DEFAULT);
                    this.textPaint.setTextSize(16.0F * this.density);
                }

                float cy = b.centerY();
                // Centered like the suggestion text, then raised 1dp.
                float baseline = cy - (this.textPaint.ascent() + this.textPaint.descent()) / 2.0F - this.density;
                c.drawText(label, b.centerX(), baseline, this.textPaint);
            }
        }

        // The preview is drawn only for pressedKey, which touch down and sliding set just for text
        // keys on narrow screens.
        KindRegion pressed = this.pressedKey;
        if (pressed != null) {
            RectF b = pressed.bounds;
            float grow = 13.0F * this.density;
            float lift = 6.0F * this.density;
            // The bubble is 13dp wider than the key on each side. Its top is 48dp above the key
            // top and its bottom 6dp below it, so the bubble overlaps the key top where the neck
            // joins it.
            RectF preview = new RectF(b.left - grow, b.top - 54.0F * this.density + lift, b.right + grow, lift + b.top);
            // The bubble is slid, without resizing, to stay at least 1dp inside the left and right
            // edges.
            if (preview.left < this.density) {
                preview.offset(this.density - preview.left, 0.0F);
            }

            if (preview.right > (float) this.getWidth() - this.density) {
                preview.offset((float) this.getWidth() - this.density - preview.right, 0.0F);
            }

            // Uses the same shifted label as the key, so the preview shows uppercase when shift
            // applies.
            String label = this.labelFor(pressed.kind).getFirst();
            if (label != null) {
                this.fillPaint.setColor(this.getKeyColor());
                this.fillPaint.setShadowLayer(3.0F * this.density, 0.0F, this.density, Color.argb(71, 0, 0, 0));
                // Taken when the key top is less than 48dp below the view top, which leaves no
                // room for the bubble.
                if (preview.top < 0.0F) {
                    // No room above the key: draw a tall key instead of a bubble
                    this.scratchRect.set(preview.left, 0.0F, preview.right, b.bottom);
                    float corner = 10.0F * this.density;
                    c.drawRoundRect(this.scratchRect, corner, corner, this.fillPaint);
                    this.fillPaint.clearShadowLayer();
                    this.textPaint.setColor(this.getFg());
                    this.textPaint.setTypeface(Typeface.DEFAULT);
                    this.textPaint.setTextSize(30.0F * this.density);
                    float cx = this.scratchRect.centerX();
                    // Text is centered at 35 percent of the tall shape's height, above the key's
                    // own label position.
                    float textY = this.scratchRect.height() * 0.35F + this.scratchRect.top;
                    c.drawText(label, cx, textY - (this.textPaint.ascent() + this.textPaint.descent()) / 2.0F, this.textPaint);
                } else {
                    // Bubble above the key joined to it by a curved neck
                    float corner = 10.0F * this.density;
                    // The neck ends 12dp below the key top. The curves blend the bubble sides down
                    // into the key sides between the bubble bottom and that point.
                    float neck = b.top + 4.0F * this.density;
                    Path path = this.path;
                    path.reset();
                    path.moveTo(preview.left + corner, preview.top);
                    path.lineTo(preview.right - corner, preview.top);
                    path.quadTo(preview.right, preview.top, preview.right, preview.top + corner);
                    path.lineTo(preview.right, preview.bottom - corner);
                    float curve = 8.0F * this.density;
                    float neckEnd = curve + neck;
                    // The right side curves from the bubble corner down into the key's right edge,
                    // then follows the key down and around its bottom corners, using the same
                    // radius as the drawn keys.
                    path.cubicTo(preview.right, preview.bottom, b.right, neck, b.right, neckEnd);
                    path.lineTo(b.right, b.bottom - radius);
                    path.quadTo(b.right, b.bottom, b.right - radius, b.bottom);
                    path.lineTo(b.left + radius, b.bottom);
                    path.quadTo(b.left, b.bottom, b.left, b.bottom - radius);
                    path.lineTo(b.left, neckEnd);
                    path.cubicTo(b.left, neck, preview.left, preview.bottom, preview.left, preview.bottom - corner);
                    path.lineTo(preview.left, preview.top + corner);
                    path.quadTo(preview.left, preview.top, corner + preview.left, preview.top);
                    path.close();
                    c.drawPath(path, this.fillPaint);
                    this.fillPaint.clearShadowLayer();
                    this.textPaint.setColor(this.getFg());
                    this.textPaint.setTypeface(Typeface.DEFAULT);
                    this.textPaint.setTextSize(38.0F * this.density);
                    float cx = preview.centerX();
                    // Text is centered in the bubble minus the 8dp neck curve, then moved 2dp
                    // down.
                    float textArea = preview.height() - curve;
                    float descent = this.textPaint.descent();
                    c.drawText(label, cx, 2.0F * this.density + (textArea / 2.0F + preview.top)
                            - (this.textPaint.ascent() + descent) / 2.0F, this.textPaint);
                }
            }
        }

        if (this.accentKey != null) {
            this.fillPaint.setColor(this.getKeyColor());
            float inset = 4.0F * this.density;
            // The 4dp popup margin also serves as the shadow blur radius.
            this.fillPaint.setShadowLayer(inset, 0.0F, this.density, Color.argb(71, 0, 0, 0));
            RectF popup = this.accentRect;
            float corner = 10.0F * this.density;
            c.drawRoundRect(popup, corner, corner, this.fillPaint);
            this.fillPaint.clearShadowLayer();
            float cellW = 34.0F * this.density;
            int i = 0;

            for (String label : this.accentChoices) {
                float start = popup.left + inset;
                // Cells are 34dp wide starting 4dp inside the popup, the same geometry that the
                // move handler uses to compute accentIndex.
                this.scratchRect.set((float) i * cellW + start, popup.top, (float) (i + 1) * cellW + start, popup.bottom);
                if (i == this.accentIndex) {
                    this.fillPaint.setColor(Color.rgb(0, 122, 255));
                    // The selection highlight is inset 1dp by 5dp, and the inset is then undone so
                    // the text centers on the full cell.
                    this.scratchRect.inset(this.density, 5.0F * this.density);
                    float selCorner = 7.0F * this.density;
                    c.drawRoundRect(this.scratchRect, selCorner, selCorner, this.fillPaint);
                    this.scratchRect.inset(-this.density, -5.0F * this.density);
                }

                this.textPaint.setColor(i == this.accentIndex ? Color.WHITE : this.getFg());
                this.textPaint.setTypeface(Typeface.DEFAULT);
                this.textPaint.setTextSize(24.0F * this.density);
                float cx = this.scratchRect.centerX();
                float cy = this.scratchRect.centerY();
                c.drawText(label, cx, cy - (this.textPaint.ascent() + this.textPaint.descent()) / 2.0F, this.textPaint);
                i++;
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Key bounds depend on the width, so every size change lays out again; the keys themselves
        // are not rebuilt.
        this.layoutKeys();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // Always returns true, so this view receives the whole gesture. Touch down and pointer
        // down share one path: a new finger first releases any key still held, so fast typing with
        // two fingers commits both keys in order.
        int action = e.getActionMasked();
        KeyKind globeKey = KeyKind.NextKeyboard;
        KeyKind shiftKey = KeyKind.Shift;
        KeyKind delKey = KeyKind.Delete;

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            int i = e.getActionIndex();
            int pid = e.getPointerId(i);
            float x = e.getX(i);
            float y = e.getY(i);
            long timestamp = e.getEventTime();
            Diagnostics.touches++;
            // Both the finger-down time and the maximum delay between the event time and handling
            // go to the diagnostics counters.
            long now = Diagnostics.fingerDown = SystemClock.uptimeMillis();
            Diagnostics.maxVibeDelay = Math.max(Diagnostics.maxVibeDelay, now - timestamp);
            // The bar takes the touch only when it is drawn and has items. Otherwise the touch
            // goes to keyAt, even inside the bar area.
            if (wordFeaturesEnabled && pendingSearch == null && !this.suggestions.isEmpty()
                    && this.keyArea().contains(x, y)) {
                // Taps in the bar are ignored while a key is held. The tap acts immediately and
                // sets no touched key, so the matching up event is ignored.
                if (this.touchedKey == null) {
                    RectF bar = this.keyArea();
                    // The cell index is clamped to 0..2. With the bar left at 20 and width 1166,
                    // each cell is about 388.67px, so x = 500 gives index 1.
                    int idx = Math.min(Math.max((int) ((x - bar.left) / (bar.width() / 3.0F)), 0), 2);
                    if (idx < this.suggestions.size()) {
                        KeyboardCallbacks listener = this.listener;
                        if (listener != null) {
                            SytedorIME vm = (SytedorIME) listener;
                            List<SuggestionItem> list = vm.keyboardView.getSuggestions();
                            SuggestionItem s = idx < list.size() ? list.get(idx) : null;
                            if (s != null) {
                                vm.pendingSuggestion = null;
                                StringBuilder composing = vm.composingText;
                                // Picking a different word replaces the current word. Picking a
                                // quoted item, or the word already typed, keeps what was typed and
                                // ends composition.
                                if (!s.getQuoted() && !Objects.equals(s.getText(), vm.currentWord())) {
                                    String text = s.getText();
                                    ScoredWord match = null;
                                    // The first candidate whose case-matched text equals the
                                    // picked text supplies its vietnamese flag. The flag defaults
                                    // to whether the driver's language reports 1.
                                    for (ScoredWord item : vm.suggestionList) {
                                        if (Objects.equals(vm.matchWordCase(item.text), text)) {
                                            match = (ScoredWord) item;
                                            break;
                                        }
                                    }

                                    boolean vietnamese = SytedorDriver.language(vm.driver.handle) == 1;
                                    if (match == null) {
                                        // Not among current candidates: look it up in fresh completions
                                        String typed = composing.toString().toLowerCase(Locale.ROOT);
                                        // Asks the driver for six completions of the lowercased
                                        // composing text, passing 1 or 0 by the same language
                                        // test, and parses each one with parseCandidate.
                                        String[] completions = SytedorDriver.completions(typed,
                                                SytedorDriver.language(vm.driver.handle) == 1 ? 1 : 0, 6);
                                        ArrayList<ScoredWord> entries = new ArrayList<>(completions.length);
                                        for (String completion : completions) {
                                            entries.add(CompletionsKt.parseCandidate(completion));
                                        }

                                        ScoredWord completionMatch = null;
                                        for (ScoredWord entry : entries) {
                                            if (Objects.equals(vm.matchWordCase(entry.text), text)) {
                                                completionMatch = entry;
                                                break;
                                            }
                                        }

                                        // Without a match, the default flag from the language test
                                        // is kept.
                                        if (completionMatch != null) {
                                            vietnamese = completionMatch.vietnamese;
                                        }
                                    } else {
                                        vietnamese = match.vietnamese;
                                    }

                                    // Replaces the word with the picked text followed by a space.
                                    vm.replaceCurrentWord(text, vietnamese, false, " ");
                                } else {
                                    // Records the lowercased typed text as the last corrected word
                                    // and clears the auto-corrected flag before resetting the
                                    // driver and the composition.
                                    vm.lastCorrectedWord = composing.toString().toLowerCase(Locale.ROOT);
                                    vm.autoCorrected = false;
                                    vm.driver.resetDriver();
                                    vm.clearComposition();
                                }
                            }
                        }
                    }
                }
            } else {
                Character picked = null;
                KindRegion hit = this.keyAt(x, y);
                if (hit != null) {
                    KeyKind kind = hit.kind;
                    // Picking runs only in LETTERS on text keys, and only when letter rectangles
                    // were exported.
                    if (kind instanceof KeyKind.InsertText && this.layer == Layer.LETTERS && this.keyRects.labels.length != 0) {
                        Function0<Pair<String, Boolean>> context = this.wordContext;
                        if (context != null) {
                            Pair<String, Boolean> current = context.invoke();
                            if (current != null) {
                                String word = current.getFirst();
                                // The caps flag is passed to the driver as 1 or 0.
                                int caps = current.getSecond() ? 1 : 0;
                                String lower = word.toLowerCase(Locale.ROOT);
                                ArrayPair rects = this.keyRects;
                                // Let the driver pick the most likely letter near the touch
                                byte letter = SytedorDriver.pickLetter(x / this.density, y / this.density, lower, caps,
                                        rects.labels, rects.bounds);
                                // A 0 from the driver is treated as no pick, which keeps the key
                                // that keyAt found.
                                if (letter != 0) {
                                    picked = (char) letter;
                                }

                                if (picked != null) {
                                    // A picked letter without a region, for example one outside
                                    // the exported set, also keeps the original key.
                                    KindRegion region = this.keyByChar.get(picked);
                                    if (region != null) {
                                        kind = region.kind;
                                        hit = region;
                                    }
                                }
                            }
                        }
                    }

                    // Releasing the previous key here sends its event before the new key is
                    // tracked.
                    KindRegion previous = this.touchedKey;
                    if (previous != null) {
                        this.onKeyReleased(previous);
                    }

                    this.activePointer = pid;
                    this.touchedKey = hit;
                    this.downX = x;
                    this.downY = y;
                    this.momentaryLayer = false;
                    // If the event is handled more than 50ms after it happened, no vibration or
                    // sound plays and only a diagnostics counter rises, so late feedback does not
                    // lag behind the touch.
                    boolean late = SystemClock.uptimeMillis() - timestamp > 50L;
                    hit.pinned = true;
                    if (late) {
                        Diagnostics.lateVibrations++;
                    } else if (this.haptics) {
                        this.fireHaptic();
                    } else {
                        AudioManager audio = this.feedback.audioManager;
                        if (audio != null) {
                            audio.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                        }
                    }

                    if (kind instanceof KeyKind.InsertText) {
                        if (this.getCompactWidth()) {
                            this.pressedKey = hit;
                        }

                        // Text keys schedule a DispatchAction, with 1 and the hit key, to run
                        // after 450ms unless a slide or release cancels it first.
                        this.scheduleLongPress(450L, new DispatchAction(this, 1, hit));
                    } else if (Objects.equals(kind, delKey)) {
                        KeyboardCallbacks listener = this.listener;
                        if (listener != null) {
                            // Delete sends its event on touch down, which is why onKeyReleased
                            // skips it.
                            listener.onEvent(delKey);
                        }

                        this.repeatCount = 0;
                        // After 450ms the scheduled WordContextLookup, given 0, runs unless the
                        // key is released first.
                        this.scheduleLongPress(450L, new WordContextLookup(this, 0));
                    } else if (Objects.equals(kind, KeyKind.Space)) {
                        // The space bar schedules a ResetAction with the down x after 400ms.
                        this.scheduleLongPress(400L, new ResetAction(this, x));
                    } else if (Objects.equals(kind, shiftKey)) {
                        KeyboardCallbacks listener = this.listener;
                        if (listener != null) {
                            // Shift also acts on touch down and is skipped on release.
                            listener.onEvent(shiftKey);
                        }
                    } else if (Objects.equals(kind, globeKey)) {
                        // The globe key schedules a WordContextLookup, given 1, after 500ms. Its
                        // own event is still sent on release.
                        this.scheduleLongPress(500L, new WordContextLookup(this, 1));
                    } else if (kind instanceof KeyKind.SwitchLayer) {
                        KeyboardCallbacks listener = this.listener;
                        if (listener != null) {
                            // The layer key's event is sent on touch down, before the momentary
                            // flag is set.
                            listener.onEvent(kind);
                        }

                        // Layer switched while held: track the key now under the finger
                        this.momentaryLayer = true;
                        // keyAt runs again after the event, so it finds whatever region the keys
                        // list holds at that point; a null result leaves touchedKey unchanged.
                        KindRegion under = this.keyAt(x, y);
                        if (under != null) {
                            this.touchedKey = under;
                            under.pinned = true;
                        }
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
            // Only the tracked pointer ends a press; lifting any other finger does nothing.
            if (e.getPointerId(e.getActionIndex()) == this.activePointer) {
                KindRegion touched = this.touchedKey;
                if (touched != null) {
                    this.onKeyReleased(touched);
                } else {
                    // Tracking can remain with no key, for example after a layer switch where
                    // keyAt found nothing, so only the pointer id is reset.
                    this.activePointer = -1;
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // findPointerIndex returns a negative index when no pointer is tracked (id -1) or the
            // pointer has gone, so such moves are ignored.
            int i = e.findPointerIndex(this.activePointer);
            if (i >= 0) {
                float x = e.getX(i);
                float y = e.getY(i);
                KindRegion touched = this.touchedKey;
                if (touched != null) {
                    if (this.cursorMode) {
                        // Moving along the space bar shifts the cursor one character per 9
                        // scaled dp.
                        float step = this.getWidth() / (402.0F * this.density) * 9.0F * this.density;
                        // Delta truncates toward zero. With scale 1 and density 3, a step is 27px,
                        // so moving 60px right gives delta 2, the anchor advances 54px, and the
                        // remaining 6px count toward the next step.
                        int delta = (int) ((x - this.cursorAnchorX) / step);
                        if (delta != 0) {
                            KeyboardCallbacks listener = this.listener;
                            if (listener != null) {
                                SytedorIME vm = (SytedorIME) listener;
                                InputConnection ic = vm.getCurrentInputConnection();
                                if (ic != null) {
                                    int position = vm.cursorPosition;
                                    // A negative cursorPosition means the position is not known
                                    // yet. The length of up to 4000 characters before the cursor
                                    // is used as the base, and the result is stored for later
                                    // moves.
                                    if (position < 0) {
                                        CharSequence before = ic.getTextBeforeCursor(4000, 0);
                                        if (before != null) {
                                            // Targets are clamped only at 0; selection start and
                                            // end are equal, so no text is selected.
                                            int target = Math.max(0, before.length() + delta);
                                            ic.setSelection(target, target);
                                            vm.cursorPosition = target;
                                        }
                                    } else {
                                        int target = Math.max(0, position + delta);
                                        ic.setSelection(target, target);
                                        vm.cursorPosition = target;
                                    }
                                }
                            }

                            this.cursorAnchorX = (float) delta * step + this.cursorAnchorX;
                        }
                    } else if (this.accentKey != null) {
                        // Maps x to a 34dp cell counted from 4dp inside the popup, clamped to the
                        // first and last choice. Truncation toward zero sends a finger slightly
                        // left of the first cell to 0.
                        int ptr = (int) ((x - this.accentRect.left - 4.0F * this.density) / (34.0F * this.density));
                        this.accentIndex = Math.min(Math.max(ptr, 0), this.accentChoices.size() - 1);
                    } else {
                        KeyKind kind = touched.kind;
                        // Delete and Shift never slide. Other keys slide once the finger has moved
                        // more than 14dp from the down point, or at once after a layer key was
                        // pressed.
                        if (!Objects.equals(kind, delKey) && !Objects.equals(kind, shiftKey)
                                && (this.momentaryLayer || !((float) Math.hypot(x - this.downX, y - this.downY) <= 14.0F * this.density))) {
                            KindRegion hit = this.keyAt(x, y);
                            if (hit != null && hit != touched) {
                                this.scratchRect.set(hit.bounds);
                                float margin = 2.0F * this.density;
                                // The new key must contain the point with its bounds shrunk by
                                // 2dp. This hysteresis stops the touched key flickering along
                                // shared edges, which keyAt's enlarged bounds would otherwise
                                // cause.
                                this.scratchRect.inset(margin, margin);
                                if (this.scratchRect.contains(x, y)) {
                                    KeyKind hitKind = hit.kind;
                                    // Sliding never lands on the globe, Delete or Shift keys,
                                    // because their actions happen on touch down or need their own
                                    // delay.
                                    if (!Objects.equals(hitKind, globeKey) && !Objects.equals(hitKind, delKey)
                                            && !Objects.equals(hitKind, shiftKey)) {
                                        touched.pinned = false;
                                        this.touchedKey = hit;
                                        hit.pinned = true;
                                        // The old key's delayed action is cancelled. Only text
                                        // keys get a new one, a DispatchAction built with 0 rather
                                        // than the 1 used on touch down.
                                        this.cancelLongPress();
                                        boolean isChar = hitKind instanceof KeyKind.InsertText;
                                        this.pressedKey = isChar && this.getCompactWidth() ? hit : null;
                                        if (isChar) {
                                            this.scheduleLongPress(450L, new DispatchAction(this, 0, hit));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // Cancel unpins the held key itself, since cancelTouch leaves pinned flags alone, and
            // sends no key event.
            KindRegion touched = this.touchedKey;
            if (touched != null) {
                touched.pinned = false;
            }

            this.cancelTouch();
        }

        // Every touch event redraws, so pinned state, preview, popup and cursor-mode changes
        // appear immediately.
        this.invalidate();
        return true;
    }

    /**
     * Makes one InsertText key per char of the string, in order. All row strings here use only
     * single-char symbols.
     */
    public static final ArrayList<KeyKind> splitToKeys(String letters) {
        ArrayList<KeyKind> result = new ArrayList<>(letters.length());
        for (int i = 0; i < letters.length(); i++) {
            char c = letters.charAt(i);
            result.add(new KeyKind.InsertText(String.valueOf(c)));
        }

        return result;
    }

    /**
     * Takes x and y in pixels and the key height from the metrics in dp, scaled by the view's
     * density.
     */
    public static final RectF keyRect(float y, KeyboardMetrics m, KeyboardView view, float x, float w) {
        float density = view.density;
        float bottom = m.keyHeight * density + y;
        return new RectF(x, y, w + x, bottom);
    }

}
