/*
 * Picks a font size for a message from the box constraints, keeps it through a0, and draws the
 * message filling the box. The number of newline characters sets the allowed line count. Each
 * candidate size is measured with the F0.K_2 measurer, whose layout cache is checked first and
 * filled after a fresh layout. The chosen size is recomputed only when the message, the constraint
 * value or the base style differ. applyFontSize builds both the measured style and the drawn
 * style, so the two match.
 */
package app.settings;

import I.H0_2;

import androidx.compose.foundation.layout.FillElement;

import x0.k0_2;

/* Draws the text at the largest font size from 34 down to 22 at which it takes no more lines than it holds. */
public final class AutoSizeText implements I1.f_2 {
    public final String $msg;
    public final int mode;

    /**
     * The mode comes first and the message second, the reverse of the field order.
     */
    public AutoSizeText(int i, String msg) {
        this.$msg = msg;
        this.mode = i;
    }

    /* Merges into the style the given font size, a line height of 1.2 times it, and the given mode. */
    public static F0.M_2 applyFontSize(F0.M_2 style, int mode, float size) {
        // For example, size 30 gives a line height of 36. K0.l_2.i is set on every style built
        // here.
        return style.d(new F0.M_2(0L, a.a_2.R(size, 4294967296L), K0.l_2.i, 0L, mode, a.a_2.R(size * 1.2f, 4294967296L), 16613369));
    }

