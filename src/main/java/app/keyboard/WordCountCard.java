/*
 * Renders the word-count settings section. Any kind other than 0 is a lazy-list item with a
 * section title, a card whose body is a kind 0 copy of this object, and a spacer. Kind 0 shows an
 * enable switch persisted through a PreferenceToggleListener. While the switch is on, it adds an
 * insert row and a submit row, each running a remembered KeyboardActionRunner on the text state,
 * followed by a summary. The summary is a placeholder for empty text and otherwise a count of
 * non-empty entries. Both kinds share the same state objects, so toggling the switch recomposes
 * the card.
 */
package app.keyboard;

import I.Colors;
import I.ColorsKt;
import I.TextKt;
import I.Typography;
import I.TypographyKt;

import L.Composer;
import L.ComposerCompanion;
import L.EmptyMarker;
import L.MutableState;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import F0.TextStyle;

import I1.Action0;
import I1.Callback1;
import I1.Content3;

import J1.Intrinsics;

import R1.TextParsing;

import T.ComposableContent;
import T.ComposableLambdas;

import X.ModifierCompanion;

import b1.SettingsComponents;

import o0.StringResources;

import r.CardScope;
import r.SpacerKt;

import s.LazyItemScope;

import w1.Unit;

public final class WordCountCard implements Content3 {
    public final int kind;
    public final SharedPreferences preferences;
    public final Context context;
    /**
     * Must hold a Boolean; the card reads it three times per composition.
     */
    public final MutableState enabledState;
    /**
     * Must hold a String. Its content drives the summary, and the same state object is handed to
     * both runners.
     */
    public final MutableState textState;

