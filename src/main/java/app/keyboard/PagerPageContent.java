/*
 * Page content for a horizontal pager. Page 0 shows the intro page, page 1 the content page driven
 * by a shared boolean state, and every other index the loading page.
 */
package app.keyboard;

import L.Composer;
import L.MutableState;

import I1.Callback3;

import J1.Intrinsics;

import d0.SetupScreens;

import w1.Unit;

import u.PagerScope;

public final class PagerPageContent implements Callback3 {
    /**
     * Read each time page 1 is composed, so changing the value recomposes that page.
     */
    public final MutableState visibleState;

    public PagerPageContent(MutableState visibleState) {
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke(Object receiver, Comparable page, Object composerArg, Object flagsArg) {
        PagerScope pagerScope = (PagerScope) receiver;
        int pageIndex = ((Number) page).intValue();
        Composer composer = (Composer) composerArg;
        Intrinsics.checkNotNullParameter(pagerScope, "$this$HorizontalPager");
        // Each branch uses its own replaceable-group key, so the composer keeps the three pages'
        // slots apart. For example, index 2 or -1 falls through to loadingPage.
        if (pageIndex != 0) {
            if (pageIndex != 1) {
                composer.startReplaceableGroup(-1750491754);
                SetupScreens.loadingPage(0, composer);
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(-1750493247);
                // The value is cast to Boolean, so the state must hold one.
                SetupScreens.contentPage(0, composer, (Boolean) visibleState.getValue());
                composer.endGroup(false);
            }
        } else {
            composer.startReplaceableGroup(-1750494314);
            SetupScreens.introPage(0, composer);
            composer.endGroup(false);
        }
        return Unit.INSTANCE;
    }
}
