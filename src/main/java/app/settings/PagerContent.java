/*
 * Maps each HorizontalPager page index to one of three Screens composables, passing the stored
 * boolean state only to the second page.
 */
package app.settings;

import L.d0_2;

import screens.Screens;

public final class PagerContent implements I1.g_2 {
    public final d0_2 $selectedState;

    public PagerContent(d0_2 selectedState) {
        this.$selectedState = selectedState;
    }

    /** Renders the pager page for the given index; the second page gets the state's value. */
    @Override
    public final Object g(Object o1, Comparable o2, Object o3, Object o4) {
        u.z_2 pagerScope = (u.z_2) o1;
        int page = ((Number) o2).intValue();
        L.p_2 composer = (L.p_2) o3;
        ((Number) o4).intValue();
        J1.j_2.e(pagerScope, "$this$HorizontalPager");
        // Any index other than 0 or 1, including a negative one, goes to ThirdPage.
        if (page != 0) {
            if (page != 1) {
                // Each branch wraps its single call between its own Q key and p(false).
                composer.Q(-1750491754);
                Screens.ThirdPage(0, composer);
                composer.p(false);
            } else {
                composer.Q(-1750493247);
                Screens.SecondPage(0, composer, ((Boolean) this.$selectedState.getValue()).booleanValue());
                composer.p(false);
            }
        } else {
            composer.Q(-1750494314);
            Screens.FirstPage(0, composer);
            composer.p(false);
        }
        return w1.m_2.a;
    }
}
