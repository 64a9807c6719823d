/*
 * Implements an Android input method that sends each keystroke through a native engine
 * (SytedorDriver, keyed by driver.handle) and applies the engine's delete-and-insert results to the
 * current editor. Every edit the keyboard makes goes through applyKeyResult, replaceCurrentWord or
 * a direct InputConnection call, and then through onTextCommitted. That step keeps
 * textBeforeCursor and cursorPosition in step with the field, updates shift and schedules
 * updateSuggestions. The ASCII letters of the word being typed, with their tap points, drive
 * suggestions, auto-corrections, contraction fixes and shortcut expansions; space or sentence
 * punctuation commits them, and an immediate backspace reverts them. onUpdateSelection separates
 * the keyboard's own cursor moves from outside changes and resets all engine and word state on an
 * outside change, while a lazily built search panel can take letter, space and delete keys into an
 * emoji query.
 */
package app.sytedor.ime

import android.content.ComponentCallbacks2
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.icu.text.BreakIterator
import android.inputmethodservice.InputMethodService
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.InputType
import android.view.Choreographer
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import candidates.parseCandidate
import java.io.File
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern
import keyboard.ContractionTables
import keyboard.Diacritics
import keyboard.DiagnosticsLog
import keyboard.DictionaryProvider
import keyboard.DriverState
import keyboard.EmojiCategory
import keyboard.EmojiEntry
import keyboard.FrameStallMonitor
import keyboard.ImeCommandReceiver
import keyboard.ImeTask
import keyboard.InsetsListener
import keyboard.KeyKind
import keyboard.KeyResult
import keyboard.KeyboardCallbacks
import keyboard.KeyboardView
import keyboard.Layer
import keyboard.Prefs
import keyboard.ScoredWord
import keyboard.SearchCallbacks
import keyboard.SearchView
import keyboard.ShiftState
import keyboard.SuggestionItem
import keyboard.WordContextLookup
import support.Diagnostics
import support.keyboardSizing

/**
 * The keyboard view and the search panel call back into this class. onCreate must run before
 * anything reads driver, and onCreateInputView must run before anything touches keyboardView or
 * rootLayout.
 */
class SytedorIME : InputMethodService(), KeyboardCallbacks, SearchCallbacks {

    /**
     * An ImeCommandReceiver is constructed with this service as soon as the instance exists,
     * before onCreate runs, and is registered while the service lives.
     */
    private val commandReceiver = ImeCommandReceiver(this)

    /**
     * Runs posted ImeTask work later on the main thread's looper instead of inside the current
     * call.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // The native engine handle and the settings passed to it.
    lateinit var driver: DriverState

    private lateinit var rootLayout: FrameLayout
    lateinit var keyboardView: KeyboardView
    /**
     * Stays null until the Search key first opens the panel, and is set back to null on each
     * onCreateInputView.
     */
    @JvmField var searchView: SearchView? = null

    /**
     * InputType bits of the current field, copied in onStartInputView. They drive the
     * capitalization, password, URL/email and multi-line checks.
     */
    private var inputType = 0
    /**
     * The current field's imeOptions, used to choose the Return key's action and its label.
     */
    private var imeOptions = 0

    // A mirror of the text before the cursor; used to read the word tail and decide the
    // auto-capitalize shift.
    @JvmField var textBeforeCursor: String? = null
    /**
     * Time of the previous Shift tap in nowSeconds units. A second tap within 0.35 s locks caps.
     */
    private var lastShiftTapTime = 0.0
    /**
     * Time of the last plain space, or of a correction committed with a space. handleSpace turns a
     * second space within 0.6 s into ". ", and a value of 0.0 disables that.
     */
    private var lastSpaceTime = 0.0
    // The language to restore after leaving a field that forces English.
    private var savedLanguage: Int? = null

    /**
     * Cleared on an outside text change. Nothing else in this class adds to it.
     */
    private val typedWords = ArrayList<String>()
    // The latin letters of the word being typed.
    @JvmField val composingText = StringBuilder()
    // Tap points on letter keys for the word being typed; NaN when the point is unknown.
    private val tapXCoords = ArrayList<Float>()
    /**
     * Kept the same length as composingText: each appended letter adds one x and one y, and
     * deleteLastChar removes the last of each.
     */
    private val tapYCoords = ArrayList<Float>()
    // Letters of the word typed while shift was on, to detect ALL-CAPS input.
    private var typedLetterCount = 0
    /**
     * Engine candidates for the typed word from the last updateSuggestions pass. They are also
     * used to decide whether the typed word is a known key.
     */
    @JvmField var suggestionList: List<ScoredWord> = emptyList()
    /**
     * True when the pending suggestion should replace the typed word on the next space or sentence
     * punctuation.
     */
    @JvmField var autoCorrected = false
    /**
     * The replacement text and whether it is Vietnamese. commitPendingSuggestion passes both to
     * replaceCurrentWord.
     */
    @JvmField var pendingSuggestion: Pair<String, Boolean>? = null
    /** The last correction as (original word, inserted text); backspace reverts it. */
    private var pendingUndo: Pair<String, String>? = null
    /**
     * The lowercased word the user restored by backspacing a correction. While it equals the typed
     * letters, no engine correction, contraction fix or shortcut is offered again. Resets clear
     * it.
     */
    @JvmField var lastCorrectedWord: String? = null
    /**
     * Maps shortcut keys to expansions. A key is looked up with the lowercased typed letters.
     */
    @JvmField var textShortcuts: Map<String, String> = emptyMap()

    /**
     * The emoji search query while the search panel takes input. Letters are stored lowercased.
     */
    @JvmField var searchQuery = ""
    /**
     * The cursor offset as the keyboard tracks it, or -1 when the editor reported none. At -1,
     * onTextCommitted updates neither this value nor cursorHistory.
     */
    @JvmField var cursorPosition = -1
    // Cursor positions produced by the keyboard's own edits, so their selection updates are ignored.
    private val cursorHistory = ArrayList<Int>()

    // User settings (refreshed in onStartInputView).
    private var englishForWebFields = true
    private var autoCapitalize = true
    private var doubleSpacePeriod = true
    private var hapticsEnabled = true
    private var suggestionsEnabled = true
    private var autoCorrectEnabled = true
    /**
     * Set while the FrameStallMonitor frame callback is posted, so onStartInputView posts it only
     * once. onFinishInputView clears it.
     */
    @JvmField var frameCallbackPosted = false
    /**
     * Reset to 0 each time the frame callback is posted.
     */
    @JvmField var lastFrameMs = 0L
    /**
     * Coalesces edits. onTextCommitted posts one suggestion task only while this is false, and
     * updateSuggestions clears it and does nothing when it is already false.
     */
    private var pendingSuggestions = false
    /**
     * A single monitor instance, so removeFrameCallback in onFinishInputView removes the same
     * object that was posted.
     */
    private val frameCallback = FrameStallMonitor(this)

    /**
     * Loads a string resource using the device's system locales instead of the service's own,
     * keeping the rest of the configuration, so labels follow the phone's language.
     */
    private fun localized(resourceId: Int): String {
        val configuration = Configuration(resources.configuration)
        configuration.setLocales(Resources.getSystem().configuration.locales)
        return createConfigurationContext(configuration).getString(resourceId)
    }

