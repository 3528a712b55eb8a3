/*
 * Set as a root view's window-insets listener, it gives the view padding equal to the system bar
 * insets each time insets are dispatched.
 */
package listeners;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a screen's root view by the system bars, the edge-to-edge step every screen shares. The
 * number names the screen that made it.
 */
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsPaddingListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // This replaces any padding the layout gave the view rather than adding to it.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
