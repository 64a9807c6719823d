/*
 * Shows a string resource as a small card. Any kind other than 0 draws a card 280 wide with 12
 * rounded corners and elevation 6. Its content is a kind 0 copy that draws the text with 14
 * padding in the bodyMedium style.
 */
package app.keyboard;

import I.CardKt;
import I.TextKt;
import I.Typography;
import I.TypographyKt;

import L.Composer;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import I1.Content2;

import T.ComposableLambdas;

import X.Modifier;
import X.ModifierCompanion;

import o0.StringResources;

import w1.Unit;

import x.RoundedCornerShape;
import x.RoundedCornerShapeKt;

public final class TextBlockContent implements Content2 {
    public final int kind;
    /**
     * The resource id is resolved on every composition, and the same id is passed to the inner
     * copy.
     */
    public final int textResId;

    public TextBlockContent(int textResId, int kind) {
        this.kind = kind;
        this.textResId = textResId;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    // These lambdas test the two low flag bits. A value of 2 with a skipping
                    // composer means nothing changed, so the earlier text is reused.
                    if ((((Number) flagsArg).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextKt.Text(StringResources.stringResource(textResId, composer), PaddingKt.padding(ModifierCompanion.INSTANCE, 14), 0L, 0L, null,
                                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Typography) composer.consume(TypographyKt.LocalTypography)).bodyMedium, composer, 48, 0,
                                65532);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    if ((((Number) flagsArg).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        Modifier cardModifier = SizeKt.width(280);
                        RoundedCornerShape shape = RoundedCornerShapeKt.RoundedCornerShape(12);
                        float elevation = 6;
                        // The same elevation is passed for two parameters. The composableLambda
                        // key keeps the inner content's identity stable across recompositions.
                        CardKt.Card(cardModifier, shape, 0L, elevation, elevation, ComposableLambdas.composableLambda(-1663601051, new TextBlockContent(textResId, 0), composer), composer, 12804102, 76);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