    /** Runs text through the engine (or straight through in password fields) and applies the result. */
    fun typeText(text: String) {
        // Password fields bypass the engine, so their text is committed exactly as given, with
        // nothing deleted.
        val state = if (isPasswordField()) {
            KeyResult(0, text, false)
        } else {
            val now = nowSeconds()
            // Text longer than one char is inserted as is and the engine's word state is reset,
            // because typeChar takes a single Char.
            if (text.length != 1) {
                driver.resetDriver()
                KeyResult(0, text, false)
            } else {
                val out = SytedorDriver.typeChar(driver.handle, text[0], now)
                KeyResult(out[0].code, out.substring(2), out[1] == '\u0001')
            }
        }
        applyKeyResult(state)
    }

    /** Updates shift display, keeping caps-lock state out of auto-shift overrides. */
    fun updateShiftState(textBeforeCursor: String) {
        // Only auto-update shift while on the main letter layer — never on symbol/extra layers
        // or mid-caps-lock (which the user explicitly set).
        if (keyboardView.layer != Layer.LETTERS) return
        if (keyboardView.shift == ShiftState.LOCKED) return
        // These are the field's requested capitalization modes. If none is requested, or
        // auto-capitalize is off, a one-shot shift is cleared and nothing is set.
        val capChars = inputType and InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS != 0
        val capWords = inputType and InputType.TYPE_TEXT_FLAG_CAP_WORDS != 0
        val capSentences = inputType and InputType.TYPE_TEXT_FLAG_CAP_SENTENCES != 0
        if (!autoCapitalize || !(capChars || capWords || capSentences)) {
            if (keyboardView.shift == ShiftState.ON) keyboardView.shift = ShiftState.OFF
            return
        }
        // Read the character before the trailing spaces, ignoring the closing punctuation
        // a sentence end may carry (`"`, `”`, `’`, `'`, `)`, `]`).
        val trimmed = textBeforeCursor.replace(" ", "")
        // The start of the field and the start of a new line always count as sentence starts.
        var sentenceStart = textBeforeCursor.isEmpty() || textBeforeCursor.endsWith("\n")
        val closers = charArrayOf('"', '”', '’', '\'', ')', ']')
        var core = trimmed
        var i = core.length - 1
        while (i >= 0 && core[i] in closers) i--
        core = core.substring(0, i + 1)
        // Shift only after a space, so mid-word text such as "e." stays lowercase.
        if (!sentenceStart && textBeforeCursor.endsWith(" ") && core.isNotEmpty()) {
            // Example: "Done! " ends with a space and its core ends in '!', so shift turns on.
            // "Done!" without the space leaves sentenceStart false.
            sentenceStart = ".?!…".contains(core.last())
        }
        // Character-caps fields keep shift on for every letter, wherever the cursor is.
        if (capChars) {
            keyboardView.shift = ShiftState.ON
            return
        }
        // Word-caps fields turn shift on at the start of the field and after any space. Otherwise
        // only a sentence start turns shift on, and anything else turns it off.
        val newShift = if (capWords && (textBeforeCursor.isEmpty() || textBeforeCursor.endsWith(" "))) true else sentenceStart
        keyboardView.shift = if (newShift) ShiftState.ON else ShiftState.OFF
    }

    /**
     * Scores every emoji against the query and shows the best 80, using provider order to break
     * ties. Without a searchView it does nothing.
     */
    fun refreshSearchResults() {
        val sv = searchView ?: return
        // In Vietnamese mode the query shown in the panel goes through Diacritics.convert, so
        // typed letters display with their marks.
        val shownQuery = if (SytedorDriver.language(driver.handle) == 1) Diacritics.convert(searchQuery) else searchQuery
        var results: List<EmojiEntry> = emptyList()
        if (searchQuery.trim().isNotEmpty()) {
            val provider = DictionaryProvider.get(this)
            val query = searchQuery.lowercase(Locale.ROOT).trim()
            if (query.isNotEmpty()) {
                // Both the query and its Diacritics.convert form are tried, and each emoji keeps
                // its higher score from either.
                val variants = arrayListOf(query)
                val converted = Diacritics.convert(query)
                if (converted != query) variants.add(converted)
                // Each variant as (typed token, token folded to letters without marks).
                val variantTokens = variants.map { variant ->
                    variant.split(" ").filter { it.isNotEmpty() }.map { token ->
                        val lowered = token.lowercase(Locale.ROOT)
                        // Folding decomposes to NFD, strips combining marks and maps đ to d, so
                        // "mèo" folds to "meo". A token equal to its folded form counts as exact.
                        val decomposed = Normalizer.normalize(lowered, Normalizer.Form.NFD)
                        val folded = Pattern.compile("\\p{Mn}+").matcher(decomposed).replaceAll("").replace('đ', 'd')
                        Pair(token, folded)
                    }
                }
                val scored = ArrayList<Triple<Int, Int, EmojiEntry>>()
                provider.emojis.forEachIndexed { index, entry ->
                    var best = 0
                    for (tokens in variantTokens) {
                        // The whole folded query joined with single spaces. A keyword whose phrase
                        // equals it scores 100 if primary (kind 3), or 65 otherwise, before
                        // bonuses.
                        val phrase = tokens.joinToString(" ") { it.second }
                        // Every token must match some keyword; the score is the average.
                        val score = run {
                            var total = 0
                            for ((token, folded) in tokens) {
                                val exact = token == folded
                                var tokenBest = 0
                                for (keyword in entry.keywords) {
                                    val primary = keyword.kind == 3
                                    var points: Int
                                    if (keyword.phrase != phrase) {
                                        points = 0
                                        // Otherwise the token must be a prefix of one of the
                                        // keyword's words. A whole-word match scores 70 for a
                                        // primary keyword or 55 otherwise, a partial prefix scores
                                        // 45 or 30, and the loop stops at the first whole match.
                                        for (word in keyword.words) {
                                            if (!word.startsWith(folded)) continue
                                            val whole = word.length == folded.length
                                            points = maxOf(
                                                points,
                                                if (whole) (if (primary) 70 else 55) else (if (primary) 45 else 30)
                                            )
                                            if (whole) break
                                        }
                                    } else if (primary) {
                                        points = 100
                                    } else {
                                        points = 65
                                    }
                                    // A token found among the keyword's accented words gains 10,
                                    // and a marked token that is not found loses 40, which can
                                    // drop a weak match to zero or below. Primary keywords with
                                    // fewer than six words also gain 6 minus their word count.
                                    if (points > 0) {
                                        if (keyword.accentedWords.contains(token)) {
                                            points += 10
                                        } else if (!exact) {
                                            points -= 40
                                        }
                                        if (primary) points += maxOf(0, 6 - keyword.words.size)
                                        tokenBest = maxOf(tokenBest, points)
                                    }
                                }
                                // A single token with no positive match makes the whole variant
                                // score 0. Otherwise the score is the integer average, so tokens
                                // scoring 105 and 55 give 80.
                                if (tokenBest <= 0) return@run 0
                                total += tokenBest
                            }
                            total / tokens.size
                        }
                        best = maxOf(best, score)
                    }
                    // The final rank is twice the match score plus the entry's rank, so a score of
                    // 105 with rank 3 gives 213. Entries scoring 0 are left out.
                    if (best > 0) scored.add(Triple(best * 2 + entry.rank, index, entry))
                }
                // Sorts highest rank first, breaking ties by position in the provider's list so
                // results keep a stable order.
                scored.sortWith(compareByDescending<Triple<Int, Int, EmojiEntry>> { it.first }.thenBy { it.second })
                results = scored.take(80).map { it.third }
            }
        }
        sv.showResults(shownQuery, results)
    }

