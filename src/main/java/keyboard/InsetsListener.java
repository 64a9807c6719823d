/*
 * Pads the view's bottom by the navigation-bar inset and passes the insets on unchanged.
 */
package keyboard;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // Before API 30 only the combined system-window inset is available.
        int bottom = Build.VERSION.SDK_INT >= 30
                ? insets.getInsets(WindowInsets.Type.navigationBars()).bottom
                : insets.getSystemWindowInsetBottom();
        // Left, top and right padding are forced to zero.
        v.setPadding(0, 0, 0, bottom);
        return insets;
    }
}
