package app.tasks;

import android.graphics.RectF;

import keyboard.EmojiEntry;
import keyboard.SearchView;

/** A held emoji; kind 1, the only one, opens its skin-tone popup. */
public final class PressRunnable implements Runnable {
    public final SearchView view;
    public final EmojiEntry entry;
    public final RectF bounds;

    public PressRunnable(SearchView view, EmojiEntry entry, RectF bounds, int kind) {
        this.view = view; this.entry = entry; this.bounds = bounds;
    }

    @Override
    public void run() { SearchView.showTonePopup(view, entry, bounds); }
}