    /** Rebuilds the suggestion strip and the pending auto-correction for the word being typed. */
    fun updateSuggestions() {
        // Does nothing unless onTextCommitted has flagged new input since the last pass.
        // commitPendingSuggestion calls this first, so a commit decides on the latest text.
        if (!pendingSuggestions) return
        val started = SystemClock.elapsedRealtimeNanos()
        pendingSuggestions = false
        // Word features need the global setting, a composing field, collected ASCII letters and
        // letters before the cursor. Otherwise the else branch clears everything.
        if (KeyboardView.wordFeaturesEnabled && shouldComposeWords() && composingText.isNotEmpty() && currentWord().isNotEmpty()) {
            val typed = composingText.toString().lowercase(Locale.ROOT)
            val vietnamese = if (SytedorDriver.language(driver.handle) == 1) 1 else 0
            val keyRects = keyboardView.keyRects
            if (keyRects.labels.isNotEmpty()) {
                // Tap coordinates are sent only when every letter of the word has a known tap
                // point. A single NaN means the engine gets no coordinates at all.
                val hasTaps = tapXCoords.none { it.isNaN() }
                val xs = if (hasTaps) tapXCoords.toFloatArray() else null
                val ys = if (hasTaps) tapYCoords.toFloatArray() else null
                // Asks for up to six candidates for the lowercased letters, passing the key labels
                // and bounds of the current layout.
                val raw = SytedorDriver.candidates(typed, xs, ys, vietnamese, keyRects.labels, keyRects.bounds, 6)
                suggestionList = raw.map { parseCandidate(it) }
                // Engine auto-correction is considered only for words of three or more letters
                // with fewer than two typed under shift, and not for a word the user just undid.
                // The candidates are passed as tab-separated lines of key, text, Vietnamese flag
                // and score.
                autoCorrected = if (autoCorrectEnabled && typedLetterCount < 2 && lastCorrectedWord != typed && composingText.length >= 3) {
                    val lines = suggestionList.map { "${it.key}\t${it.text}\t${if (it.vietnamese) 1 else 0}\t${it.score}" }
                    SytedorDriver.shouldCorrect(typed, lines.toTypedArray())
                } else {
                    false
                }
                // When correcting, the top candidate becomes the replacement, with its first
                // letter capitalized if the typed word starts with a capital.
                val top = if (autoCorrected) suggestionList.firstOrNull() else null
                pendingSuggestion = if (top != null) Pair(matchWordCase(top.text), top.vietnamese) else null

                val word = currentWord()
                // The typed word as it appears on screen. It is all caps when every letter of a
                // word longer than one was typed with shift, e.g. "USA"; capitalized when the word
                // on screen starts with a capital; lowercase otherwise.
                val shown = if (typedLetterCount == composingText.length && composingText.length > 1) {
                    typed.uppercase(Locale.ROOT)
                } else if (word.firstOrNull()?.isUpperCase() == true) {
                    typed.substring(0, 1).uppercase(Locale.ROOT) + typed.substring(1)
                } else {
                    typed
                }

                // Capitalized-only table entries apply just to a word typed with a capital, and
                // other entries apply unless the key is listed as ambiguous. The replacement
                // follows the typed case (all caps or a leading capital) and is dropped when it
                // equals what was typed.
                if (autoCorrectEnabled && lastCorrectedWord != typed) {
                    val key = shown.lowercase(Locale.ROOT)
                    val fix: String? = run {
                        val fromCapitalized = ContractionTables.capitalizedCorrections[key]
                        var replacement: String
                        if (fromCapitalized != null) {
                            // These apply only to a word typed with a capital.
                            if (shown.firstOrNull()?.isUpperCase() != true) return@run null
                            replacement = fromCapitalized
                        } else {
                            val fromCorrections = ContractionTables.corrections[key]
                            if (fromCorrections == null || ContractionTables.ambiguous.contains(key)) return@run null
                            replacement = fromCorrections
                        }
                        if (shown.length > 1 && shown == shown.uppercase(Locale.ROOT)) {
                            return@run replacement.uppercase(Locale.ROOT)
                        }
                        if (shown.firstOrNull()?.isUpperCase() == true) {
                            replacement = replacement.substring(0, 1).uppercase(Locale.ROOT) + replacement.substring(1)
                        }
                        if (replacement == shown) null else replacement
                    }
                    if (fix != null) {
                        // The table fix overrides the engine's choice in English. In Vietnamese it
                        // overrides only when the engine's Vietnamese word score for the letters
                        // is below 10, so a word scoring 10 or more is left alone.
                        if (SytedorDriver.language(driver.handle) == 0 || SytedorDriver.wordScore(1, typed) < 10) {
                            pendingSuggestion = Pair(fix, false)
                            autoCorrected = true
                        }
                    }
                }
                // A text shortcut is checked last, so it overrides both earlier choices. Its
                // expansion is marked Vietnamese when the current language is Vietnamese.
                if (autoCorrectEnabled && lastCorrectedWord != typed) {
                    val expansion = textShortcuts[typed]
                    if (expansion != null) {
                        pendingSuggestion = Pair(expansion, SytedorDriver.language(driver.handle) == 1)
                        autoCorrected = true
                    }
                }

                val completions = if (suggestionsEnabled) {
                    SytedorDriver.completions(typed, vietnamese, 6).map { parseCandidate(it) }
                } else {
                    emptyList()
                }
                // The strip starts with the word as typed, then the correction if there is one,
                // then other items up to three in total, skipping case-insensitive duplicates.
                val current = currentWord()
                val items = arrayListOf(SuggestionItem(current, true))
                val seen = hashSetOf(current.lowercase(Locale.ROOT))
                val pending = pendingSuggestion
                if (pending != null && autoCorrected) {
                    val text = pending.first
                    if (!seen.contains(text.lowercase(Locale.ROOT))) {
                        seen.add(text.lowercase(Locale.ROOT))
                        items.add(SuggestionItem(text, isCorrection = true))
                    }
                }
                if (suggestionsEnabled) {
                    // A typed word the engine knows puts completions first.
                    val typedIsKnown = suggestionList.any { it.key == typed }
                    // Only candidates scoring above -9.0 are offered.
                    val likely = suggestionList.filter { it.score > -9.0 }
                    // Once three items exist, the loop keeps running but adds nothing more.
                    for (candidate in if (typedIsKnown) completions + likely else likely + completions) {
                        val text = matchWordCase(candidate.text)
                        if (items.size < 3) {
                            if (seen.contains(text.lowercase(Locale.ROOT))) continue
                            seen.add(text.lowercase(Locale.ROOT))
                            items.add(SuggestionItem(text))
                        }
                    }
                }
                // When only the typed word is left to show, its item is rebuilt with false as its
                // second argument.
                if (items.size == 1) {
                    val only = items[0]
                    items[0] = SuggestionItem(only.text, false, only.isCorrection)
                }
                // With suggestions off, the strip still appears while a correction is pending, so
                // the user can see what the separator will insert.
                keyboardView.suggestions = if (suggestionsEnabled || autoCorrected) items else emptyList()
            }
        } else {
            // When there is nothing to clear, the timing is still recorded before the early
            // return.
            if (suggestionList.isEmpty() && keyboardView.suggestions.isEmpty()) {
                Diagnostics.suggest = maxOf(Diagnostics.suggest, (SystemClock.elapsedRealtimeNanos() - started) / 1E06)
                return
            }
            suggestionList = emptyList()
            autoCorrected = false
            pendingSuggestion = null
            keyboardView.suggestions = emptyList()
        }
        // Diagnostics.suggest keeps the slowest pass in milliseconds until onTextCommitted logs
        // and zeroes it.
        Diagnostics.suggest = maxOf(Diagnostics.suggest, (SystemClock.elapsedRealtimeNanos() - started) / 1E06)
    }

