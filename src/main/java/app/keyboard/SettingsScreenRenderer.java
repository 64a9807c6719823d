/*
 * Composable bodies for the keyboard settings list, with `kind` choosing among four of them. Kinds
 * 1 and 3+ are lazy-list items: each draws a section title, a card, and a 16-unit spacer, and the
 * card's content is another instance of this class built with kind 0 or 2 and the same three
 * states. Kinds 0 and 2 are card bodies. They read the shared `MutableState` values and draw
 * switch rows through `Diagnostics.switchPreference`, each wired to a remembered
 * `PreferenceToggleListener`. Because the states are shared objects, a toggle written by one row's
 * listener is read by the other rows that take that state as an argument.
 */
package app.keyboard;

import android.content.SharedPreferences;

import androidx.compose.foundation.layout.FillElement;

import common.Diagnostics;

import composition.CompositeKeys;

import core.Unit;

import functions.Function3;
import functions.ValueCallback;

import jvm.Intrinsics;

import lambdas.ComposableLambdas;

import layout.Arrangements;
import layout.CardScope;
import layout.RowMeasurePolicy;
import layout.RowScopeInstance;
import layout.Rows;
import layout.Spacers;

import lazy.LazyItemScope;

import material.Dividers;
import material.Surfaces;

import node.ComposeUiNode;
import node.ComposeUiNodes;
import node.KeyHashSetter;
import node.NodeConstructor;

import resources.StringResources;

import runtime.Composer;
import runtime.ComposerKt;
import runtime.CompositionLocalMap;
import runtime.EmptyValue;
import runtime.MutableState;
import runtime.Updater;

import ui.Alignments;
import ui.ComposedModifiers;
import ui.EmptyModifier;
import ui.Modifier;
import ui.VerticalAlignment;

public final class SettingsScreenRenderer implements Function3 {
    /**
     * Read by the first switch of kind 0 and also passed as the fourth argument of the second
     * switch, so both rows depend on it.
     */
    public final MutableState autoSwitchState;
    /**
     * 0 and 2 draw card bodies, 1 draws the first section, and any other value draws the second
     * section.
     */
    public final int kind;
    public final MutableState pauseState;
    public final SharedPreferences preferences;
    public final MutableState spellingState;

