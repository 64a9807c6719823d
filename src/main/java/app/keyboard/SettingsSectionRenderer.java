/*
 * Composable bodies for a settings section that edits one string value. Kind 0 is the card body:
 * it draws a text field that shows the current value of the shared `MutableState` and writes edits
 * back through a remembered `TouchKey` callback. Any other kind is the lazy-list item: it draws a
 * section title, a card holding a kind-0 renderer over the same state, and a 16-unit spacer.
 */
package app.keyboard;

import common.Diagnostics;

import core.Unit;

import functions.Function3;
import functions.ValueCallback;

import jvm.Intrinsics;

import lambdas.ComposableLambdas;

import layout.CardScope;
import layout.Spacers;

import lazy.LazyItemScope;

import material.TextFieldKt;

import resources.StringResources;

import runtime.Composer;
import runtime.ComposerKt;
import runtime.MutableState;

import text.KeyboardOptions;

import ui.EmptyModifier;
import ui.Modifier;

public final class SettingsSectionRenderer implements Function3 {
    public final int kind;
    /**
     * Holds a String, which the text field shows and its change callback updates. The same object
     * is passed to the nested kind-0 renderer.
     */
    public final MutableState state;

    public SettingsSectionRenderer(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                CardScope card = (CardScope) obj;
                Composer composer = (Composer) obj2;
                Intrinsics.checkNotNullParameter(card, "$this$Card");
                // Skip when unchanged: the body is skipped only when the change flags report
                // nothing new (bits 17 give 16) and the composer is skipping.
                if ((((Number) obj3).intValue() & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    MutableState mutableState = this.state;
                    String str = (String) mutableState.getValue();
                    Modifier m = androidx.compose.foundation.layout.b_2.g(androidx.compose.foundation.layout.c_2.a, 8);
                    KeyboardOptions keyboardOptions = new KeyboardOptions(3, 126);
                    composer.startReplaceGroup(995182011);
                    // This `remember` has no key, so the `TouchKey` callback is built only on
                    // first composition. Later passes reuse it, even if `state` is a different
                    // object by then.
                    Object remembered = composer.rememberedValue();
                    if (remembered == ComposerKt.EMPTY) {
                        remembered = new TouchKey(mutableState, 0);
                        composer.updateRememberedValue(remembered);
                    }
                    ValueCallback onValueChange = (ValueCallback) remembered;
                    composer.end(false);
                    // The text field gets the current string, the remembered callback, the padded
                    // fill modifier, the shared placeholder from `EmojiSourceHolder`, and the
                    // keyboard options built above. The other arguments are passed as literal
                    // values or null.
                    TextFieldKt.textField(str, onValueChange, m, false, false, null, null, EmojiSourceHolder.placeholder, null, null, null, null, null, false, null, keyboardOptions, null, false, 5, 2, null, null, null, composer, 12583344, 906166272, 0, 7569272);
                }
                return Unit.INSTANCE;
            default:
                LazyItemScope item = (LazyItemScope) obj;
                Composer composer2 = (Composer) obj2;
                Intrinsics.checkNotNullParameter(item, "$this$item");
                if ((((Number) obj3).intValue() & 17) == 16 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    Diagnostics.sectionTitle(StringResources.stringResource(2131296411, composer2), composer2, 0);
                    // The card content is a kind-0 renderer over the same state, remembered under
                    // a fixed lambda key so the card keeps its content across recompositions.
                    Diagnostics.sectionCard(ComposableLambdas.rememberComposableLambda(-1535677261, new SettingsSectionRenderer(this.state, 0), composer2), composer2, 6);
                    Spacers.spacer(composer2, androidx.compose.foundation.layout.c_2.b(EmptyModifier.INSTANCE, 16));
                }
                return Unit.INSTANCE;
        }
    }
}
