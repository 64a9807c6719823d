/*
 * Builds the About section of a settings list as Compose content, with one class covering three
 * layouts chosen by kind. Kind 1 is a lazy-list item that wraps a kind 0 instance in a settings
 * card and then adds a footnote. Kind 0 fills that card with licence, privacy and site rows,
 * followed by a column holding an intro text and a version label. Any other kind renders a card of
 * SourceCardContent rows with an optional footnote and a spacer. The three object fields hold
 * different types per kind, so the constructor arguments must match the kind that will run.
 */
package app.keyboard;

import I.Colors;
import I.ColorsKt;
import I.TextKt;

import L.ComposeRuntime;
import L.Composer;
import L.ComposerCompanion;
import L.CompositionLocalMap;

import android.content.Context;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import java.util.List;

import C.NodeUpdates;

import I1.Action0;
import I1.Callback1;
import I1.Content3;

import J1.Intrinsics;

import T.ComposableLambdas;

import X.Alignment;
import X.ComposedModifiers;
import X.Modifier;
import X.ModifierCompanion;

import b1.SettingsComponents;

import o0.StringResources;

import r.Arrangement;
import r.CardScope;
import r.ColumnKt;
import r.ColumnMeasurePolicy;
import r.ColumnScopeInstance;
import r.SpacerKt;

import s.LazyItemScope;

import w0.ComposeUiNodes;
import w0.NodeFactory;
import w0.NodeSetter;

import w1.Unit;

public final class AboutContent implements Content3 {
    /**
     * Selects the branch of invoke: 0 is the card body, 1 the About item, and anything else the
     * source-list item.
     */
    public final int kind;
    /**
     * For kinds 0 and 1 this is an Action0 run by the licences row. For other kinds it is an
     * Integer footnote resource id, or null to hide the footnote.
     */
    public final Object firstAction;
    /**
     * An Action0 for the privacy row in kinds 0 and 1, and a List of entries for other kinds. A
     * value of the wrong type fails its cast in invoke with a ClassCastException.
     */
    public final Object secondAction;
    /**
     * An Android Context in kinds 0 and 1, used to open the site. For other kinds it is a
     * Callback1 selection handler.
     */
    public final Object context;

    public AboutContent(Object firstAction, Object secondAction, Object context, int kind) {
        this.kind = kind;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.context = context;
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
                    // Skips re-emitting the rows when the change flags show nothing needs
                    // recomposing and the composer allows skipping, so the previous output is
                    // kept.
                    if ((flags & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        SettingsComponents.actionRow(StringResources.stringResource(R.string.licensesEntry, composer), 0L, null, (Action0) this.firstAction, composer, 0, 6);
                        SettingsComponents.actionRow(StringResources.stringResource(R.string.privacyEntry, composer), 0L, null, (Action0) secondAction, composer, 0, 6);
                        // The remember group caches one LinkOpener per Context, so the action
                        // passed to the row stays stable across recompositions. It is rebuilt only
                        // on first composition (the Empty marker) or when a different Context
                        // arrives. The start and end calls must stay paired.
                        composer.startReplaceableGroup(995325833);
                        Context context = (Context) this.context;
                        boolean contextChanged = composer.changed(context);
                        Object rememberedValue = composer.rememberedValue();
                        if (contextChanged || rememberedValue == ComposerCompanion.Empty) {
                            rememberedValue = new LinkOpener(context, 0);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        Action0 openSite = (Action0) rememberedValue;
                        composer.endGroup(false);
                        // The site label is a literal string rather than a resource, so it is not
                        // localized.
                        SettingsComponents.actionRow("appsite.example", 0L, null, openSite, composer, 6, 6);
                        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
                        // A full-width column with 16 padding holds the intro text and the version
                        // label; the lines that follow emit its layout node by hand.
                        Modifier columnModifier = PaddingKt.padding(SizeKt.FillWholeMaxWidth, 16);
                        ColumnMeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0);
                        int keyHash = composer.compoundKeyHash;
                        CompositionLocalMap localMap = composer.currentCompositionLocalMap();
                        Modifier materialized = ComposedModifiers.materialize(composer, columnModifier);
                        NodeFactory nodeFactory = ComposeUiNodes.Constructor;
                        // A new node is created only while inserting for the first time. On
                        // recomposition the existing node is reused and only its properties are
                        // updated.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposeRuntime.set(ComposeUiNodes.SetMeasurePolicy, composer, measurePolicy);
                        ComposeRuntime.set(ComposeUiNodes.SetResolvedCompositionLocals, composer, localMap);
                        NodeSetter setKeyHash = ComposeUiNodes.SetCompositeKeyHash;
                        // The composite key hash is written only on insert or when it differs from
                        // the stored value, which avoids a redundant node update.
                        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                            NodeUpdates.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
                        }
                        ComposeRuntime.set(ComposeUiNodes.SetModifier, composer, materialized);
                        ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                        // weight with fill set to true gives the intro text the column's remaining
                        // main-axis space once the version label has been measured.
                        TextKt.Text(StringResources.stringResource(R.string.appIntro, composer), columnScope.weight(modifier, true), 0L, 0L, null, null, null, 0L, null, null, 0L,
                                0, false, 0, 0, null, null, composer, 0, 0, 131068);
                        // The version is a fixed literal, drawn in the onSurfaceVariant colour
                        // read from LocalColors.
                        TextKt.Text("1.0.23", null, ((Colors) composer.consume(ColorsKt.LocalColors)).onSurfaceVariant, 0L, null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, null, composer, 6, 0, 131066);
                        // Closes the reusable node opened above. It must match startReusableNode
                        // or the composer's group structure goes out of step.
                        composer.endGroup(true);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    LazyItemScope item = (LazyItemScope) receiver;
                    Composer composer = (Composer) composerArg;
                    int flags = ((Number) flagsArg).intValue();
                    Intrinsics.checkNotNullParameter(item, "$this$item");
                    if ((flags & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        Action0 firstAction = (Action0) this.firstAction;
                        Action0 secondAction = (Action0) this.secondAction;
                        Context context = (Context) this.context;
                        // Passes the same three objects to a kind 0 instance, so the card body
                        // sees the actions and context this item received. The composableLambda
                        // key keeps that lambda's identity stable across recompositions.
                        SettingsComponents.card(ComposableLambdas.composableLambda(-185776904, new AboutContent(firstAction, secondAction, context, 0), composer), composer, 6);
                        SettingsComponents.footnote(StringResources.stringResource(R.string.aboutSection, composer), composer, 0);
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
                        Callback1 onSelect = (Callback1) this.context;
                        List entries = (List) secondAction;
                        // SourceCardContent receives the entries list and the selection callback
                        // and renders them inside the card.
                        SettingsComponents.card(ComposableLambdas.composableLambda(1632628819, new SourceCardContent(entries, 0, onSelect), composer), composer, 6);
                        // The footnote sits in its own group, so whether it is present does not
                        // shift the slots of the spacer that follows.
                        composer.startReplaceableGroup(137991451);
                        Number footnoteRes = (Integer) this.firstAction;
                        if (footnoteRes != null) {
                            SettingsComponents.footnote(StringResources.stringResource(footnoteRes.intValue(), composer), composer, 0);
                        }
                        composer.endGroup(false);
                        // A 16-unit spacer separates this item from the next list item.
                        SpacerKt.spacer(composer, SizeKt.height(ModifierCompanion.INSTANCE, 16));
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
