/*
 * Renders one small piece of a reading preview, chosen by kind: text from R.string ids (0, 2 and
 * the default), two literal strings (3, 4), a back-arrow icon (1) and a share icon (5). Each
 * static instance fixes one kind, and i switches on it for every call. Both icons are built from
 * path data on first use and stored in static fields of a.a_2, so later calls reuse the stored
 * object. In each case the flags test decides between drawing and only calling composer.L().
 */
package app.keyboard;

import I.L0_2;

import L.S0_2;

import e0.U_2;

import java.util.ArrayList;

public final class PreviewIcons implements I1.e_2 {
    public static final PreviewIcons textBody = new PreviewIcons(0);
    public static final PreviewIcons arrowBackIcon = new PreviewIcons(1);
    public static final PreviewIcons subtitleText = new PreviewIcons(2);
    public static final PreviewIcons helloText = new PreviewIcons(3);
    public static final PreviewIcons goodbyeText = new PreviewIcons(4);
    public static final PreviewIcons shareIcon = new PreviewIcons(5);
    public static final PreviewIcons footerText = new PreviewIcons(6);
    /**
     * Selects the switch case in i; the seven static instances use 0 to 6, and any value not 0 to
     * 5 falls to the default footer case.
     */
    public final int kind;

    public PreviewIcons(int i) {
        this.kind = i;
    }