    public WordCountCard(SharedPreferences preferences, Context context, MutableState enabledState, MutableState textState, int kind) {
        this.kind = kind;
        this.preferences = preferences;
        this.context = context;
        this.enabledState = enabledState;
        this.textState = textState;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object flagsArg) {
        switch (kind) {
            case 0:
                {
                    CardScope card = (CardScope) receiver;
                    Composer composer = (Composer) composerArg;
                    int flags = ((Number) flagsArg).intValue();
                    Intrinsics.checkNotNullParameter(card, "$this$Card");
                    if ((flags & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        MutableState enabledState = this.enabledState;
                        boolean enabled = (Boolean) enabledState.getValue();
                        // The negation goes to switchRow's second boolean argument, so that
                        // argument is true exactly while the switch is off.
                        boolean disabled = !(Boolean) enabledState.getValue();
                        composer.startReplaceableGroup(995283616);
                        SharedPreferences preferences = this.preferences;
                        boolean preferencesChanged = composer.changed(preferences);
                        Object toggleRemembered = composer.rememberedValue();
                        EmptyMarker empty = ComposerCompanion.Empty;
                        // The listener is recreated only on first composition or when a different
                        // preferences object arrives, which keeps the switch callback stable.
                        if (preferencesChanged || toggleRemembered == empty) {
                            toggleRemembered = new PreferenceToggleListener(enabledState, preferences, 10);
                            composer.updateRememberedValue(toggleRemembered);
                        }
                        Callback1 toggleListener = (Callback1) toggleRemembered;
                        composer.endGroup(false);
                        SettingsComponents.switchRow(R.string.wordCountEnableTitle, R.string.wordCountEnableSummary, enabled, false, disabled, toggleListener, composer, 0, 8);
                        // The rows below exist only while the switch is on. Turning it off removes
                        // them, and their remembered runners, from the composition.
                        if ((Boolean) enabledState.getValue()) {
                            String insertLabel = StringResources.stringResource(R.string.wordCountInsertLabel, composer);
                            ComposableContent insertIcon = EmojiSourceHolder.icon;
                            composer.startReplaceableGroup(995290577);
                            Context context = this.context;
                            // Both runners are keyed on the context alone. They capture the same
                            // textState object, so a new text value does not recreate them.
                            boolean insertContextChanged = composer.changed(context);
                            Object insertRemembered = composer.rememberedValue();
                            MutableState textState = this.textState;
                            if (insertContextChanged || insertRemembered == empty) {
                                // Runner variants 1 and 2 tell insert apart from submit;
                                // KeyboardActionRunner interprets them.
                                insertRemembered = new KeyboardActionRunner(context, textState, 1);
                                composer.updateRememberedValue(insertRemembered);
                            }
                            Action0 insertAction = (Action0) insertRemembered;
                            composer.endGroup(false);
                            SettingsComponents.actionRow(insertLabel, 0L, insertIcon, insertAction, composer, 384, 2);
                            String submitLabel = StringResources.stringResource(R.string.wordCountSubmitLabel, composer);
                            // The submit row is tinted with the theme's error colour.
                            long submitColor = ((Colors) composer.consume(ColorsKt.LocalColors)).error;
                            composer.startReplaceableGroup(995303086);
                            boolean submitContextChanged = composer.changed(context);
                            Object submitRemembered = composer.rememberedValue();
                            if (submitContextChanged || submitRemembered == empty) {
                                submitRemembered = new KeyboardActionRunner(context, textState, 2);
                                composer.updateRememberedValue(submitRemembered);
                            }
                            Action0 submitAction = (Action0) submitRemembered;
                            composer.endGroup(false);
                            SettingsComponents.actionRow(submitLabel, submitColor, null, submitAction, composer, 0, 4);
                            String summary;
                            // Each branch opens its own group key, and the single endGroup after
                            // the if-else closes whichever group was opened.
                            if (((String) textState.getValue()).length() == 0) {
                                composer.startReplaceableGroup(995305742);
                                summary = StringResources.stringResource(R.string.wordCountPlaceholder, composer);
                            } else {
                                composer.startReplaceableGroup(995307065);
                                List entries = TextParsing.lines((String) textState.getValue());
                                // Count the non-empty entries
                                int count;
                                if (entries.isEmpty()) {
                                    count = 0;
                                } else {
                                    Iterator iterator = entries.iterator();
                                    count = 0;
                                    while (iterator.hasNext()) {
                                        // Only non-empty entries count; for example, a list of
                                        // "a", "" and "b" gives 2. An increment past
                                        // Integer.MAX_VALUE wraps to a negative number, which this
                                        // check turns into an ArithmeticException.
                                        if (((String) iterator.next()).length() > 0 && ++count < 0) {
                                            throw new ArithmeticException("Count overflow has happened.");
                                        }
                                    }
                                }
                                Object[] formatArgs = {count};
                                // The configuration value is discarded, but reading it makes this
                                // group recompose on configuration changes, so the formatted
                                // string is resolved again.
                                composer.consume(AndroidCompositionLocals_androidKt.LocalConfiguration);
                                // The count fills the single format argument of wordCountMetric.
                                summary = ((Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext)).getResources()
                                        .getString(R.string.wordCountMetric, Arrays.copyOf(formatArgs, 1));
                            }
                            composer.endGroup(false);
                            TextStyle summaryStyle = ((Typography) composer.consume(TypographyKt.LocalTypography)).bodySmall;
                            long summaryColor = ((Colors) composer.consume(ColorsKt.LocalColors)).onSurfaceVariant;
                            TextKt.Text(summary, PaddingKt.padding(ModifierCompanion.INSTANCE, 16), summaryColor, 0L, null, null, null,
                                    0L, null, null, 0L, 0, false, 0, 0, null, summaryStyle, composer, 48, 0, 65528);
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    LazyItemScope item = (LazyItemScope) receiver;
                    Composer composer = (Composer) composerArg;
                    int flags = ((Number) flagsArg).intValue();
                    Intrinsics.checkNotNullParameter(item, "$this$item");
                    if ((flags & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        SettingsComponents.sectionTitle(StringResources.stringResource(R.string.wordCountCategory, composer), composer, 0);
                        MutableState enabledState = this.enabledState;
                        MutableState textState = this.textState;
                        // Passes the same preferences, context and states to the kind 0 body, so
                        // both layers observe the same values.
                        SettingsComponents.card(ComposableLambdas.composableLambda(1262229943, new WordCountCard(this.preferences, this.context, enabledState, textState, 0), composer), composer, 6);
                        SpacerKt.spacer(composer, SizeKt.height(ModifierCompanion.INSTANCE, 16));
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