    /** Records an edit in the mirrored text and schedules the follow-up work. */
    fun onTextCommitted(deleted: Int, text: String) {
        // Applies to the mirror the same delete-then-insert that was sent to the editor, clamping
        // the deletion to the mirror's length.
        val before = textBeforeCursor ?: ""
        var updated = before.dropLast(minOf(deleted, before.length)) + text
        // Bounds the mirror: once it passes 4000 chars, only the last 2000 are kept, which still
        // holds the word tail and sentence end read by shift and currentWord.
        if (updated.length > 4000) {
            updated = updated.takeLast(2000)
        }
        textBeforeCursor = updated
        // Example: with the cursor at 10, deleting three characters and inserting "abc " gives 7 +
        // 4 = 11. That position is recorded so onUpdateSelection can recognize it, and only the 12
        // most recent positions are kept.
        if (cursorPosition >= 0) {
            cursorPosition = maxOf(0, cursorPosition - deleted) + text.length
            cursorHistory.add(cursorPosition)
            if (cursorHistory.size > 12) {
                cursorHistory.removeAt(0)
            }
        }
        updateShiftState(updated)

        // Suggestions are built on a later main-thread pass.
        if (!pendingSuggestions) {
            pendingSuggestions = true
            mainHandler.post(ImeTask(this, 2))
        }
        // hold is the time between finger down and lift, and work is the time from lift until this
        // edit was recorded.
        if (Diagnostics.enabled) {
            val now = SystemClock.uptimeMillis()
            val hold = maxOf(0L, Diagnostics.lift - Diagnostics.fingerDown).toDouble()
            val work = maxOf(0L, now - Diagnostics.lift).toDouble()
            keyboardView.diagnostics =
                "finger down ${Diagnostics.fmt(hold)} · lift→text ${Diagnostics.fmt(work)} · read ${Diagnostics.fmt(Diagnostics.read)}\n" +
                "vibrations ${Diagnostics.vibrations} · touches ${Diagnostics.touches} · edits ${Diagnostics.edits}"

            DiagnosticsLog.writeDiagnostics(
                "key=${Diagnostics.lastKey} hold=${Diagnostics.fmt(hold)} work=${Diagnostics.fmt(work)} " +
                "read=${Diagnostics.fmt(Diagnostics.read)} vib=${Diagnostics.vibrations} late=${Diagnostics.lateVibrations} " +
                "delay=${Diagnostics.fmt(Diagnostics.maxVibeDelay)} touches=${Diagnostics.touches} edits=${Diagnostics.edits} suggest=${Diagnostics.fmt(Diagnostics.suggest)} " +
                "lang=${SytedorDriver.language(driver.handle)}"
            )
            // Counters are zeroed so that the next log line covers only the next edit.
            Diagnostics.vibrations = 0; Diagnostics.touches = 0; Diagnostics.edits = 0
            Diagnostics.lateVibrations = 0; Diagnostics.suggest = 0.0; Diagnostics.maxVibeDelay = 0.0; Diagnostics.read = 0.0
        }
    }

    /** Applies an engine result, skipping the part of the replacement that already matches the text. */
    fun applyKeyResult(result: KeyResult) {
        val before = textBeforeCursor
        var text = result.text
        var deleteCount = result.deleteCount
        // Example: the text ends in "ban" and the engine asks to delete 3 and insert "bán". The
        // first character already matches, so only 2 are deleted and "án" is committed. This is
        // skipped when the mirror is unknown or shorter than the delete count.
        if (deleteCount > 0 && before != null && before.length >= deleteCount) {
            val tail = before.takeLast(deleteCount)
            var same = 0
            while (same < tail.length && same < text.length && tail[same] == text[same]) same++
            deleteCount -= same
            text = text.substring(same)
        }
        val ic = currentInputConnection
        // The delete and insert are batched so the editor sees one change. With no connection
        // every call is skipped, but the mirror is still updated.
        ic?.beginBatchEdit()
        if (deleteCount > 0) ic?.deleteSurroundingText(deleteCount, 0)
        if (text.isNotEmpty()) ic?.commitText(text, 1)
        ic?.endBatchEdit()
        // Counts each deleted character plus one per insertion.
        Diagnostics.edits += deleteCount + (if (text.isNotEmpty()) 1 else 0)
        // A language change reported by the engine is saved to preferences and shown on the
        // keyboard.
        if (result.languageChanged) {
            saveLanguagePref()
            refreshKeyboardTheme()
        }
        // The mirror receives the reduced counts, matching what was actually sent to the editor.
        onTextCommitted(deleteCount, text)
    }

    /**
     * Applies keyboardHeightPx to the keyboard view, lays out its keys again and asks the root for
     * a new layout pass.
     */
    fun updateKeyboardHeight() {
        val params = keyboardView.layoutParams
        params.height = keyboardHeightPx()
        keyboardView.layoutParams = params
        keyboardView.layoutKeys()
        keyboardView.invalidate()
        rootLayout.requestLayout()
    }

    /** Replaces the typed word with the pending correction, if there is one. */
    fun commitPendingSuggestion(separator: String): Boolean {
        // Runs any pending suggestion pass first. It returns false when no correction is pending,
        // which lets the caller type the separator itself.
        updateSuggestions()
        if (!autoCorrected) return false
        val pending = pendingSuggestion ?: return false
        replaceCurrentWord(pending.first, pending.second, true, separator)
        return true
    }

    fun deleteLastChar() {
        // Keeps the composition, its tap lists and the shifted-letter count in step with the one
        // letter about to be removed.
        if (composingText.isNotEmpty()) {
            composingText.setLength(composingText.length - 1)
            tapXCoords.removeAt(tapXCoords.size - 1)
            tapYCoords.removeAt(tapYCoords.size - 1)
            typedLetterCount = minOf(typedLetterCount, composingText.length)
        }
        val before = textBeforeCursor ?: ""
        // A multi-unit character (such as an emoji) is deleted whole.
        if (before.isNotEmpty() && composingText.isEmpty() && !before.last().isLetterOrDigit()) {
            // Looks for the last grapheme within at most the final 40 chars. Only a cluster
            // spanning more than one UTF-16 unit is deleted directly, with the engine reset;
            // otherwise the engine's backspace handles it.
            val tail = before.takeLast(40)
            val iterator = BreakIterator.getCharacterInstance()
            iterator.setText(tail)
            val end = tail.length
            val start = iterator.preceding(end)
            val count = if (start == BreakIterator.DONE) 1 else end - start
            if (count > 1) {
                currentInputConnection?.deleteSurroundingText(count, 0)
                driver.resetDriver()
                onTextCommitted(count, "")
                return
            }
        }
        // Everything else goes through the engine's backspace, whose packed result is applied the
        // same way as a typed key's.
        val out = SytedorDriver.backspace(driver.handle, nowSeconds())
        applyKeyResult(KeyResult(out[0].code, out.substring(2), out[1] == '\u0001'))
    }

    /**
     * Shows the panel at the keyboard's height in place of the keyboard and leaves query mode, so
     * keys go back to normal typing. The keyboard is made INVISIBLE, not GONE, so it keeps its
     * layout space.
     */
    fun showSearchPanel() {
        val sv = searchView ?: return
        KeyboardView.pendingSearch = null
        updateKeyboardHeight()
        keyboardView.visibility = View.INVISIBLE
        sv.visibility = View.VISIBLE
        val params = sv.layoutParams
        params.height = keyboardHeightPx()
        sv.layoutParams = params
        sv.searching = false
    }

