/*
 * Implements two unrelated callbacks, Volley error handling and window-insets handling, and picks
 * a branch in each by the integer kind fixed at construction. As an error listener, kind 2 logs a
 * loan-screen failure, kind 5 a message-fetch failure, and every other kind a currency-request
 * failure with its stack trace. As an insets listener, the listed kinds pad the view by the system
 * bars, 28 defers to MainActivity, and any other kind defers to SplashActivity. The two switches
 * are independent, so kind 2 used for insets reaches SplashActivity and kind 0 used for errors
 * logs as a currency error.
 */
package com.brisavio.topup.screens;

import android.text.Layout;
import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brisavio.topup.MainActivity;
import com.brisavio.topup.SplashActivity;

import java.util.Set;

public final class MultiCallbackDispatcher implements OnApplyWindowInsetsListener, Response.ErrorListener {

    /**
     * Set once at construction and read by both callbacks, so one number selects a branch in each
     * switch.
     */
    public final int kind;

    public MultiCallbackDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        switch (this.kind) {
            // Logs the error via toString, which includes its class name. The other branches log
            // getMessage, which concatenates as the text null when the error carries no message.
            case 2:
                int i = LoanActivity.defaultIndex;
                Log.e("@@@", errorResponse.toString());
                return;
            case 5:
                int i2 = MessageActivity.DEFAULT_STATE;
                Log.e("MessageActivity", "Error fetching messages: " + errorResponse.getMessage());
                return;
            default:
                int i3 = PackageActivity.DEFAULT_STATE;
                // Passing the error as the throwable argument makes Log.e also record its stack
                // trace.
                Log.e("PackageActivity", "Currency request error: " + errorResponse.getMessage(), errorResponse);
                return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.kind) {
            case 0: {
                int i = History.placeholder;
                // Applies the system-bar insets as view padding and returns the same insets object.
                // Kinds 0 to 16 that are listed share this body, while 28 and all unlisted kinds
                // delegate.
                Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Overwrites any padding the layout gave this view, on every insets dispatch. For
                // example, a 24px status bar and a 48px navigation bar in portrait give top 24,
                // bottom 48, and 0 on the left and right.
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                // Nothing is consumed here, so child views still receive the full insets.
                return insets;
            }
            case 1: {
                int i2 = InstallmentsActivity.defaultIndex;
                Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                return insets;
            }
            case 3: {
                int i3 = LoanActivity.defaultIndex;
                Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                return insets;
            }
            case 4: {
                int i4 = LoanRecordsActivity.defaultIndex;
                Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                return insets;
            }
            case 6: {
                int i5 = MobileBanking.DEFAULT_STATE;
                Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                return insets;
            }
            case 7: {
                int i6 = MyWalletActivity.DEFAULT_STATE;
                Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                return insets;
            }
            case 8: {
                int i7 = NotificationActivity.DEFAULT_STATE;
                Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                return insets;
            }
            case 9: {
                int i8 = PackageActivity.DEFAULT_STATE;
                Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                return insets;
            }
            case 11: {
                int i9 = PayBill.DEFAULT_STATE;
                Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                return insets;
            }
            case 12: {
                int i10 = PinTransferActivity.DEFAULT_STATE;
                Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                return insets;
            }
            case 13: {
                int i11 = Profile.DEFAULT_MODE;
                Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                return insets;
            }
            case 14: {
                int i12 = PromoActivity.DEFAULT_MODE;
                Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                return insets;
            }
            case 15: {
                int i13 = PurchaseConfirmActivity.DEFAULT_MODE;
                Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                return insets;
            }
            case 16: {
                int i14 = Recharge.DEFAULT_INDEX;
                Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                return insets;
            }
            case 28:
                // Kind 28 defers entirely to MainActivity.applyInsets and passes its result back
                // unchanged.
                return MainActivity.applyInsets(view, insets);
            default:
                // Every kind not listed ends here, including 2, 5, 10, 17 through 27, and anything
                // above 28.
                return SplashActivity.applyInsets(view, insets);
        }
    }
}