    /**
     * The three states are only read here and passed on. They are written by the
     * `PreferenceToggleListener` instances this class creates.
     */
    public SettingsScreenRenderer(SharedPreferences sharedPreferences, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int i) {
        this.kind = i;
        this.preferences = sharedPreferences;
        this.autoSwitchState = mutableState;
        this.pauseState = mutableState2;
        this.spellingState = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                CardScope card = (CardScope) obj;
                Composer composer = (Composer) obj2;
                Intrinsics.checkNotNullParameter(card, "$this$Card");
                // Compose change flags: if bit 0 is clear and bit 4 is set (for example 16 & 17 ==
                // 16), nothing has changed, and when the composer also allows skipping, the whole
                // body is skipped.
                if ((((Number) obj3).intValue() & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    MutableState mutableState = this.autoSwitchState;
                    boolean booleanValue = ((Boolean) mutableState.getValue()).booleanValue();
                    // Each callback is wrapped in its own replace group so that its remembered
                    // slot stays in a fixed position across recompositions.
                    composer.startReplaceGroup(995197631);
                    SharedPreferences sharedPreferences = this.preferences;
                    // The listener is rebuilt only when a different preferences object arrives or
                    // nothing is remembered yet (the `EMPTY` sentinel). Otherwise the same
                    // instance is reused, and the switch sees an unchanged callback.
                    boolean h = composer.changed(sharedPreferences);
                    Object f1 = composer.rememberedValue();
                    EmptyValue empty = ComposerKt.EMPTY;
                    if (h || f1 == empty) {
                        f1 = new PreferenceToggleListener(mutableState, sharedPreferences, 0);
                        composer.updateRememberedValue(f1);
                    }
                    ValueCallback callback = (ValueCallback) f1;
                    // Must pair with the `startReplaceGroup` above; an unbalanced group would
                    // corrupt the composer's slot table.
                    composer.end(false);
                    Diagnostics.switchPreference(2131296268, 2131296269, booleanValue, false, false, callback, composer, 0, 24);
                    MutableState mutableState2 = this.pauseState;
                    boolean booleanValue2 = ((Boolean) mutableState2.getValue()).booleanValue();
                    // The auto-switch value is read a second time here so it can be passed into
                    // the next row as its fourth argument.
                    boolean booleanValue3 = ((Boolean) mutableState.getValue()).booleanValue();
                    composer.startReplaceGroup(995202209);
                    boolean h5 = composer.changed(sharedPreferences);
                    Object f4 = composer.rememberedValue();
                    if (h5 || f4 == empty) {
                        f4 = new PreferenceToggleListener(mutableState2, sharedPreferences, 1);
                        composer.updateRememberedValue(f4);
                    }
                    ValueCallback callback2 = (ValueCallback) f4;
                    composer.end(false);
                    Diagnostics.switchPreference(2131296376, 2131296377, booleanValue2, booleanValue3, false, callback2, composer, 0, 16);
                    // Listener kind 2 is used here, so changes to this state are stored under
                    // "EnglishForWebFields".
                    MutableState mutableState3 = this.spellingState;
                    boolean booleanValue4 = ((Boolean) mutableState3.getValue()).booleanValue();
                    composer.startReplaceGroup(995207114);
                    boolean h6 = composer.changed(sharedPreferences);
                    Object f7 = composer.rememberedValue();
                    if (h6 || f7 == empty) {
                        f7 = new PreferenceToggleListener(mutableState3, sharedPreferences, 2);
                        composer.updateRememberedValue(f7);
                    }
                    ValueCallback callback3 = (ValueCallback) f7;
                    composer.end(false);
                    // This third call differs from the first two in its fifth argument (true) and
                    // its last two flag values.
                    Diagnostics.switchPreference(2131296414, 2131296415, booleanValue4, false, true, callback3, composer, 24576, 8);
                }
                return Unit.INSTANCE;
            case 1:
                LazyItemScope item = (LazyItemScope) obj;
                Composer composer2 = (Composer) obj2;
                Intrinsics.checkNotNullParameter(item, "$this$item");
                if ((((Number) obj3).intValue() & 17) == 16 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The section title comes from a string resource looked up through the
                    // composer, so it follows the current configuration.
                    Diagnostics.sectionTitle(StringResources.stringResource(2131296388, composer2), composer2, 0);
                    MutableState mutableState4 = this.autoSwitchState;
                    MutableState mutableState5 = this.pauseState;
                    MutableState mutableState6 = this.spellingState;
                    // The card content is remembered as a composable lambda under a fixed key. It
                    // wraps a kind-0 renderer that shares this instance's preferences and states.
                    Diagnostics.sectionCard(ComposableLambdas.rememberComposableLambda(1311283188, new SettingsScreenRenderer(this.preferences, mutableState4, mutableState5, mutableState6, 0), composer2), composer2, 6);
                    // The 16-unit spacer separates this section from the next list item. The
                    // default branch uses the same spacer.
                    Spacers.spacer(composer2, androidx.compose.foundation.layout.c_2.b(EmptyModifier.INSTANCE, 16));
                }
                return Unit.INSTANCE;
            case 2:
                CardScope card2 = (CardScope) obj;
                Composer composer3 = (Composer) obj2;
                Intrinsics.checkNotNullParameter(card2, "$this$Card");
                if ((((Number) obj3).intValue() & 17) == 16 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    EmptyModifier modifier = EmptyModifier.INSTANCE;
                    FillElement fillElement = androidx.compose.foundation.layout.c_2.a;
                    float padding = 16;
                    // The value 16 is kept in `padding` so that the divider below starts with the
                    // same inset as this row.
                    Modifier rowModifier = androidx.compose.foundation.layout.b_2.h(fillElement, padding, 10);
                    VerticalAlignment alignment = Alignments.CENTER_VERTICALLY;
                    // A start-arranged row policy with children centred vertically. The row node
                    // below uses it to measure the title and the surface side by side.
                    RowMeasurePolicy measurePolicy = Rows.rowMeasurePolicy(Arrangements.START, alignment, composer3, 48);
                    int keyHash = composer3.compoundKeyHash;
                    CompositionLocalMap localMap = composer3.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifiers.materialize(composer3, rowModifier);
                    // Emits the row node that holds the title and the nested content.
                    ComposeUiNode.COMPANION.getClass();
                    NodeConstructor constructor = ComposeUiNodes.CONSTRUCTOR;
                    // Reuse existing node: a new layout node is created only while the composer is
                    // inserting; on recomposition the existing node is reused.
                    composer3.startReusableNode();
                    if (composer3.inserting) {
                        composer3.createNode(constructor);
                    } else {
                        composer3.useNode();
                    }
                    Updater.set(ComposeUiNodes.SET_MEASURE_POLICY, composer3, measurePolicy);
                    Updater.set(ComposeUiNodes.SET_LOCAL_MAP, composer3, localMap);
                    KeyHashSetter keyHashSetter = ComposeUiNodes.SET_COMPOSITE_KEY_HASH;
                    // The composite key hash is written only on first insertion or when it differs
                    // from the remembered one, which avoids a redundant update on each pass.
                    if (composer3.inserting || !Intrinsics.areEqual(composer3.rememberedValue(), keyHash)) {
                        CompositeKeys.setCompositeKeyHash(keyHash, composer3, keyHash, keyHashSetter);
                    }
                    Updater.set(ComposeUiNodes.SET_MODIFIER, composer3, materialized);
                    // The title gets weight in the row, so it takes the space left over after the
                    // surface that follows it.
                    Diagnostics.preferenceText(2131296407, 2131296408, RowScopeInstance.INSTANCE.weight(modifier, true), composer3, 0, 0);
                    SharedPreferences sharedPreferences2 = this.preferences;
                    // The surface content is a remembered lambda around a `PreferenceRowContent`
                    // built with the same preferences and the auto-switch state.
                    Surfaces.surface(null, 0.0f, ComposableLambdas.rememberComposableLambda(-1282420818, new PreferenceRowContent(sharedPreferences2, 1, this.autoSwitchState), composer3), composer3, 384);
                    // Closes the reusable node started above; `true` marks the group as a node
                    // group, unlike the `false` used for replace groups.
                    composer3.end(true);
                    // The divider takes the row's 16-unit value as its first inset, so its start
                    // lines up with the row content.
                    Dividers.horizontalDivider(androidx.compose.foundation.layout.b_2.j(modifier, padding, 0.0f, 0.0f, 0.0f, 14), 0.0f, 0L, composer3, 6);
                    MutableState mutableState7 = this.pauseState;
                    boolean booleanValue5 = ((Boolean) mutableState7.getValue()).booleanValue();
                    composer3.startReplaceGroup(995240794);
                    boolean h7 = composer3.changed(sharedPreferences2);
                    Object f10 = composer3.rememberedValue();
                    EmptyValue empty2 = ComposerKt.EMPTY;
                    if (h7 || f10 == empty2) {
                        // Listener kind 3 stores changes to `pauseState` under "Spelling", even
                        // though this field also feeds a switch in kind 0.
                        f10 = new PreferenceToggleListener(mutableState7, sharedPreferences2, 3);
                        composer3.updateRememberedValue(f10);
                    }
                    ValueCallback callback4 = (ValueCallback) f10;
                    composer3.end(false);
                    Diagnostics.switchPreference(2131296395, 2131296396, booleanValue5, false, false, callback4, composer3, 0, 24);
                    MutableState mutableState8 = this.spellingState;
                    boolean booleanValue6 = ((Boolean) mutableState8.getValue()).booleanValue();
                    // `pauseState` is read again to pass into the next switch as its fourth
                    // argument, tying that row to the switch just drawn.
                    boolean booleanValue7 = ((Boolean) mutableState7.getValue()).booleanValue();
                    composer3.startReplaceGroup(995245763);
                    boolean h8 = composer3.changed(sharedPreferences2);
                    Object f11 = composer3.rememberedValue();
                    if (h8 || f11 == empty2) {
                        // Listener kind 4 stores changes to `spellingState` under
                        // "RestoreIfInvalidWord".
                        f11 = new PreferenceToggleListener(mutableState8, sharedPreferences2, 4);
                        composer3.updateRememberedValue(f11);
                    }
                    ValueCallback callback5 = (ValueCallback) f11;
                    composer3.end(false);
                    Diagnostics.switchPreference(2131296380, 2131296381, booleanValue6, booleanValue7, true, callback5, composer3, 24576, 0);
                }
                return Unit.INSTANCE;
            default:
                LazyItemScope item2 = (LazyItemScope) obj;
                Composer composer4 = (Composer) obj2;
                Intrinsics.checkNotNullParameter(item2, "$this$item");
                if ((((Number) obj3).intValue() & 17) == 16 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // Same layout as kind 1 but with a different title resource. Its card body is
                    // a kind-2 renderer, remembered under its own lambda key.
                    Diagnostics.sectionTitle(StringResources.stringResource(2131296391, composer4), composer4, 0);
                    MutableState mutableState13 = this.autoSwitchState;
                    MutableState mutableState14 = this.pauseState;
                    MutableState mutableState15 = this.spellingState;
                    Diagnostics.sectionCard(ComposableLambdas.rememberComposableLambda(-136723659, new SettingsScreenRenderer(this.preferences, mutableState13, mutableState14, mutableState15, 2), composer4), composer4, 6);
                    Spacers.spacer(composer4, androidx.compose.foundation.layout.c_2.b(EmptyModifier.INSTANCE, 16));
                }
                return Unit.INSTANCE;
        }
    }
}