    /** Capitalizes the first letter when the word being typed starts with a capital. */
    fun matchWordCase(text: String): String {
        // Only the first letter is raised, so with "Teh" typed the candidate "the" becomes "The".
        if (currentWord().firstOrNull()?.isUpperCase() == true) {
            return text.substring(0, 1).uppercase(Locale.ROOT) + text.substring(1)
        }
        return text
    }

    /**
     * Ends the current word by dropping its letters, taps and any pending correction, and empties
     * the strip once the view exists. The engine's own state is not reset here.
     */
    fun clearComposition() {
        composingText.setLength(0)
        tapXCoords.clear()
        tapYCoords.clear()
        typedLetterCount = 0
        suggestionList = emptyList()
        autoCorrected = false
        pendingSuggestion = null
        if (::keyboardView.isInitialized) {
            keyboardView.suggestions = emptyList()
        }
    }

    /**
     * Leaves the search panel by hiding it completely, returns to the letter layer and recomputes
     * shift from the mirror.
     */
    fun showLetterKeyboard() {
        KeyboardView.pendingSearch = null
        updateKeyboardHeight()
        searchView?.visibility = View.GONE
        keyboardView.visibility = View.VISIBLE
        keyboardView.layer = Layer.LETTERS
        updateShiftState(textBeforeCursor ?: "")
    }

    /** Deletes the whole character before the cursor. */
    fun deleteGrapheme() {
        // Unlike deleteLastChar, this always deletes one whole grapheme directly and resets both
        // the engine and the composition. A flag emoji of four UTF-16 units goes in one step, and
        // it falls back to one unit when the mirror is empty or no boundary is found.
        val before = textBeforeCursor ?: ""
        var count = 1
        if (before.isNotEmpty()) {
            val tail = before.takeLast(40)
            val iterator = BreakIterator.getCharacterInstance()
            iterator.setText(tail)
            val end = tail.length
            val start = iterator.preceding(end)
            if (start != BreakIterator.DONE) count = end - start
        }
        currentInputConnection?.deleteSurroundingText(count, 0)
        driver.resetDriver()
        clearComposition()
        onTextCommitted(count, "")
    }

    /** Suggestions and corrections apply only to plain text fields that allow them. */
    fun shouldComposeWords(): Boolean {
        // Returns false for fields with the no-suggestions flag, for non-text classes, and for
        // URL, email and password fields.
        if (inputType and InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS != 0) return false
        if (inputType and InputType.TYPE_MASK_CLASS != InputType.TYPE_CLASS_TEXT) return false
        return !isUrlOrEmailField() && !isPasswordField()
    }

    /** The letters right before the cursor. */
    fun currentWord(): String {
        // Walks back over letters only, so "it's" gives "s" and "hello world" gives "world". Text
        // ending in a space or a digit gives "".
        val before = textBeforeCursor ?: ""
        var start = before.length
        while (start > 0 && before[start - 1].isLetter()) start--
        return before.substring(start)
    }

    fun keyboardHeightPx(): Int {
        // Uses compact sizing in landscape when the smallest width is under 600 dp. The height is
        // three rows plus the bottom row and insets, scaled by density: rows of 50, insets of 8
        // and 4 and a bottom row of 50 at density 2.0 give (150+8+4+50)×2 = 424 px.
        val sizing = keyboardSizing(
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                resources.configuration.smallestScreenWidthDp < 600
        )
        return ((3 * sizing.rowHeight + sizing.topInset + sizing.bottomInset + sizing.bottomRowHeight) *
            resources.displayMetrics.density).toInt()
    }

