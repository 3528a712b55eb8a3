/*
 * Highlights a tapped option tile in a single-choice group and records its text. Listeners in a
 * group share a one-element array holding the currently selected tile and another holding the
 * selected value. Each click resets the previous tile's style, highlights the new one, stores the
 * trimmed label text and shows it in the display view. Mode 0 uses the loan screen's styles and a
 * plain TextView display, while other modes use the recharge screen's styles and an EditText
 * display.
 */
package com.brisavio.topup.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.brisavio.topup.R;

public final class OptionSelectListener implements View.OnClickListener {

    /**
     * Mode 0 requires the host to be a LoanActivity and any other mode requires a Recharge;
     * otherwise the cast in onClick throws ClassCastException.
     */
    public final int mode;
    public final AppCompatActivity host;
    /**
     * The shared holder of the selected tile, null until the first selection, so every listener in
     * the group sees the tile chosen by the last click.
     */
    public final RelativeLayout[] layouts;
    public final RelativeLayout layout;
    /**
     * The label inside this listener's tile, whose text becomes the stored value.
     */
    public final TextView label;
    public final String[] values;
    public final TextView display;

    public OptionSelectListener(AppCompatActivity baseActivity, RelativeLayout[] relativeLayoutArr, RelativeLayout relativeLayout, TextView textView, String[] strArr, TextView textView2, int i) {
        this.mode = i;
        this.host = baseActivity;
        this.layouts = relativeLayoutArr;
        this.layout = relativeLayout;
        this.label = textView;
        this.values = strArr;
        this.display = textView2;
    }

    @Override
    public final void onClick(View view) {
        TextView textView = this.display;
        String[] strArr = this.values;
        TextView textView2 = this.label;
        RelativeLayout relativeLayout = this.layout;
        AppCompatActivity hostActivity = this.host;
        RelativeLayout[] relativeLayoutArr = this.layouts;
        switch (this.mode) {
            case 0:
                int i = LoanActivity.defaultIndex;
                LoanActivity loanActivity = (LoanActivity) hostActivity;
                loanActivity.getClass();
                RelativeLayout relativeLayout2 = relativeLayoutArr[0];
                // This is a reference comparison, so tapping the already selected tile changes
                // nothing.
                if (relativeLayout2 != relativeLayout) {
                    if (relativeLayout2 != null) {
                        // The previous tile's label is assumed to be its first child, since only
                        // the tile itself is kept.
                        relativeLayout2.setBackgroundResource(R.drawable.loan_item_deselect);
                        ((TextView) relativeLayout2.getChildAt(0)).setTextColor(ContextCompat.getColor(loanActivity, R.color.black));
                    }
                    relativeLayout.setBackgroundResource(R.drawable.button_graphics_one);
                    textView2.setTextColor(ContextCompat.getColor(loanActivity, R.color.white));
                    // Trimming means a label shown as " 500 " is stored as "500".
                    strArr[0] = textView2.getText().toString().trim();
                    textView.setText(strArr[0]);
                    // Recorded last so that the next click resets this tile.
                    relativeLayoutArr[0] = relativeLayout;
                    return;
                }
                return;
            default:
                int i2 = Recharge.DEFAULT_INDEX;
                Recharge recharge = (Recharge) hostActivity;
                recharge.getClass();
                RelativeLayout relativeLayout3 = relativeLayoutArr[0];
                if (relativeLayout3 != relativeLayout) {
                    if (relativeLayout3 != null) {
                        relativeLayout3.setBackgroundResource(R.drawable.edittext_stroke_bg);
                        ((TextView) relativeLayout3.getChildAt(0)).setTextColor(ContextCompat.getColor(recharge, R.color.black));
                    }
                    relativeLayout.setBackgroundResource(R.drawable.login_reg_button_bg);
                    textView2.setTextColor(ContextCompat.getColor(recharge, R.color.white));
                    // In this mode the display view must be an EditText, or the cast on the
                    // following line fails.
                    strArr[0] = textView2.getText().toString().trim();
                    ((EditText) textView).setText(strArr[0]);
                    relativeLayoutArr[0] = relativeLayout;
                    return;
                }
                return;
        }
    }
}
