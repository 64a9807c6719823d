/*
 * Renders the autocorrect settings section in two layers chosen by kind. Any kind other than 0 is
 * a lazy-list item that draws the section title, then a settings card whose body is a kind 0 copy
 * of this object, then a 16-unit spacer. Kind 0 draws five switch rows. Each row shows the current
 * value of one MutableState and is wired to a remembered PreferenceToggleListener that pairs that
 * state with the shared SharedPreferences.
 */
package app.keyboard;

import L.Composer;
import L.ComposerCompanion;
import L.EmptyMarker;
import L.MutableState;

import android.content.SharedPreferences;

import androidx.compose.foundation.layout.SizeKt;

import I1.Callback1;
import I1.Content3;

import J1.Intrinsics;

import T.ComposableLambdas;

import X.ModifierCompanion;

import b1.SettingsComponents;

import o0.StringResources;

import r.CardScope;
import r.SpacerKt;

import s.LazyItemScope;

import w1.Unit;

public final class PrefToggleContent implements Content3 {
    /**
     * 0 renders the card body; any other value renders the list item.
     */
    public final int kind;
    /**
     * Shared by all five listeners and used as the key of every remember block.
     */
    public final SharedPreferences preferences;
    /**
     * Each flag state must hold a Boolean, because its value is cast when the row is rendered.
     */
    public final MutableState firstFlag;
    public final MutableState secondFlag;
    public final MutableState thirdFlag;
    public final MutableState fourthFlag;
    public final MutableState fifthFlag;

    public PrefToggleContent(SharedPreferences preferences, MutableState firstFlag, MutableState secondFlag, MutableState thirdFlag, MutableState fourthFlag, MutableState fifthFlag, int kind) {
        this.kind = kind;
        this.preferences = preferences;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.fifthFlag = fifthFlag;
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
                        MutableState firstFlag = this.firstFlag;
                        // Reading the state here subscribes the card body to it, so toggling a
                        // switch recomposes the rows with the new value.
                        boolean firstValue = (Boolean) firstFlag.getValue();
                        // The same remember pattern repeats for all five rows. A listener is
                        // created on first composition or when a different preferences object is
                        // passed; otherwise the cached one is reused, which keeps switchRow's
                        // callback argument stable. Group keys differ per row, and each start
                        // needs its matching endGroup.
                        composer.startReplaceableGroup(995255616);
                        SharedPreferences preferences = this.preferences;
                        boolean firstChanged = composer.changed(preferences);
                        Object firstRemembered = composer.rememberedValue();
                        EmptyMarker empty = ComposerCompanion.Empty;
                        if (firstChanged || firstRemembered == empty) {
                            // The last argument gives each listener a distinct variant, 5 through
                            // 9 across the five rows. PreferenceToggleListener interprets these
                            // numbers.
                            firstRemembered = new PreferenceToggleListener(firstFlag, preferences, 5);
                            composer.updateRememberedValue(firstRemembered);
                        }
                        Callback1 firstListener = (Callback1) firstRemembered;
                        composer.endGroup(false);
                        SettingsComponents.switchRow(R.string.autocorrectEnableTitle, R.string.autocorrectEnableSummary, firstValue, false, false, firstListener, composer, 0, 24);
                        MutableState secondFlag = this.secondFlag;
                        boolean secondValue = (Boolean) secondFlag.getValue();
                        composer.startReplaceableGroup(995260097);
                        boolean secondChanged = composer.changed(preferences);
                        Object secondRemembered = composer.rememberedValue();
                        if (secondChanged || secondRemembered == empty) {
                            secondRemembered = new PreferenceToggleListener(secondFlag, preferences, 6);
                            composer.updateRememberedValue(secondRemembered);
                        }
                        Callback1 secondListener = (Callback1) secondRemembered;
                        composer.endGroup(false);
                        SettingsComponents.switchRow(R.string.continuePartialCandidatesTitle, R.string.continuePartialCandidatesSummary, secondValue, false, false, secondListener, composer, 0, 24);
                        MutableState thirdFlag = this.thirdFlag;
                        boolean thirdValue = (Boolean) thirdFlag.getValue();
                        composer.startReplaceableGroup(995264224);
                        boolean thirdChanged = composer.changed(preferences);
                        Object thirdRemembered = composer.rememberedValue();
                        if (thirdChanged || thirdRemembered == empty) {
                            thirdRemembered = new PreferenceToggleListener(thirdFlag, preferences, 7);
                            composer.updateRememberedValue(thirdRemembered);
                        }
                        Callback1 thirdListener = (Callback1) thirdRemembered;
                        composer.endGroup(false);
                        SettingsComponents.switchRow(R.string.autospaceAfterPredictionTitle, R.string.autospaceAfterPredictionSummary, thirdValue, false, false, thirdListener, composer, 0, 24);
                        MutableState fourthFlag = this.fourthFlag;
                        boolean fourthValue = (Boolean) fourthFlag.getValue();
                        composer.startReplaceableGroup(995268312);
                        boolean fourthChanged = composer.changed(preferences);
                        Object fourthRemembered = composer.rememberedValue();
                        if (fourthChanged || fourthRemembered == empty) {
                            fourthRemembered = new PreferenceToggleListener(fourthFlag, preferences, 8);
                            composer.updateRememberedValue(fourthRemembered);
                        }
                        Callback1 fourthListener = (Callback1) fourthRemembered;
                        composer.endGroup(false);
                        SettingsComponents.switchRow(R.string.autoappendStreakDigitsTitle, R.string.autoappendStreakDigitsSummary, fourthValue, false, false, fourthListener, composer, 0, 24);
                        MutableState fifthFlag = this.fifthFlag;
                        boolean fifthValue = (Boolean) fifthFlag.getValue();
                        composer.startReplaceableGroup(995273032);
                        boolean fifthChanged = composer.changed(preferences);
                        Object fifthRemembered = composer.rememberedValue();
                        if (fifthChanged || fifthRemembered == empty) {
                            fifthRemembered = new PreferenceToggleListener(fifthFlag, preferences, 9);
                            composer.updateRememberedValue(fifthRemembered);
                        }
                        Callback1 fifthListener = (Callback1) fifthRemembered;
                        composer.endGroup(false);
                        // Unlike the four rows above, the last row passes true in its second
                        // boolean argument and uses different trailing masks: 24576 and 8 instead
                        // of 0 and 24.
                        SettingsComponents.switchRow(R.string.candidatesWrap, R.string.candidatesWrapSummary, fifthValue, false, true, fifthListener, composer, 24576, 8);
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
                        SettingsComponents.sectionTitle(StringResources.stringResource(R.string.autocorrectCategory, composer), composer, 0);
                        MutableState fourthFlag = this.fourthFlag;
                        MutableState fifthFlag = this.fifthFlag;
                        // The preferences object and all five states pass through unchanged, so
                        // the card body and the item share the same state objects.
                        SettingsComponents.card(ComposableLambdas.composableLambda(-1584730506, new PrefToggleContent(this.preferences, this.firstFlag, this.secondFlag, this.thirdFlag, fourthFlag, fifthFlag, 0), composer), composer, 6);
                        // The spacer keeps 16 units between this section and the next.
                        SpacerKt.spacer(composer, SizeKt.height(ModifierCompanion.INSTANCE, 16));
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