    @Override
    public final Object i(Object composerArg, Object flagsArg) {
        w1.m_2 result;
        k0.f_2 arrowBack;
        L.p_2 composer = (L.p_2) composerArg;
        switch (this.kind) {
            case 0:
                // Drawing is skipped only when flags & 3 equals 2 and composer.x() is true; flags
                // 6 give 2 and leave it to composer.x(), flags 0 give 0 and always draw. Every
                // other case repeats this test.
                if (((((Number) flagsArg).intValue() & 3) != 2) || !composer.x()) {
                    L0_2.b(o0.c_2.U(R.string.preview_reading_body, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.L();
                }
                return w1.m_2.a;
            case 1:
                if (((((Number) flagsArg).intValue() & 3) != 2) || !composer.x()) {
                    // Built once and cached
                    k0.f_2 cachedArrowBack = a.a_2.a;
                    // Null only until the first build below stores its result in a.a_2.a; from
                    // then on this branch is passed over and the stored object is drawn.
                    if (cachedArrowBack == null) {
                        // The name and the four 24.0f values are fixed; this builder gets true
                        // where the share icon's builder gets false.
                        k0.e_2 builder = new k0.e_2("AutoMirrored.Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        int defaultFillType = k0.G.a;
                        U_2 fill = new U_2(e0.v_2.b);
                        S0_2 path = new S0_2(1);
                        path.f(20.0f, 11.0f);
                        // nodes is a reference to path.d, not a copy, so these adds change the
                        // path's own list, the same list k0.e_2.a receives below.
                        ArrayList nodes = path.d;
                        nodes.add(new k0.l_2(7.83f));
                        path.e(5.59f, -5.59f);
                        path.d(12.0f, 4.0f);
                        path.e(-8.0f, 8.0f);
                        path.e(8.0f, 8.0f);
                        path.e(1.41f, -1.41f);
                        path.d(7.83f, 13.0f);
                        nodes.add(new k0.l_2(20.0f));
                        path.h(-2.0f);
                        path.a();
                        // The node list and fill go into the builder before builder.b() produces
                        // the object that is cached and drawn.
                        k0.e_2.a(builder, nodes, fill);
                        arrowBack = builder.b();
                        a.a_2.a = arrowBack;
                    } else {
                        arrowBack = cachedArrowBack;
                    }
                    // Passes 0L where the share case passes AppTheme.currentAccent, and 12 where
                    // it passes 4.
                    I.I_2.a(arrowBack, null, 0L, composer, 48, 12);
                } else {
                    composer.L();
                }
                return w1.m_2.a;
            case 2:
                if (((((Number) flagsArg).intValue() & 3) != 2) || !composer.x()) {
                    L0_2.b(o0.c_2.U(R.string.preview_reading_subtitle, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.L();
                }
                return w1.m_2.a;
            case 3:
                if (((((Number) flagsArg).intValue() & 3) != 2) || !composer.x()) {
                    // Literal text instead of a resource, passed with 6 in the slot where the
                    // resource cases pass 0; case 4 draws the same two words with the diacritics
                    // on different vowels.
                    L0_2.b("hoà, thuý", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.L();
                }
                return w1.m_2.a;
            case 4:
                if (((((Number) flagsArg).intValue() & 3) != 2) || !composer.x()) {
                    L0_2.b("hòa, thúy", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.L();
                }
                return w1.m_2.a;
            case 5:
                if (((((Number) flagsArg).intValue() & 3) != 2) || !composer.x()) {
                    // Built once and cached
                    k0.f_2 share = a.a_2.c;
                    // Same build-once pattern as the arrow, but stored in a.a_2.c.
                    if (share == null) {
                        k0.e_2 shareBuilder = new k0.e_2("Outlined.Share", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int shareFillType = k0.G.a;
                        U_2 shareFill = new U_2(e0.v_2.b);
                        S0_2 sharePath = new S0_2(1);
                        sharePath.f(18.0f, 16.08f);
                        sharePath.b(-0.76f, 0.0f, -1.44f, 0.3f, -1.96f, 0.77f);
                        sharePath.d(8.91f, 12.7f);
                        sharePath.b(0.05f, -0.23f, 0.09f, -0.46f, 0.09f, -0.7f);
                        sharePath.g(-0.04f, -0.47f, -0.09f, -0.7f);
                        sharePath.e(7.05f, -4.11f);
                        sharePath.b(0.54f, 0.5f, 1.25f, 0.81f, 2.04f, 0.81f);
                        sharePath.b(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f);
                        sharePath.g(-1.34f, -3.0f, -3.0f, -3.0f);
                        sharePath.g(-3.0f, 1.34f, -3.0f, 3.0f);
                        sharePath.b(0.0f, 0.24f, 0.04f, 0.47f, 0.09f, 0.7f);
                        sharePath.d(8.04f, 9.81f);
                        // Taken part way through the path calls; since it is sharePath.d itself,
                        // the k0.k_2 node added next lands in the list that k0.e_2.a later
                        // receives.
                        ArrayList shareNodes = sharePath.d;
                        shareNodes.add(new k0.k_2(7.5f, 9.31f, 6.79f, 9.0f, 6.0f, 9.0f));
                        sharePath.b(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f);
                        sharePath.g(1.34f, 3.0f, 3.0f, 3.0f);
                        sharePath.b(0.79f, 0.0f, 1.5f, -0.31f, 2.04f, -0.81f);
                        sharePath.e(7.12f, 4.16f);
                        sharePath.b(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f);
                        sharePath.b(0.0f, 1.61f, 1.31f, 2.92f, 2.92f, 2.92f);
                        sharePath.g(2.92f, -1.31f, 2.92f, -2.92f);
                        sharePath.b(0.0f, -1.61f, -1.31f, -2.92f, -2.92f, -2.92f);
                        sharePath.a();
                        sharePath.f(18.0f, 4.0f);
                        sharePath.b(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                        sharePath.g(-0.45f, 1.0f, -1.0f, 1.0f);
                        sharePath.g(-1.0f, -0.45f, -1.0f, -1.0f);
                        sharePath.g(0.45f, -1.0f, 1.0f, -1.0f);
                        sharePath.a();
                        sharePath.f(6.0f, 13.0f);
                        sharePath.b(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                        sharePath.g(0.45f, -1.0f, 1.0f, -1.0f);
                        sharePath.g(1.0f, 0.45f, 1.0f, 1.0f);
                        sharePath.g(-0.45f, 1.0f, -1.0f, 1.0f);
                        sharePath.a();
                        sharePath.f(18.0f, 20.02f);
                        sharePath.b(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                        sharePath.g(0.45f, -1.0f, 1.0f, -1.0f);
                        sharePath.g(1.0f, 0.45f, 1.0f, 1.0f);
                        sharePath.g(-0.45f, 1.0f, -1.0f, 1.0f);
                        sharePath.a();
                        k0.e_2.a(shareBuilder, shareNodes, shareFill);
                        share = shareBuilder.b();
                        a.a_2.c = share;
                    }
                    // AppTheme.currentAccent(composer) is called on each draw, so only the path is
                    // cached while the tint is read afresh every time.
                    I.I_2.a(share, null, AppTheme.currentAccent(composer), composer, 48, 4);
                    result = w1.m_2.a;
                } else {
                    composer.L();
                    result = w1.m_2.a;
                }
                return result;
            default:
                // Serves kind 6 and any other unmatched kind, drawing the footer resource text.
                if (((((Number) flagsArg).intValue() & 3) != 2) || !composer.x()) {
                    L0_2.b(o0.c_2.U(R.string.preview_reading_footer, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.L();
                }
                return w1.m_2.a;
        }
    }
}