    /**
     * Follows the system night-mode flag in the current configuration.
     */
    fun isDarkTheme(): Boolean =
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * On a configuration change, resizes and recolors the keyboard once the view exists.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (::keyboardView.isInitialized) {
            updateKeyboardHeight()
            refreshKeyboardTheme()
        }
    }

    /**
     * Creates the engine state first, points the log at the app's files directory and restores the
     * saved language, falling back to 1 (Vietnamese). It then starts two background ImeTasks.
     */
    override fun onCreate() {
        super.onCreate()
        driver = DriverState()
        DiagnosticsLog.logFile = File(filesDir, "keyboard-log.txt")
        SytedorDriver.setLanguage(driver.handle, Prefs.get(this).getInt("Language", 1))
        Thread(ImeTask(this, 0)).start()
        Thread(ImeTask(this, 1)).start()
        val filter = IntentFilter(ImeCommandReceiver.ACTION)
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(commandReceiver, filter, RECEIVER_EXPORTED)
        else registerReceiver(commandReceiver, filter)
    }

    /**
     * Each call builds a fresh view tree whose background follows the theme, with window insets
     * handled by an InsetsListener.
     */
    override fun onCreateInputView(): View {
        KeyboardView.pendingSearch = null
        rootLayout = FrameLayout(this)
        rootLayout.setBackgroundColor(if (isDarkTheme()) 0xFF2B2B2D.toInt() else 0xFFD1D4DA.toInt())
        rootLayout.setOnApplyWindowInsetsListener(InsetsListener())
        keyboardView = KeyboardView(this)
        keyboardView.listener = this
        keyboardView.wordContext = WordContextLookup(this, 3)
        rootLayout.addView(keyboardView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, keyboardHeightPx()))
        // The search panel is built when search is first opened.
        searchView = null
        return rootLayout
    }

    /**
     * Frees the native engine before the service is torn down. driver.handle must not be used
     * after this.
     */
    override fun onDestroy() {
        unregisterReceiver(commandReceiver)
        SytedorDriver.destroy(driver.handle)
        super.onDestroy()
    }

    /** This keyboard never covers the app screen with a fullscreen candidate panel. */
    override fun onEvaluateFullscreenMode(): Boolean = false

    /**
     * Stops the frame-stall monitor and flushes the diagnostics log when the keyboard hides.
     */
    override fun onFinishInputView(finishingInput: Boolean) {
        frameCallbackPosted = false
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        DiagnosticsLog.flushRelease()
        super.onFinishInputView(finishingInput)
    }

    /** Starts an editor session and reloads the text and state around the cursor. */
    override fun onStartInputView(info: EditorInfo, restarting: Boolean) {
        // Closes a visible search panel, and drops a leftover pending search unless the panel is
        // still in query mode.
        super.onStartInputView(info, restarting)
        if (searchView?.visibility == View.VISIBLE) showLetterKeyboard()
        if (KeyboardView.pendingSearch != null) {
            val sv = searchView
            if (sv == null || !sv.searching) {
                KeyboardView.pendingSearch = null
                updateKeyboardHeight()
            }
        }
        // Settings are reloaded on every start, so changes made elsewhere apply to the next field.
        loadSettings()
        inputType = info.inputType
        imeOptions = info.imeOptions
        driver.resetDriver()

        // Password fields, and web or email fields when so set, are typed in English.
        if (!isPasswordField() && (!isUrlOrEmailField() || !englishForWebFields)) {
            // In a normal field, a language saved by an earlier forced-English field is restored
            // and the saved value is cleared.
            val saved = savedLanguage
            if (saved != null) {
                SytedorDriver.setLanguage(driver.handle, saved)
                savedLanguage = null
            }
        } else {
            // The current language is saved only once, so moving through several English-only
            // fields never overwrites it with 0.
            if (savedLanguage == null) savedLanguage = SytedorDriver.language(driver.handle)
            SytedorDriver.setLanguage(driver.handle, 0)
        }

        // The text and cursor are reread from the new field and the word state is cleared before
        // shift is computed from that text.
        readTextBeforeCursor()
        // A negative initial selection means the position is unknown, which turns cursor tracking
        // off until onUpdateSelection reports one.
        cursorPosition = if (info.initialSelStart < 0) -1 else info.initialSelStart
        cursorHistory.clear()
        clearComposition()
        updateShiftState(textBeforeCursor ?: "")
        refreshKeyboardTheme()

        // The background task with code 1 runs again only for a new input, not when the same one
        // restarts.
        if (!restarting) {
            Thread(ImeTask(this, 1)).start()
        }

        // Posted at most once per visible session. onFinishInputView clears the flag.
        if (Diagnostics.enabled && !frameCallbackPosted) {
            frameCallbackPosted = true
            lastFrameMs = 0L
            Choreographer.getInstance().postFrameCallback(frameCallback)
        }
        if (Diagnostics.enabled) {
            DiagnosticsLog.writeDiagnostics("open: haptics=${keyboardView.haptics} inputType=${info.inputType} ime=${info.imeOptions} width=${resources.configuration.screenWidthDp}")
        }
    }

    /**
     * Under memory pressure, the diagnostics log records the level and flushes.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (Diagnostics.enabled && level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            DiagnosticsLog.writeDiagnostics("memory warning (level $level)")
            DiagnosticsLog.flushRelease()
        }
    }

    /**
     * Decides whether a selection change came from the keyboard's own edits or from outside, and
     * resets everything in the latter case.
     */
    override fun onUpdateSelection(
        oldSelStart: Int, oldSelEnd: Int, newSelStart: Int, newSelEnd: Int,
        candidatesStart: Int, candidatesEnd: Int
    ) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd)
        if (!::keyboardView.isInitialized) return

        // A position produced by the keyboard's own edit is not an outside change.
        val seenIndex = if (newSelStart == newSelEnd) cursorHistory.indexOf(newSelStart) else -1
        if (seenIndex >= 0) {
            val recentEdits = cursorHistory.subList(0, seenIndex + 1)
            recentEdits.clear()
            return
        }
        // The currently tracked position also counts as the keyboard's own.
        if (newSelStart == newSelEnd && newSelStart == cursorPosition) return
        if (Diagnostics.enabled) {
            DiagnosticsLog.writeDiagnostics("reset: text changed outside the keyboard (cursor moved, or the app changed it)")
        }
        // Any other change invalidates the engine, word, undo and cursor state, so all of them are
        // reset and the mirror is reread.
        driver.resetDriver()
        clearComposition()
        pendingUndo = null; lastCorrectedWord = null
        typedWords.clear(); cursorHistory.clear()
        readTextBeforeCursor()
        cursorPosition = newSelStart
        updateShiftState(textBeforeCursor ?: "")
        refreshKeyboardTheme()
    }

    /** Secure fields must not become suggestion, learning, or diagnostic input. */
    internal fun isPasswordField(): Boolean {
        // Covers the text password variations and numeric password fields. Fields of other classes
        // are never treated as passwords.
        val cls = inputType and InputType.TYPE_MASK_CLASS
        val variation = inputType and InputType.TYPE_MASK_VARIATION
        if (cls == InputType.TYPE_CLASS_TEXT) {
            return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                    variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                    variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
        }
        if (cls == InputType.TYPE_CLASS_NUMBER) {
            return variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        return false
    }

    private fun isUrlOrEmailField(): Boolean {
        // Only text-class fields can count as URL or email fields.
        if (inputType and InputType.TYPE_MASK_CLASS != InputType.TYPE_CLASS_TEXT) return false
        return when (inputType and InputType.TYPE_MASK_VARIATION) {
            InputType.TYPE_TEXT_VARIATION_URI,
            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS -> true
            else -> false
        }
    }

    /**
     * Resets like the outside-change path in onUpdateSelection, but keeps typedWords,
     * cursorHistory and cursorPosition.
     */
    fun resetInputState() {
        driver.resetDriver()
        clearComposition()
        pendingUndo = null
        lastCorrectedWord = null
        readTextBeforeCursor()
        updateShiftState(textBeforeCursor ?: "")
    }

    /**
     * Routes every key: in query mode to the search query, otherwise through the punctuation, em
     * dash and correction rules and then the engine.
     */
    override fun onEvent(kind: KeyKind) {
        // While the search panel takes input, keys edit the search query.
        if (searchView?.searching == true) {
            var handled = true
            when {
                // Letters are lowercased, and a space is never leading or doubled. Return or
                // Search leaves query mode.
                kind is KeyKind.InsertText -> searchQuery += kind.value.lowercase(Locale.ROOT)
                kind == KeyKind.Space -> {
                    if (searchQuery.isNotEmpty() && !searchQuery.endsWith(" ")) searchQuery += " "
                }
                kind == KeyKind.Delete -> {
                    if (searchQuery.isNotEmpty()) searchQuery = searchQuery.dropLast(1)
                }
                kind == KeyKind.Return || kind == KeyKind.Search -> {
                    showSearchPanel()
                    return
                }
                else -> handled = false
            }
            // Keys not handled above, such as Shift or layer switches, fall through to normal
            // handling even while searching.
            if (handled) {
                // Drops a one-shot shift after each query key so that it does not stay on.
                if (keyboardView.shift == ShiftState.ON) keyboardView.shift = ShiftState.OFF
                refreshSearchResults()
                return
            }
        }
        // Diagnostics record only the kind of key, not the typed text.
        if (Diagnostics.enabled) {
            Diagnostics.lastKey = when {
                kind is KeyKind.InsertText -> if (kind.value[0].isLetter()) "letter" else "symbol"
                kind == KeyKind.Space -> "space"
                kind == KeyKind.Delete -> "delete"
                kind == KeyKind.Return -> "return"
                else -> "other"
            }
        }

        when (kind) {
            is KeyKind.InsertText -> {
                val value = kind.value
                // Punctuation typed after a word and a space replaces that space.
                if (!isPasswordField() && value.length == 1 && ".,?!:;)\"".contains(value[0])) {
                    // Example: "Hello " followed by "," gives "Hello,". A ")" replaces the space
                    // only when the line has an unclosed "(", and '"' only when the line has an
                    // odd number of quotes, so opening marks keep their space; nothing is replaced
                    // after a newline or a double space.
                    val before0 = textBeforeCursor
                    if (before0 != null && before0.endsWith(" ") && before0.length >= 2) {
                        val previous = before0[before0.length - 2]
                        if (previous != '\n' && previous != ' ') {
                            val lastSegment = before0.substringAfterLast('\n')
                            if (value == ")") {
                                if (lastSegment.count { it == '(' } > lastSegment.count { it == ')' }) deleteLastChar()
                            } else if (value == "\"") {
                                if (lastSegment.count { it == '"' } % 2 == 1) deleteLastChar()
                            } else {
                                deleteLastChar()
                            }
                        }
                    }
                }

                val before = textBeforeCursor ?: ""
                // Two hyphens in a word field become an em dash, so "a-" followed by "-" gives
                // "a—". Text already ending in "--" is left alone.
                if (value == "-" && before.endsWith("-") && !before.endsWith("--") && shouldComposeWords()) {
                    deleteLastChar()
                    clearComposition()
                    typeText("—")
                    return
                }
                pendingUndo = null

                // Sentence punctuation ends the word, applying a pending correction first.
                if (listOf(".", ",", "?", "!").contains(value) && composingText.isNotEmpty() && commitPendingSuggestion(value)) {
                    // The method returns here when a correction was committed with the punctuation
                    // as its separator. A comma skips the extra shift update.
                    if (value != ",") updateShiftState(textBeforeCursor ?: "")
                    return
                }

                val c = value[0]
                // Only ASCII letters, up to 30 of them, join the composition. The view's last tap
                // point is consumed so it is not reused, and any other character ends the word.
                if (c.isLetter() && c < '\u0080' && composingText.length < 30) {
                    composingText.append(c)
                    val tap = keyboardView.lastTapPoint ?: Pair(Float.NaN, Float.NaN)
                    keyboardView.lastTapPoint = null
                    tapXCoords.add(tap.first)
                    tapYCoords.add(tap.second)
                    if (keyboardView.layer == Layer.LETTERS && keyboardView.shift != ShiftState.OFF) typedLetterCount++
                } else {
                    clearComposition()
                }
                // Letters are uppercased whenever shift is ON or LOCKED on the letter layer. A
                // one-shot ON turns off before the edit, so the shift the edit recomputes stays.
                val out = if (keyboardView.layer == Layer.LETTERS && keyboardView.shift != ShiftState.OFF) {
                    value.uppercase(Locale.ROOT)
                } else {
                    value
                }
                if (keyboardView.shift == ShiftState.ON) keyboardView.shift = ShiftState.OFF
                typeText(out)
                // An apostrophe typed on another layer returns the keyboard to letters.
                if (keyboardView.layer != Layer.LETTERS && value == "'") keyboardView.layer = Layer.LETTERS
            }
            KeyKind.Space -> {
                // A pending correction is committed with a space as its separator. Otherwise the
                // space is handled normally, and either way the word ends.
                if (!commitPendingSuggestion(" ")) handleSpace()
                clearComposition()
            }
            KeyKind.Return -> {
                // Entering a new line ends the current word.
                clearComposition()
                // Multi-line fields and fields without an action get a newline. Other fields run
                // their editor action, with the engine reset first.
                val action = imeOptions and EditorInfo.IME_MASK_ACTION
                val multiline = imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0 ||
                        inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE != 0
                if (multiline || action == EditorInfo.IME_ACTION_NONE ||
                    action == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    typeText("\n")
                } else {
                    driver.resetDriver()
                    currentInputConnection?.performEditorAction(imeOptions and EditorInfo.IME_MASK_ACTION)
                }
            }
            KeyKind.Delete -> {
                // Right after a correction, backspace restores the original word.
                val undo = pendingUndo
                // Undo works only while the text still ends with exactly what the correction
                // inserted, separator included. If "teh" was corrected to "the ", backspace gives
                // "teh" with no space, and recording lastCorrectedWord stops that word from being
                // corrected again.
                if (undo != null) {
                    val before = textBeforeCursor ?: ""
                    val inserted = undo.second
                    if (before.endsWith(inserted)) {
                        pendingUndo = null
                        val ic = currentInputConnection
                        ic?.beginBatchEdit()
                        ic?.deleteSurroundingText(inserted.length, 0)
                        ic?.commitText(undo.first, 1)
                        ic?.endBatchEdit()
                        driver.resetDriver()
                        lastCorrectedWord = undo.first.lowercase(Locale.ROOT)
                        clearComposition()
                        onTextCommitted(inserted.length, undo.first)
                        return
                    }
                }
                pendingUndo = null
                deleteLastChar()
            }
            KeyKind.Shift -> {
                // A LOCKED shift always turns off, and a second tap within 0.35 s locks; otherwise
                // the tap toggles. Taps at 10.00 s and 10.20 s lock caps.
                val now = nowSeconds()
                val current = keyboardView.shift
                keyboardView.shift = when {
                    current == ShiftState.LOCKED -> ShiftState.OFF
                    now - lastShiftTapTime < 0.35 -> ShiftState.LOCKED
                    current == ShiftState.ON -> ShiftState.OFF
                    else -> ShiftState.ON
                }
                lastShiftTapTime = now
            }
            is KeyKind.SwitchLayer -> keyboardView.layer = kind.layer
            KeyKind.Language -> {
                // A manual switch clears savedLanguage, so leaving an English-only field does not
                // undo the user's choice.
                pendingUndo = null
                SytedorDriver.manualSwitch(driver.handle, nowSeconds())
                savedLanguage = null
                saveLanguagePref()
                refreshKeyboardTheme()
            }
            // Uses switchToNextInputMethod from API 28 onward. Older versions show the system
            // input method picker.
            KeyKind.NextKeyboard ->
                if (Build.VERSION.SDK_INT >= 28) switchToNextInputMethod(false)
                else (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showInputMethodPicker()
            KeyKind.Search -> {
                // Opens as a panel covering the keyboard.
                clearComposition()
                driver.resetDriver()
                // The panel is created only once and added over the keyboard. Its colors, haptics
                // and feedback are copied from the keyboard on every open.
                var panel = searchView
                if (panel == null) {
                    panel = SearchView(this)
                    panel.listener = this
                    rootLayout.addView(panel, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, keyboardHeightPx()))
                    searchView = panel
                }
                panel.dark = keyboardView.dark
                panel.haptics = keyboardView.haptics
                panel.feedback = keyboardView.feedback
                // Categories are built on the first open: a Frequently Used section that starts
                // empty, then sections selected by SearchView.byGroup, each titled in Vietnamese
                // or English according to panel.vietnamese. Later opens only reset the panel.
                if (panel.categories.isNotEmpty()) {
                    panel.resetToDefault()
                } else {
                    val provider = DictionaryProvider.get(panel.context)
                    val emojis = provider.emojis
                    val sections = listOf(
                        Pair(Triple("Dùng thường xuyên", "Frequently Used", R.drawable.ic_cat_recent), emptyList<EmojiEntry>()),
                        Pair(Triple("Mặt cười & người", "Smileys & People", R.drawable.ic_cat_smileys), SearchView.byGroup(emojis, 0, 1)),
                        Pair(Triple("Động vật & thiên nhiên", "Animals & Nature", R.drawable.ic_cat_animals), SearchView.byGroup(emojis, 3)),
                        Pair(Triple("Đồ ăn & thức uống", "Food & Drink", R.drawable.ic_cat_food), SearchView.byGroup(emojis, 4)),
                        Pair(Triple("Hoạt động", "Activity", R.drawable.ic_cat_activity), SearchView.byGroup(emojis, 6)),
                        Pair(Triple("Du lịch & địa điểm", "Travel & Places", R.drawable.ic_cat_places), SearchView.byGroup(emojis, 5)),
                        Pair(Triple("Đồ vật", "Objects", R.drawable.ic_cat_objects), SearchView.byGroup(emojis, 7)),
                        Pair(Triple("Biểu tượng", "Symbols", R.drawable.ic_cat_symbols), SearchView.byGroup(emojis, 8)),
                        Pair(Triple("Cờ", "Flags", R.drawable.ic_cat_flags), SearchView.byGroup(emojis, 9))
                    )
                    panel.categories = sections.map { (titles, entries) ->
                        EmojiCategory(if (panel.vietnamese) titles.first else titles.second, titles.third, entries)
                    }
                    panel.resetToDefault()
                    panel.refreshRecent()
                }
                showSearchPanel()
            }
        }
    }

    fun loadSettings() {
        // Pushes the engine settings to the native engine in one configure call, then sets the
        // Telex style. The pause after a manual switch is 5.0 when enabled, else 0.0.
        val prefs = Prefs.get(this)
        driver.autoSwitch = readFlag(prefs, "AutoSwitchByTyping")
        driver.pauseAfterManual = if (readFlag(prefs, "PauseAutoAfterManual")) 5.0 else 0.0
        driver.modernOrthography = readFlag(prefs, "ModernOrthography")
        driver.telexStyle = prefs.getInt("TelexStyle", 0)
        driver.spelling = readFlag(prefs, "Spelling")
        driver.restoreIfInvalid = readFlag(prefs, "RestoreIfInvalidWord")
        SytedorDriver.configure(
            driver.handle, driver.autoSwitch, driver.pauseAfterManual,
            driver.spelling, driver.restoreIfInvalid, driver.modernOrthography
        )
        SytedorDriver.setTelexStyle(driver.telexStyle)
        englishForWebFields = readFlag(prefs, "EnglishForWebFields")
        autoCapitalize = readFlag(prefs, "AutoCapitalize")
        doubleSpacePeriod = readFlag(prefs, "DoubleSpacePeriod")
        hapticsEnabled = readFlag(prefs, "Haptics")
        suggestionsEnabled = readFlag(prefs, "Suggestions")
        autoCorrectEnabled = readFlag(prefs, "AutoCorrect")
        // Word features switch off only when both suggestions and auto-correct are off. This flag
        // is shared on KeyboardView.
        KeyboardView.wordFeaturesEnabled = suggestionsEnabled || autoCorrectEnabled
        Diagnostics.enabled = readFlag(prefs, "KeyboardDiagnostics")
        keyboardView.diagnostics = if (Diagnostics.enabled) localized(R.string.diagnostics_title) else null
        keyboardView.haptics = hapticsEnabled
        // From API 28 the globe key appears only when the system offers switching. Before API 28
        // it always appears.
        keyboardView.showsGlobe = if (Build.VERSION.SDK_INT >= 28) shouldOfferSwitchingToNextInputMethod() else true
        updateKeyboardHeight()
    }

    fun readTextBeforeCursor() {
        // Reads up to 2000 chars before the cursor into the mirror, which becomes null with no
        // connection, and records the read time in ms.
        val started = SystemClock.elapsedRealtimeNanos()
        textBeforeCursor = currentInputConnection?.getTextBeforeCursor(2000, 0)?.toString()
        Diagnostics.read = (SystemClock.elapsedRealtimeNanos() - started) / 1E06
    }

    fun refreshKeyboardTheme() {
        // Theme colors, language labels and the Return key label all follow the current state. The
        // Return key gets a label only in single-line fields without the no-enter-action flag.
        keyboardView.dark = isDarkTheme()
        rootLayout.setBackgroundColor(if (isDarkTheme()) 0xFF2B2B2D.toInt() else 0xFFD1D4DA.toInt())
        keyboardView.languageTitle = if (SytedorDriver.language(driver.handle) == 1) "Tiếng Việt" else "English"
        keyboardView.languageShort = if (SytedorDriver.language(driver.handle) == 1) "VI" else "EN"
        val options = imeOptions
        // Go, Search, Send and Done are shown blue, Next gets a label but not blue, and any other
        // action gets no label.
        val (returnTitle, returnIsBlue) =
            if (options and EditorInfo.IME_FLAG_NO_ENTER_ACTION == 0 && inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE == 0) {
                when (options and EditorInfo.IME_MASK_ACTION) {
                    EditorInfo.IME_ACTION_GO -> Pair<String?, Boolean>(localized(R.string.action_go), true)
                    EditorInfo.IME_ACTION_SEARCH -> Pair<String?, Boolean>(localized(R.string.action_search), true)
                    EditorInfo.IME_ACTION_SEND -> Pair<String?, Boolean>(localized(R.string.action_send), true)
                    EditorInfo.IME_ACTION_NEXT -> Pair<String?, Boolean>(localized(R.string.action_next), false)
                    EditorInfo.IME_ACTION_DONE -> Pair<String?, Boolean>(localized(R.string.action_done), true)
                    else -> Pair<String?, Boolean>(null, false)
                }
            } else {
                Pair<String?, Boolean>(null, false)
            }
        keyboardView.returnTitle = returnTitle
        keyboardView.returnIsBlue = returnIsBlue
        searchView?.dark = keyboardView.dark
        // Search results are recomputed so that a language change also updates the shown query.
        if (searchView?.searching == true) refreshSearchResults()
    }

    /** Replaces the word before the cursor and follows the replacement's language when auto-switch is on. */
    fun replaceCurrentWord(replacement: String, vietnamese: Boolean, undoable: Boolean, separator: String) {
        // Deletes only the letters before the cursor, then inserts the replacement followed by the
        // separator, so "teh" with "the" and " " becomes "the ".
        val typed = currentWord()
        val inserted = replacement + separator
        val ic = currentInputConnection
        ic?.beginBatchEdit()
        if (typed.isNotEmpty()) ic?.deleteSurroundingText(typed.length, 0)
        ic?.commitText(inserted, 1)
        ic?.endBatchEdit()
        // Counts the deleted letters plus one insertion.
        Diagnostics.edits += typed.length + 1
        driver.resetDriver()
        // With auto-switch on, a replacement in the other language switches the engine, saves the
        // choice and updates the labels.
        if ((SytedorDriver.language(driver.handle) == 1) != vietnamese) {
            if (driver.autoSwitch) {
                SytedorDriver.setLanguage(driver.handle, if (vietnamese) 1 else 0)
                saveLanguagePref()
                refreshKeyboardTheme()
            }
        }
        // Records (typed word, inserted text) for undo only when asked. Setting lastSpaceTime
        // after a space separator lets a quick second space still make ". ".
        pendingUndo = if (undoable) Pair(typed, inserted) else null
        lastSpaceTime = if (separator == " ") nowSeconds() else 0.0
        clearComposition()
        onTextCommitted(typed.length, inserted)
    }

    fun saveLanguagePref() {
        // Persists the engine's current language, which onCreate reads back.
        Prefs.get(this).edit().putInt("Language", SytedorDriver.language(driver.handle)).apply()
    }

    /** Types a space; a quick second space after a word becomes ". ". */
    fun handleSpace() {
        val before = textBeforeCursor ?: ""
        // Example: "word " followed by a second space within 0.6 s gives "word. ". lastSpaceTime
        // is then set to 0, so a third space stays plain. This never applies in password fields or
        // after a character that is not a letter or digit.
        if (doubleSpacePeriod && !isPasswordField() && nowSeconds() - lastSpaceTime < 0.6 &&
            before.endsWith(" ") && before.length >= 2 && before[before.length - 2].isLetterOrDigit()
        ) {
            val ic = currentInputConnection
            ic?.beginBatchEdit()
            ic?.deleteSurroundingText(1, 0)
            ic?.commitText(". ", 1)
            ic?.endBatchEdit()
            driver.resetDriver()
            lastSpaceTime = 0.0
            onTextCommitted(1, ". ")
            return
        }
        // A plain space goes through the engine and returns the keyboard to letters from any other
        // layer, where shift then follows the text (". " after the 123 layer's period).
        typeText(" ")
        lastSpaceTime = nowSeconds()
        if (keyboardView.layer != Layer.LETTERS) {
            keyboardView.layer = Layer.LETTERS
            updateShiftState(textBeforeCursor ?: "")
        }
    }

    companion object {
        /**
         * Uptime in seconds, the time base passed to the engine and used for shift and space
         * timing.
         */
        fun nowSeconds(): Double = SystemClock.uptimeMillis() / 1000.0

        /**
         * A missing key falls back to Prefs.defaults, and then to false.
         */
        fun readFlag(prefs: SharedPreferences, key: String): Boolean =
            prefs.getBoolean(key, Prefs.defaults[key] ?: false)
    }
}