    @Override
    public final Object h(Object p1, Object p2, Object p3) {
        r.t_2 BoxWithConstraints = (r.t_2) p1;
        L.p_2 composer = (L.p_2) p2;
        int changed = ((Number) p3).intValue();
        J1.j_2.e(BoxWithConstraints, "$this$BoxWithConstraints");
        // If bit 6 of changed is clear, 4 or 2 is ORed in, depending on f(BoxWithConstraints).
        // Drawing is skipped only when that value masked by 19 equals 18 and x() is true.
        if ((((changed & 6) == 0 ? changed | (composer.f(BoxWithConstraints) ? 4 : 2) : changed) & 19) != 18 || !composer.x()) {
            K0.e_2 fontResolver = (K0.e_2) composer.k(k0_2.i);
            R0.b_2 density = (R0.b_2) composer.k(k0_2.f);
            R0.k_2 direction = (R0.k_2) composer.k(k0_2.l);
            // The measurer is rebuilt when any of the three locals differs or d(8) reports a
            // change; the 8 is the same literal as the measurer's last argument.
            boolean cache = composer.f(fontResolver) | composer.f(density) | composer.f(direction) | composer.d(8);
            Object objG = composer.G();
            L.X_2 empty = L.l_2.a;
            if (cache || objG == empty) {
                objG = new F0.K_2(fontResolver, density, direction, 8);
                composer.a0(objG);
            }
            F0.K_2 measurer = (F0.K_2) objG;
            int i = 0;
            int i2 = 0;
            // Only '\n' characters are counted, so "a\nb" allows 2 lines and an empty message
            // allows 1.
            while (i < this.$msg.length()) {
                if (this.$msg.charAt(i) == '\n') {
                    i2++;
                }
                i++;
            }
            int lineCount = i2 + 1;
            // This int is both part of the cache check below and the width bound used by every
            // measurement.
            int constraints = R0.a_2.h(BoxWithConstraints.b);
            F0.M_2 baseStyle = (F0.M_2) composer.k(H0_2.a);
            composer.Q(-1972475871);
            boolean inputsChanged = composer.f(this.$msg) | composer.d(constraints) | composer.f(baseStyle);
            Object objG2 = composer.G();
            int mode = this.mode;
            if (inputsChanged || objG2 == empty) {
                // Measures the text at each size, stepping down by one until it fits in lineCount lines.
                float f;
                // Because the test is f > 22, size 22 is never measured. If 23 still fails, f
                // drops to 22, the loop ends, and 22 is stored anyway. A message that fits at 34
                // stops on the first pass.
                for (f = 34.0f; f > 22.0f; f -= 1.0f) {
                    F0.M_2 sizedStyle = applyFontSize(baseStyle, mode, f);
                    long measureConstraints = L1.a_2.b(constraints, 0, 13);
                    R0.k_2 measureDirection = measurer.c;
                    F0.g_2 annotatedText = new F0.g_2(this.$msg, null, 6);
                    x1.r_2 placeholders = x1.r_2.d;
                    R0.b_2 measureDensity = measurer.b;
                    K0.e_2 measureFonts = measurer.a;
                    F0.H_2 layoutInput = new F0.H_2(annotatedText, sizedStyle, placeholders, Integer.MAX_VALUE, true, 1, measureDensity, measureDirection, measureFonts, measureConstraints);
                    A.F layoutCache = measurer.d;
                    F0.I_2 cached;
                    if (layoutCache != null) {
                        F0.j_2 cacheKey = new F0.j_2(layoutInput);
                        cached = (F0.I_2) ((J0.b_2) layoutCache.e).a(cacheKey);
                        // A cached result is ignored when b.a.b() on it is true, and the text is
                        // then laid out again.
                        if (cached == null || cached.b.a.b()) {
                            cached = null;
                        }
                    } else {
                        cached = null;
                    }
                    F0.I_2 layoutResult;
                    if (cached != null) {
                        F0.p_2 cachedParagraph = cached.b;
                        // The cached paragraph's d and e are rounded up and combined with the
                        // measuring constraints through L1.a_2.u.
                        long size = L1.a_2.u(measureConstraints, L1.a_2.c((int) (float) Math.ceil(cachedParagraph.d), (int) (float) Math.ceil(cachedParagraph.e)));
                        layoutResult = new F0.I_2(layoutInput, cachedParagraph, size);
                    } else {
                        F0.M_2 resolvedStyle = L1.a_2.e0(sizedStyle, measureDirection);
                        F0.r_2 intrinsics = new F0.r_2(annotatedText, resolvedStyle, placeholders, measureDensity, measureFonts);
                        int minWidth = R0.a_2.j(measureConstraints);
                        int width;
                        if (R0.a_2.d(measureConstraints)) {
                            width = R0.a_2.h(measureConstraints);
                        } else {
                            width = Integer.MAX_VALUE;
                        }
                        // When the two bounds differ, the width is the rounded-up c() of the
                        // intrinsics, clamped between them. When they are equal, that fixed width
                        // is used as it is.
                        if (minWidth != width) {
                            width = L1.a_2.s((int) (float) Math.ceil(intrinsics.c()), minWidth, width);
                        }
                        int maxHeight = R0.a_2.g(measureConstraints);
                        // Always 0, since the minimum of 0 and a positive number is 0.
                        int minLimit = Math.min(0, 262142);
                        int widthLimit;
                        if (width == Integer.MAX_VALUE) {
                            widthLimit = Integer.MAX_VALUE;
                        } else {
                            widthLimit = Math.min(width, 262142);
                        }
                        // An unbounded width falls back to minLimit, which is 0, before L1.a_2.i
                        // derives the height limit.
                        int heightLimit = L1.a_2.i(widthLimit == Integer.MAX_VALUE ? minLimit : widthLimit);
                        int maxHeightLimit = maxHeight == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.min(heightLimit, maxHeight);
                        long paragraphConstraints = L1.a_2.a(minLimit, widthLimit, Math.min(heightLimit, 0), maxHeightLimit);
                        boolean ellipsis = L1.a_2.E(1, 2);
                        F0.p_2 paragraph = new F0.p_2(intrinsics, paragraphConstraints, Integer.MAX_VALUE, ellipsis);
                        long size = L1.a_2.u(measureConstraints, L1.a_2.c((int) (float) Math.ceil(paragraph.d), (int) (float) Math.ceil(paragraph.e)));
                        layoutResult = new F0.I_2(layoutInput, paragraph, size);
                        if (layoutCache != null) {
                            F0.j_2 cacheKey = new F0.j_2(layoutInput);
                            ((J0.b_2) layoutCache.e).b(cacheKey, layoutResult);
                        }
                    }
                    // The loop stops at the first size whose b.f is at most lineCount. With
                    // lineCount 2, a size giving 3 moves on to the next smaller size.
                    if (layoutResult.b.f <= lineCount) {
                        break;
                    }
                }
                // f is boxed to a Float for a0 and read back as a Number on later runs that reuse
                // it.
                objG2 = f;
                composer.a0(objG2);
            }
            float maxFontSize = ((Number) objG2).floatValue();
            composer.p(false);
            FillElement fillModifier = androidx.compose.foundation.layout.c_2.a;
            // The drawn style is rebuilt from the stored size with the same mode, so it matches
            // the style measured in the loop.
            F0.M_2 finalStyle = applyFontSize(baseStyle, mode, maxFontSize);
            H0_2.b(
                    this.$msg,
                    fillModifier,
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    finalStyle,
                    composer, 48, 0, 65532
            );
        } else {
            composer.L();
        }
        return w1.m_2.a;
    }

}
