/*
 * Runs the stored content through L.d_2.a, together with a value built from field o of the stored
 * I.u_2.
 */
package app.settings;

public final class ThemedContent implements I1.e_2 {
    public final I.u_2 $value;
    public final T.a_2 $content;

    public ThemedContent(I.u_2 value, T.a_2 content) {
        this.$value = value;
        this.$content = content;
    }

    @Override
    public final Object i(Object p1, Object p2) {
        L.p_2 composer = (L.p_2) p1;
        int changed = ((Number) p2).intValue();
        w1.m_2 result = w1.m_2.a;
        // When the low two bits of changed equal 2 and x() is true, only L() is called and the
        // content is not run.
        if ((changed & 3) != 2 || !composer.x()) {
            L.d_2.a(I.B_2.a.a(new e0.v_2(this.$value.o)), this.$content, composer, 8);
        } else {
            composer.L();
        }
        return result;
    }
}
