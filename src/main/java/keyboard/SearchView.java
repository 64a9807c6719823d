/*
 * Draws a horizontally scrolling emoji panel and handles its touches: a search header, a grid of
 * emojis by category, a footer with category tabs plus letter-keyboard and delete buttons, and a
 * skin tone popup. layoutCells turns either the category lists or the search results into vertical
 * columns, each with an x offset in content space. onDraw and onTouchEvent both read those columns
 * together with scrollOffset, so any change to categories, results, mode or size must be followed
 * by layoutCells. A press in the grid marks an emoji and, for emojis with five tone variants,
 * schedules a long-press task on the main-thread handler. Lifting the finger commits the emoji
 * through the SytedorIME listener, starts a fling, or commits the tone chosen in the popup. The
 * chosen tone and per-emoji usage counts are kept in shared preferences, and refreshRecent
 * rebuilds the first category from those counts.
 */
package keyboard;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.OverScroller;

import app.tasks.PressRunnable;
import app.sytedor.ime.R;
import app.sytedor.ime.SytedorIME;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class SearchView extends View {
    /**
     * Categories in display order; layoutCells reads every entry, onDraw uses each title and icon
     * resource, and refreshRecent replaces the entries of index 0.
     */
    public List<EmojiCategory> categories = CollectionsKt.emptyList();
    /**
     * Results drawn while searching; showResults stores them only in search mode.
     */
    public List<EmojiEntry> searchResults = CollectionsKt.emptyList();
    /**
     * Query drawn in the header; when empty, the localized placeholder is drawn in the secondary
     * colour instead.
     */
    public String title = "";
    private boolean searching;
    public final float density;
    public final boolean vietnamese;
    private boolean dark;
    private boolean hapticsEnabled;
    private SearchCallbacks listener;
    private HapticFeedback feedback;
    /**
     * Grid columns built by layoutCells: each has a category index, up to columns entries stacked
     * top to bottom, and its left x in content space before scrolling.
     */
    public List<WeightedList> cells = CollectionsKt.emptyList();
    public float cellWidth;
    public float cellHeight;
    /**
     * Space between a cell's left edge and the measured glyph, so glyphs sit centred in cells
     * wider than they are.
     */
    public float cellInset;
    /**
     * Scrollable width of all columns plus leading and trailing space; maxScroll is this minus the
     * view width.
     */
    public float contentWidth;
    /**
     * Entries stacked in each column, that is the row count; it is 1 while searching.
     */
    public int columns = 3;
    public final RectF gridBounds = new RectF();
    public final RectF headerBounds = new RectF();
    public final RectF footerBounds = new RectF();
    /**
     * Content x shown at the view's left edge; each writer clamps it to 0 through maxScroll.
     */
    public float scrollOffset;
    /**
     * Where the gesture began; a drag becomes a scroll only if this point lies inside the grid.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Last x applied to scrolling, so each move shifts content by the finger's step since the
     * previous move.
     */
    public float lastTouchX;
    public boolean scrolling;
    public final OverScroller scroller;
    public VelocityTracker velocityTracker;
    public final int touchSlop;
    /**
     * Runs the delayed long-press and delete tasks on the main thread, which also delivers touch
     * events, so both work on the same fields.
     */
    public final Handler repeatHandler;
    /**
     * Entry under the finger, drawn with a grey highlight; onDraw compares by identity, so only
     * the exact object found by the hit test lights up.
     */
    public EmojiEntry pressedEmoji;
    public final RectF pressedBounds = new RectF();
    public PressRunnable pendingPress;
    public RepeatingAction pendingDelete;
    /**
     * Popup options: index 0 is the base emoji, followed by its tone variants in order.
     */
    public List<String> toneOptions = CollectionsKt.emptyList();
    /**
     * Selected popup slot; release saves it as emojiTone, so a stored 0 means the base emoji and n
     * picks tones[n - 1].
     */
    public int toneIndex;
    public EmojiEntry tonePopupEmoji;
    public final RectF popupBounds = new RectF();
    public final Paint backgroundPaint;
    public final Paint textPaint;
    /**
     * Scratch rectangle reused for pressed cells and popup slots, so drawing allocates none.
     */
    public final RectF cellBounds;
    public final int accentColor;

    public SearchView(SytedorIME context) {
        super(context);
        this.density = this.getResources().getDisplayMetrics().density;
        // Only the first preferred locale decides whether the Vietnamese placeholder is drawn.
        this.vietnamese = this.getResources().getConfiguration().getLocales().get(0).getLanguage().equals("vi");
        this.scroller = new OverScroller(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.repeatHandler = new Handler(Looper.getMainLooper());
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        this.textPaint = paint;
        this.cellBounds = new RectF();
        this.accentColor = Color.rgb(79, 69, 229);
    }

    /** Opens the skin tone popup for the given emoji above its cell. */
    public static void showTonePopup(SearchView view, EmojiEntry entry, RectF bounds) {
        // Dropping the pressed emoji removes the grid highlight while the popup is up.
        view.pressedEmoji = null;
        view.tonePopupEmoji = entry;
        view.toneOptions = CollectionsKt.plus(CollectionsKt.listOf(entry.emoji), entry.tones);
        // The stored tone is clamped to the options shown. An emoji with no tones has a
        // single option, so its index becomes 0.
        view.toneIndex = RangesKt.coerceIn(view.getTone(), 0, view.toneOptions.size() - 1);
        float density = view.density;
        // One 44 dp slot per option plus 4 dp padding at each end; six options at density 2 give
        // 16 + 528 = 544 px.
        float popupWidth = 8 * density + 44 * density * view.toneOptions.size();
        float centerX = bounds.centerX();
        float margin = 4 * density;
        // Centred over the cell but held 4 dp inside the edges; with a 1080 px view, a cell centre
        // of 100 and a 544 px popup, 100 - 272 = -172 is raised to 8, which stays under 1080 - 544
        // - 8 = 528.
        float left = Math.min(Math.max(margin, centerX - popupWidth / 2), view.getWidth() - popupWidth - margin);
        // Placed 54 dp above the cell, that is the 52 dp popup plus a 2 dp gap, but no higher than
        // 2 dp below the view's top.
        float top = Math.max(2 * density, bounds.top - 54 * density);
        view.popupBounds.set(left, top, popupWidth + left, 52 * density + top);
        if (view.hapticsEnabled) {
            HapticFeedback feedback = view.feedback;
            if (feedback != null) {
                feedback.performHaptic(view);
            }
        }
        view.invalidate();
    }

    /** Keeps the entries whose Unicode group is one of the given groups. */
    public static final ArrayList<EmojiEntry> byGroup(List<EmojiEntry> list, int... groups) {
        // Order is kept. With no groups given nothing matches, so the result is empty.
        ArrayList<EmojiEntry> result = new ArrayList<>();
        Iterator<EmojiEntry> iterator = list.iterator();
        while (iterator.hasNext()) {
            EmojiEntry next = iterator.next();
            int group = next.group;
            // Linear search of groups; index ends at -1 only when the group is absent, and only
            // then is the entry skipped.
            int index = 0;
            while (true) {
                if (index >= groups.length) {
                    index = -1;
                    break;
                }
                if (group == groups[index]) {
                    break;
                }
                index++;
            }
            if (index >= 0) {
                result.add(next);
            }
        }
        return result;
    }

    public final HapticFeedback getFeedback() {
        return this.feedback;
    }

    public final void setFeedback(final HapticFeedback feedback) {
        this.feedback = feedback;
    }

    public final SearchCallbacks getListener() {
        return this.listener;
    }

    public final void setListener(final SearchCallbacks listener) {
        this.listener = listener;
    }

    public final boolean getHaptics() {
        return this.hapticsEnabled;
    }

    public final void setHaptics(final boolean hapticsEnabled) {
        this.hapticsEnabled = hapticsEnabled;
    }

    public final boolean getDark() {
        return this.dark;
    }

    public final void setDark(final boolean dark) {
        // Colours are resolved from dark on each draw, so a redraw suffices and only a real change
        // triggers one.
        if (this.dark != dark) {
            this.dark = dark;
            this.invalidate();
        }
    }

    public final boolean getSearching() {
        return this.searching;
    }

    public final void setSearching(final boolean searching) {
        this.searching = searching;
        // The results are cleared here even when leaving search, since showResults only
        // stores results while searching.
        this.showResults("", this.searchResults = CollectionsKt.emptyList());
        // The scroll and any fling are reset again here because showResults resets them only when
        // searching is true.
        this.scrollOffset = 0.0f;
        this.scroller.forceFinished(true);
        // requestLayout lets the parent size the view for the new mode; layoutCells also runs now
        // at the current size, and onSizeChanged reruns it if the size changes.
        this.requestLayout();
        this.layoutCells();
    }

    public final void showResults(final String title, final List<EmojiEntry> searchResults) {
        // The title updates in either mode; layoutCells runs in both so the grid matches the
        // current mode.
        this.title = title;
        if (this.searching) {
            this.searchResults = searchResults;
            this.scrollOffset = 0.0f;
            this.scroller.forceFinished(true);
        }
        this.layoutCells();
    }

    /** Back to the start of the grid, with no popup, press or query, and the recents up to date. */
    public final void resetToDefault() {
        // The pending long-press task is removed from the handler so it cannot fire after the
        // reset.
        if (this.pendingPress != null) {
            this.repeatHandler.removeCallbacks(this.pendingPress);
        }
        this.pendingPress = null;
        this.pressedEmoji = null;
        this.tonePopupEmoji = null;
        this.setSearching(false);
        this.refreshRecent();
    }

    /**
     * Rebuilds the first category from the stored usage counts, most used first, topped up with
     * the popular emojis.
     */
    public final void refreshRecent() {
        // With no categories there is no slot for recents, so nothing is loaded.
        if (this.categories.isEmpty()) {
            return;
        }
        // Lookup from emoji text to its dictionary entry, so recents stored as text map back to
        // entries.
        List<EmojiEntry> all = DictionaryProvider.get(this.getContext()).emojis;
        // Sized from the dictionary so the map need not grow while filling, with 16 as the floor.
        int capacity = MapsKt.mapCapacity(all.size());
        // Later items with the same text replace earlier ones in the lookup.
        LinkedHashMap<String, EmojiEntry> destination = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (EmojiEntry next : all) {
            destination.put(next.emoji, next);
        }
        // Usage counts keyed by emoji text; an empty map leaves recents to be filled from the
        // popular emojis alone.
        ArrayList<Map.Entry> used = new ArrayList<>(EmojiData.loadEmojiUsage(this.getPrefs()).entrySet());
        // Higher counts first; equal counts by emoji.
        used.sort(new TieBreakComparator(new DescendingComparator(1), 1));
        ArrayList<String> recents = new ArrayList<>();
        for (Map.Entry e : used) {
            recents.add((String) e.getKey());
        }
        // Example: with counts A=5 and B=2, recents starts A, B and then takes popular emojis not
        // already present until it holds 18.
        for (String emoji : (List<String>) EmojiData.popularEmojis) {
            // Popular emojis only top the list up to 18. A longer used list is kept up to 32.
            if (recents.size() < 18 && !recents.contains(emoji)) {
                recents.add(emoji);
            }
        }
        ArrayList<EmojiEntry> entries = new ArrayList<>();
        // At most 32 texts are looked up, and texts missing from the dictionary are dropped, so
        // the category can end up with fewer than 18.
        for (String emoji : CollectionsKt.take(recents, 32)) {
            EmojiEntry entry = destination.get(emoji);
            if (entry != null) {
                entries.add(entry);
            }
        }
        this.categories.get(0).entries = entries;
        this.layoutCells();
    }

    private final SharedPreferences getPrefs() {
        return Prefs.get(this.getContext());
    }

    private final int getSecondary() {
        // 153 of 255 is 60% alpha, used for the placeholder, search icon, category label and
        // inactive tabs.
        return this.dark ? Color.argb(153, 255, 255, 255) : Color.argb(153, 60, 60, 67);
    }

    private final int getFg() {
        return this.dark ? Color.WHITE : Color.BLACK;
    }

    private final int getTone() {
        // 0 means the base emoji; 1 to 5 pick a variant from an emoji's five tones.
        return this.getPrefs().getInt("emojiTone", 0);
    }

    @Override
    public final void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        // Layout depends on both dimensions, so it is rebuilt on every size change.
        this.layoutCells();
    }

    /**
     * Builds cells and the grid, header and footer rectangles from the current size and mode, then
     * clamps scrollOffset. With no width yet it returns at once and keeps the previous layout.
     */
    public final void layoutCells() {
        final float width = this.getWidth();
        final float height = this.getHeight();
        final float density = this.density;
        final float padding = density * 8.0f;
        if (width <= 0.0f) {
            return;
        }
        final RectF headerBounds = this.headerBounds;
        // Header is 36 dp tall with 8 dp margins, so its bottom is at 44 dp; header taps and the
        // search text use this rectangle.
        headerBounds.set(padding, padding, width - padding, 36 * density + padding);
        // Glyphs start 16 dp from the left, twice the padding.
        final float inset = padding + padding;
        final ArrayList<WeightedList> list = new ArrayList<>();
        final RectF gridBounds = this.gridBounds;
        final Paint textPaint = this.textPaint;
        if (this.searching) {
            // Search results form a single row of square cells.
            final float cell = 44 * density;
            gridBounds.set(0.0f, density * 2 + headerBounds.bottom, width, height);
            this.columns = 1;
            this.cellWidth = cell;
            this.cellHeight = cell;
            // Text is 74% of the cell, floored; at density 2 an 88 px cell gives 65 px text.
            textPaint.setTextSize((float) Math.floor(0.74f * cell));
            // The measured width of one sample emoji sets the inset that centres glyphs in each
            // cell.
            this.cellInset = (cell - (float) Math.ceil(textPaint.measureText("\ud83d\ude00"))) / 2;
            // Columns start so that the first glyph, not its cell, sits at the 16 dp inset; if
            // cellInset exceeds that, the first cell starts at 0.
            final float start = Math.max(0.0f, inset - this.cellInset);
            final Iterator iterator = this.searchResults.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                final EmojiEntry entry = (EmojiEntry) iterator.next();
                list.add(new WeightedList(0, CollectionsKt.listOf(entry), index * cell + start));
                index++;
            }
            // Content ends 8 dp after the last cell; for example, 10 results at density 2 with a
            // start of 20 px give 880 + 20 + 16 = 916 px.
            this.contentWidth = this.searchResults.size() * cell + start + padding;
        }
        else {
            // The category label sits 14 dp under the header margin and the grid starts 4 dp below
            // that: 44 + 8 + 14 + 4 = 70 dp from the top.
            final float labelBottom = 14 * density + (headerBounds.bottom + padding);
            final float gap = 4 * density;
            final float gridTop = labelBottom + gap;
            final float footerHeight = 44 * density;
            // Height left for rows between the grid top and the 44 dp footer.
            final float available = height - gridTop - footerHeight;
            // As many 42 dp rows as fit, but at least 3. At density 1 a 250 px view leaves 250 -
            // 70 - 44 = 136 px; 136 / 42 truncates to 3, and rowHeight is floor(136 / 3) = 45.
            this.columns = Math.max(3, (int) (available / (42 * density)));
            final float rowHeight = (float) Math.floor(available / this.columns);
            textPaint.setTextSize((float) Math.floor(rowHeight * 0.74f));
            final float glyphWidth = (float) Math.ceil(textPaint.measureText("\ud83d\ude00"));
            // usable leaves out both insets and one glyph width, so it is the span between the
            // first and last glyph positions that gets split evenly.
            final float usable = width - 2 * inset - glyphWidth;
            // max(7, n + 1) - 1 equals max(6, n) with n = round(usable / (4 dp + rowHeight)), so
            // the width holds at least six column steps. Example: usable 288 px and rowHeight 45
            // px at density 1 give 288 / 49 ≈ 5.88, rounded to 6, so cellWidth is 48 px.
            this.cellWidth = usable / (Math.max(7, MathKt.roundToInt(usable / (gap + rowHeight)) + 1) - 1);
            this.cellHeight = rowHeight;
            this.cellInset = (this.cellWidth - glyphWidth) / 2;
            // Grid height covers exactly the rows, so the clip in onDraw and the hit test stop at
            // the last row.
            gridBounds.set(0.0f, gridTop, width, this.columns * rowHeight + gridTop);
            this.footerBounds.set(0.0f, height - footerHeight, width, height);
            final float start = Math.max(0.0f, inset - this.cellInset);
            final Iterator<EmojiCategory> iterator2 = this.categories.iterator();
            float offset = start;
            int categoryIndex = 0;
            while (iterator2.hasNext()) {
                final EmojiCategory category = iterator2.next();
                // Each category is cut into chunks of columns entries, and the last chunk may be
                // shorter. An empty category adds no column but still advances categoryIndex, so
                // the index stays equal to the position in categories.
                for (int i = 0; i < category.entries.size(); i += this.columns) {
                    final List<EmojiEntry> entries = category.entries;
                    list.add(new WeightedList(categoryIndex, entries.subList(i, Math.min(this.columns + i, entries.size())), offset));
                    offset += this.cellWidth;
                }
                categoryIndex++;
            }
            // Trailing space equals the leading start.
            this.contentWidth = offset + start;
        }
        this.cells = list;
        // Content may have shrunk, so the old offset is pulled back into the new range.
        this.scrollOffset = RangesKt.coerceIn(this.scrollOffset, 0.0f, this.maxScroll());
        this.invalidate();
    }

    public final float maxScroll() {
        // Example: 1000 px of content in a 360 px view can scroll 640 px; content narrower than
        // the view gives 0.
        return Math.max(0.0f, this.contentWidth - this.getWidth());
    }

    @Override
    public final void computeScroll() {
        // Advances the fling started on ACTION_UP; each frame copies the scroller's clamped x and
        // requests another frame until the scroller reports it is done.
        if (this.scroller.computeScrollOffset()) {
            this.scrollOffset = RangesKt.coerceIn(this.scroller.getCurrX(), 0.0f, this.maxScroll());
            this.postInvalidateOnAnimation();
        }
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        final float width = this.getWidth();
        final float density = this.density;
        final float padding = density * 8.0f;
        final Paint paint = this.backgroundPaint;
        // Translucent fill, white in dark mode and black in light, so the header tints whatever
        // lies behind it.
        paint.setColor(this.dark ? Color.argb(36, 255, 255, 255) : Color.argb(18, 0, 0, 0));
        final RectF headerBounds = this.headerBounds;
        final float radius = 10 * density;
        canvas.drawRoundRect(headerBounds, radius, radius, paint);
        // mutate gives this drawable its own state, so the tint does not reach other uses of the
        // resource.
        final Drawable searchIcon = this.getContext().getDrawable(R.drawable.key_search).mutate();
        searchIcon.setTint(this.getSecondary());
        final float iconSize = 18 * density;
        final int iconPx = (int) iconSize;
        final int iconLeft = (int) (headerBounds.left + padding);
        // The 18 dp icon is centred vertically and placed 8 dp inside the header's left edge.
        final int iconTop = (int) (headerBounds.centerY() - iconPx / 2);
        searchIcon.setBounds(iconLeft, iconTop, iconLeft + iconPx, iconPx + iconTop);
        searchIcon.draw(canvas);
        final Paint textPaint = this.textPaint;
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(17 * density);
        textPaint.setTextAlign(Paint.Align.LEFT);
        final boolean noTitle = this.title.length() == 0;
        textPaint.setColor(noTitle ? this.getSecondary() : this.getFg());
        String label;
        if (noTitle) {
            if (this.vietnamese) {
                label = "T\u00ecm emoji";
            }
            else {
                label = "Search Emoji";
            }
        }
        else {
            label = this.title;
        }
        final float gap = 6 * density;
        final float textLeft = headerBounds.left + padding + iconSize + gap;
        final float centerY = headerBounds.centerY();
        // Subtracting half of descent plus ascent centres the glyph box on centerY, since ascent
        // is negative; the same centring is used for every label below.
        canvas.drawText(label, textLeft, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        if (this.searching) {
            // Text cursor after the query.
            float textWidth;
            if (noTitle) {
                textWidth = 0.0f;
            }
            else {
                textWidth = textPaint.measureText(label);
            }
            paint.setColor(this.accentColor);
            // With an empty query the 2 dp bar sits just left of the placeholder; otherwise it
            // sits 1 dp past the query's measured end. It reaches 10 dp above and below the header
            // centre.
            final float cursorLeft = noTitle ? textLeft - density : textLeft + textWidth + density;
            canvas.drawRect(cursorLeft, headerBounds.centerY() - radius, 2 * density + cursorLeft, headerBounds.centerY() + radius, paint);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (!this.searching && !this.categories.isEmpty()) {
            // The category shown is the one of the first column reaching past the left edge.
            final float probe = 30 * density + this.scrollOffset;
            final Iterator<WeightedList> cellIterator = this.cells.iterator();
            WeightedList current = null;
            while (cellIterator.hasNext()) {
                final WeightedList column = cellIterator.next();
                if (column.offset + this.cellWidth > probe) {
                    current = column;
                    break;
                }
            }
            // If no column qualifies, for example when every category is empty, the first
            // category's title and tab are used.
            int categoryIndex = 0;
            if (current != null) {
                categoryIndex = current.category;
            }
            textPaint.setColor(this.getSecondary());
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            textPaint.setTextSize(12 * density);
            textPaint.setTextAlign(Paint.Align.LEFT);
            final String upperCase = this.categories.get(categoryIndex).title.toUpperCase(Locale.ROOT);
            // Label starts at the 16 dp content inset, with its baseline 11 dp below the header's
            // bottom margin.
            canvas.drawText(upperCase, padding + padding, 11 * density + (headerBounds.bottom + padding), textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(this.getFg());
            textPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            textPaint.setTextSize(16 * density);
            final RectF footerBounds = this.footerBounds;
            final float footerCenterY = footerBounds.centerY();
            // ABC is centred at 29 dp, inside the 54 dp strip the touch handler treats as the
            // letter-keyboard button.
            canvas.drawText("ABC", 25 * density + padding / 2, footerCenterY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            final Drawable deleteIcon = this.getContext().getDrawable(R.drawable.key_delete).mutate();
            deleteIcon.setTint(this.getFg());
            final int deleteSize = (int) (22 * density);
            // Delete icon is centred at width - 27 dp, inside the last 50 dp the touch handler
            // treats as delete.
            final int deleteCenterX = (int) (23 * density + (width - 50 * density));
            final int halfIcon = deleteSize / 2;
            final int deleteTop = (int) (footerBounds.centerY() - halfIcon);
            deleteIcon.setBounds(deleteCenterX - halfIcon, deleteTop, deleteCenterX + halfIcon, deleteSize + deleteTop);
            deleteIcon.draw(canvas);
            final float tabsLeft = 56 * density;
            // Tabs share the width between 56 dp from the left and 52 dp from the right; Math.max
            // prevents division by zero. ACTION_DOWN uses the same split to pick a tab.
            final float tabWidth = (width - 52 * density - tabsLeft) / Math.max(1, this.categories.size());
            final Iterator<EmojiCategory> iterator = this.categories.iterator();
            int tab = 0;
            while (iterator.hasNext()) {
                final EmojiCategory category = iterator.next();
                final Drawable tabIcon = this.getContext().getDrawable(category.icon).mutate();
                // Only the tab of the category in view uses the foreground colour.
                tabIcon.setTint((tab == categoryIndex) ? this.getFg() : this.getSecondary());
                final int tabCenterX = (int) (tabWidth / 2 + (tab * tabWidth + tabsLeft));
                final int tabCenterY = (int) footerBounds.centerY();
                final int halfTab = (int) (20 * density) / 2;
                tabIcon.setBounds(tabCenterX - halfTab, tabCenterY - halfTab, tabCenterX + halfTab, tabCenterY + halfTab);
                tabIcon.draw(canvas);
                tab++;
            }
        }
        canvas.save();
        final RectF gridBounds = this.gridBounds;
        // The clip keeps partly scrolled columns from drawing over the header, label or footer.
        canvas.clipRect(gridBounds);
        textPaint.setColor(this.getFg());
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize((float) Math.floor(this.cellHeight * 0.74f));
        final int tone = this.getTone();
        final RectF cellBounds = this.cellBounds;
        for (final WeightedList weightedList : this.cells) {
            final float columnLeft = weightedList.offset - this.scrollOffset;
            // Columns lying wholly left or right of the view are skipped.
            if (!(this.cellWidth + columnLeft < 0.0f) && !(columnLeft > width)) {
                final Iterator<EmojiEntry> iterator3 = weightedList.emojis.iterator();
                int row = 0;
                while (iterator3.hasNext()) {
                    final EmojiEntry entry = iterator3.next();
                    final float cellTop = row * this.cellHeight + gridBounds.top;
                    if (this.pressedEmoji == entry) {
                        paint.setColor(Color.argb(64, 128, 128, 128));
                        cellBounds.set(columnLeft, cellTop, this.cellWidth + columnLeft, this.cellHeight + cellTop);
                        final float pressRadius = 8 * density;
                        canvas.drawRoundRect(cellBounds, pressRadius, pressRadius, paint);
                    }
                    String glyph;
                    // The stored tone applies only to emojis with exactly five variants; the
                    // others draw their base form.
                    if (tone > 0 && entry.tones.size() == 5) {
                        glyph = entry.tones.get(tone - 1);
                    }
                    else {
                        glyph = entry.emoji;
                    }
                    canvas.drawText(glyph, this.cellWidth / 2 + columnLeft, this.cellHeight / 2 + cellTop - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
                    row++;
                }
            }
        }
        canvas.restore();
        if (this.tonePopupEmoji != null) {
            paint.setColor(this.dark ? Color.rgb(92, 92, 92) : Color.WHITE);
            // Shadow with a 6 dp blur and a 2 dp downward offset; it is cleared right after, so
            // later fills with this paint have none.
            paint.setShadowLayer(gap, 0.0f, 2 * density, Color.argb(77, 0, 0, 0));
            final RectF popupBounds = this.popupBounds;
            final float popupRadius = 12 * density;
            canvas.drawRoundRect(popupBounds, popupRadius, popupRadius, paint);
            paint.clearShadowLayer();
            final float slotWidth = 44 * density;
            textPaint.setColor(this.getFg());
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setTextSize(30 * density);
            final Iterator<String> iterator4 = this.toneOptions.iterator();
            int slot = 0;
            while (iterator4.hasNext()) {
                final String option = iterator4.next();
                final float margin = 4 * density;
                final float left = popupBounds.left + margin;
                final float top = popupBounds.top;
                // Slot n spans 44 dp starting 4 dp inside the popup, the same slot math
                // ACTION_MOVE uses.
                cellBounds.set(slot * slotWidth + left, margin + top, (slot + 1) * slotWidth + left, 48 * density + top);
                if (slot == this.toneIndex) {
                    paint.setColor(Color.argb(64, 79, 69, 229));
                    // The highlight is drawn 1 dp smaller on each side, then the rectangle is
                    // grown back so the glyph is centred in the full slot.
                    cellBounds.inset(density, density);
                    final float slotRadius = 8 * density;
                    canvas.drawRoundRect(cellBounds, slotRadius, slotRadius, paint);
                    cellBounds.inset(-density, -density);
                }
                canvas.drawText(option, cellBounds.centerX(), cellBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
                slot++;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        final float x = motionEvent.getX();
        final float y = motionEvent.getY();
        final float density = this.density;
        // Every event is consumed; most paths end with a redraw, while header and footer taps
        // return early.
        switch (motionEvent.getActionMasked()) {
            // Arrow cases do not fall through.
            case MotionEvent.ACTION_MOVE -> {
                final VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(motionEvent);
                }
                if (this.tonePopupEmoji != null) {
                    // While the popup is open, movement only changes the slot. At density 1 with
                    // the popup's left at 100, x = 200 gives (200 - 100 - 4) / 44 ≈ 2.18,
                    // truncated to slot 2.
                    this.toneIndex = RangesKt.coerceIn((int) ((x - this.popupBounds.left - 4 * density) / (44 * density)), 0, this.toneOptions.size() - 1);
                    this.invalidate();
                    return true;
                }
                // A drag becomes a scroll once it passes the touch slop horizontally and began in
                // the grid; the long press and highlight are dropped so release does not commit.
                if (!this.scrolling && Math.abs(x - this.touchDownX) > this.touchSlop && this.gridBounds.contains(this.touchDownX, this.touchDownY)) {
                    this.scrolling = true;
                    final PressRunnable pendingPress = this.pendingPress;
                    if (pendingPress != null) {
                        this.repeatHandler.removeCallbacks(pendingPress);
                    }
                    this.pendingPress = null;
                    this.pressedEmoji = null;
                }
                if (this.scrolling) {
                    // Content moves against the finger: dragging right by 20 px lowers
                    // scrollOffset by 20. The first step includes the slop distance, since
                    // lastTouchX still holds the down position.
                    this.scrollOffset = RangesKt.coerceIn(this.scrollOffset - (x - this.lastTouchX), 0.0f, this.maxScroll());
                    this.lastTouchX = x;
                }
            }
            // Stopping the fling lets a touch catch moving content, and a tracker
            // left from an earlier gesture is recycled before a new one is taken.
            case MotionEvent.ACTION_DOWN -> {
                this.scroller.forceFinished(true);
                final VelocityTracker velocityTracker2 = this.velocityTracker;
                if (velocityTracker2 != null) {
                    velocityTracker2.recycle();
                }
                final VelocityTracker tracker = VelocityTracker.obtain();
                tracker.addMovement(motionEvent);
                this.velocityTracker = tracker;
                this.touchDownX = x;
                this.touchDownY = y;
                this.lastTouchX = x;
                this.scrolling = false;
                // A header tap opens search only when not already searching, and it is consumed
                // either way.
                if (this.headerBounds.contains(x, y)) {
                    if (!this.searching) {
                        final SearchCallbacks listener = this.listener;
                        if (listener != null) {
                            // Show the letter keyboard below a shrunken emoji bar for typing the query.
                            final SytedorIME ime = (SytedorIME) listener;
                            final SearchView searchView = ime.searchView;
                            if (searchView != null) {
                                // pendingSearch is set before updateKeyboardHeight runs, and the
                                // panel shrinks to the same 92 dp.
                                KeyboardView.pendingSearch = 92.0f;
                                ime.updateKeyboardHeight();
                                ime.keyboardView.setVisibility(View.VISIBLE);
                                ime.keyboardView.setLayer(Layer.LETTERS);
                                ime.keyboardView.setShift(ShiftState.OFF);
                                final ViewGroup.LayoutParams layoutParams = searchView.getLayoutParams();
                                // The same 92 dp converted to pixels with the IME's density.
                                layoutParams.height = (int) (ime.getResources().getDisplayMetrics().density * 92.0f);
                                searchView.setLayoutParams(layoutParams);
                                searchView.bringToFront();
                                // setSearching(true) clears old results and scroll before the
                                // empty query is used to refresh results.
                                searchView.setSearching(true);
                                ime.searchQuery = "";
                                ime.refreshSearchResults();
                            }
                        }
                    }
                    return true;
                }
                if (!this.searching && this.footerBounds.contains(x, y)) {
                    final float width = this.getWidth();
                    final float buttonWidth = 50 * density;
                    // The left button covers x below 8 dp / 2 + 50 dp = 54 dp.
                    if (x < 8.0f * density / 2 + buttonWidth) {
                        final SearchCallbacks listener = this.listener;
                        if (listener != null) {
                            ((SytedorIME) listener).showLetterKeyboard();
                        }
                    }
                    else {
                        // Anything short of the last 50 dp is a tab.
                        if (!(x > width - buttonWidth)) {
                            // Category tab: scroll to the first column of that category.
                            final float tabsLeft = 56 * density;
                            // At density 1, with width 400 and 5 categories, each tab is (400 - 52
                            // - 56) / 5 = 58.4 px wide, so x = 200 gives (200 - 56) / 58.4 ≈ 2.47,
                            // tab 2.
                            final int tab = RangesKt.coerceIn((int) ((x - tabsLeft) / ((width - 52 * density - tabsLeft) / Math.max(1, this.categories.size()))), 0, this.categories.size() - 1);
                            final Iterator<WeightedList> iterator = this.cells.iterator();
                            WeightedList next;
                            do {
                                if (!iterator.hasNext()) {
                                    next = null;
                                    break;
                                }
                                next = iterator.next();
                            } while (next.category != tab);
                            final WeightedList list = next;
                            // A category with no entries has no column, so its tab does nothing.
                            if (list == null) {
                                return true;
                            }
                            // Places the category's first glyph 16 dp from the left edge, matching
                            // the layout's start.
                            final float lead = Math.max(0.0f, density * 16.0f - this.cellInset);
                            this.scrollOffset = RangesKt.coerceIn(list.offset - lead, 0.0f, this.maxScroll());
                            return true;
                        }
                        final SearchCallbacks listener = this.listener;
                        if (listener != null) {
                            ((SytedorIME) listener).deleteGrapheme();
                        }
                        if (this.hapticsEnabled) {
                            final HapticFeedback feedback = this.feedback;
                            if (feedback != null) {
                                feedback.performHaptic(this);
                            }
                        }
                        // One grapheme is deleted now, and a RepeatingAction is scheduled 450 ms
                        // later; ACTION_UP and ACTION_CANCEL remove it.
                        this.repeatHandler.postDelayed(this.pendingDelete = new RepeatingAction(this, 0), 450L);
                    }
                    return true;
                }
                Pair<EmojiEntry, RectF> hit;
                if (this.gridBounds.contains(x, y)) {
                    // Find the column under the touch, then the row inside it.
                    final float contentX = x + this.scrollOffset;
                    WeightedList hitColumn = null;
                    for (final WeightedList item : this.cells) {
                        final float columnLeft = item.offset;
                        if (contentX >= columnLeft && contentX < columnLeft + this.cellWidth) {
                            hitColumn = item;
                            break;
                        }
                    }
                    if (hitColumn != null) {
                        // Row comes from the distance below the grid top; getOrNull yields null
                        // for a row past the end of a short last column.
                        final int row = (int) ((y - this.gridBounds.top) / this.cellHeight);
                        final EmojiEntry entry = CollectionsKt.getOrNull(hitColumn.emojis, row);
                        if (entry != null) {
                            final float left = hitColumn.offset - this.scrollOffset;
                            final float top = this.gridBounds.top;
                            final float cellHeight = this.cellHeight;
                            final float right = this.cellWidth + left;
                            // Rectangle in view coordinates at the current scroll, used for the
                            // highlight and passed to the long-press task.
                            hit = new Pair<>(entry, new RectF(left, row * cellHeight + top, right, (row + 1) * cellHeight + top));
                        }
                        else {
                            hit = null;
                        }
                    }
                    else {
                        hit = null;
                    }
                }
                else {
                    hit = null;
                }
                if (hit != null) {
                    final EmojiEntry entry = hit.getFirst();
                    final RectF rect = hit.getSecond();
                    this.pressedEmoji = entry;
                    this.pressedBounds.set(rect);
                    // Only emojis with five variants get a long-press task, 350 ms out; a release
                    // before then removes it in ACTION_UP and commits a plain tap.
                    if (entry.tones.size() == 5) {
                        this.repeatHandler.postDelayed(this.pendingPress = new PressRunnable(this, entry, rect, 1), 350L);
                    }
                }
            }
            // Cancel clears every pending task and the popup without committing anything.
            case MotionEvent.ACTION_CANCEL -> {
                final PressRunnable pendingPress2 = this.pendingPress;
                if (pendingPress2 != null) {
                    this.repeatHandler.removeCallbacks(pendingPress2);
                }
                this.pendingPress = null;
                final RepeatingAction pendingDelete = this.pendingDelete;
                if (pendingDelete != null) {
                    this.repeatHandler.removeCallbacks(pendingDelete);
                }
                this.pendingDelete = null;
                this.pressedEmoji = null;
                this.tonePopupEmoji = null;
                this.scrolling = false;
                final VelocityTracker velocityTracker3 = this.velocityTracker;
                if (velocityTracker3 != null) {
                    velocityTracker3.recycle();
                }
                this.velocityTracker = null;
            }
            case MotionEvent.ACTION_UP -> {
                // Both pending tasks are removed first so neither runs after the finger lifts.
                final PressRunnable pendingPress3 = this.pendingPress;
                if (pendingPress3 != null) {
                    this.repeatHandler.removeCallbacks(pendingPress3);
                }
                this.pendingPress = null;
                final RepeatingAction pendingDelete2 = this.pendingDelete;
                if (pendingDelete2 != null) {
                    this.repeatHandler.removeCallbacks(pendingDelete2);
                }
                this.pendingDelete = null;
                final EmojiEntry tonePopupEmoji = this.tonePopupEmoji;
                if (tonePopupEmoji != null) {
                    // The popup choice becomes the default tone for later taps and drawing; slot 0
                    // commits the base emoji, slot n commits tones[n - 1].
                    this.getPrefs().edit().putInt("emojiTone", this.toneIndex).apply();
                    final int index = this.toneIndex;
                    this.commitEmoji(index == 0 ? tonePopupEmoji.emoji : tonePopupEmoji.tones.get(index - 1), tonePopupEmoji);
                    this.tonePopupEmoji = null;
                }
                else if (this.scrolling) {
                    final VelocityTracker velocityTracker4 = this.velocityTracker;
                    if (velocityTracker4 != null) {
                        // Velocity in pixels per second, negated because content moves against the
                        // finger; the fling is bounded to 0 through maxScroll and read back in
                        // computeScroll.
                        velocityTracker4.computeCurrentVelocity(1000);
                        this.scroller.fling((int) this.scrollOffset, 0, (int) -velocityTracker4.getXVelocity(), 0, 0, (int) this.maxScroll(), 0, 0);
                        this.postInvalidateOnAnimation();
                    }
                }
                else {
                    final EmojiEntry pressedEmoji = this.pressedEmoji;
                    if (pressedEmoji != null) {
                        // Plain tap: the stored tone is applied if the emoji has five variants.
                        final int tone = this.getTone();
                        String text;
                        if (tone > 0 && pressedEmoji.tones.size() == 5) {
                            text = pressedEmoji.tones.get(tone - 1);
                        }
                        else {
                            text = pressedEmoji.emoji;
                        }
                        this.commitEmoji(text, pressedEmoji);
                    }
                }
                // Each release path ends here, clearing the highlight and scroll flag and
                // releasing the tracker.
                this.pressedEmoji = null;
                this.scrolling = false;
                final VelocityTracker velocityTracker5 = this.velocityTracker;
                if (velocityTracker5 != null) {
                    velocityTracker5.recycle();
                }
                this.velocityTracker = null;
            }
        }
        this.invalidate();
        return true;
    }

    /** Types the emoji into the editor and counts one more use of it. */
    public final void commitEmoji(final String text, final EmojiEntry entry) {
        // Either a haptic when enabled or, otherwise, the standard key click through the
        // feedback's audio manager, never both.
        if (this.hapticsEnabled) {
            final HapticFeedback feedback = this.feedback;
            if (feedback != null) {
                feedback.performHaptic(this);
            }
        }
        else {
            final HapticFeedback feedback = this.feedback;
            if (feedback != null) {
                final AudioManager audioManager = feedback.audioManager;
                if (audioManager != null) {
                    audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                }
            }
        }
        final SearchCallbacks listener = this.listener;
        if (listener != null) {
            final SytedorIME sytedorIME = (SytedorIME) listener;
            final InputConnection currentInputConnection = sytedorIME.getCurrentInputConnection();
            if (currentInputConnection != null) {
                // The cursor lands after the inserted text; without an input connection nothing is
                // typed, but the IME state below is still reset.
                currentInputConnection.commitText(text, 1);
            }
            sytedorIME.driver.resetDriver();
            sytedorIME.clearComposition();
            sytedorIME.onTextCommitted(0, text);
        }
        // Usage is counted even without a listener, for the base emoji, never the tone variant.
        final HashMap usage = EmojiData.loadEmojiUsage(this.getPrefs());
        // Counts are Doubles; a missing emoji starts from 0, so its first use stores 1.0.
        final Double count = (Double) usage.get(entry.emoji);
        usage.put(entry.emoji, (count == null ? 0.0 : count) + 1);
        // The whole map is written back under EmojiUsage, entries joined by newlines and each
        // formatted by VietnameseTransformer; a limit of -1 keeps every entry.
        this.getPrefs().edit().putString("EmojiUsage", CollectionsKt.joinToString(usage.entrySet(), "\n", "", "", -1, "...", new VietnameseTransformer(1))).apply();
    }
}
