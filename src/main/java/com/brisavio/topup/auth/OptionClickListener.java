/*
 * A click handler whose mode decides what target and data mean. Modes 0 and 1 open a chat send
 * link for a support phone number from the login or landing screen. Mode 2 and the default close a
 * success dialog after PIN setup or user verification and open MainActivity in a fresh task. Mode
 * 3 toggles password visibility on an EditText and swaps its eye icon. Both fields are cast per
 * mode, so callers must pass the matching pair.
 */
package com.brisavio.topup.auth;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.ids.DrawableRes;

public final class OptionClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final Object data;

    public OptionClickListener(Object target, Object data, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        Object targetV = this.target;
        Object dataV = this.data;

        switch (this.mode) {
            case 0:
            {
                // data is the phone number, appended unchanged to the send link.
                String phone = (String) dataV;

                // target is a SupportContactListener here, and the activity is read from it.
                LoginActivity activity = ((SupportContactListener) targetV).activity;

                try {
                    String youPhoneNumberWithCode = phone;

                    Uri message = Uri.parse("https://api.whatsapp.com/send?phone=" + youPhoneNumberWithCode);

                    Intent intent = new Intent(Intent.ACTION_VIEW, message);
                    // If no installed app can handle the view intent, startActivity throws
                    // ActivityNotFoundException and a toast is shown instead.
                    activity.startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "Whatsapp আপনার ফোন এ ইন্সটল নেই", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                return;
            }

            case 1:
            {
                String phone = (String) dataV;

                int registreation_request_code = CurrencyWithLoginRegActivity.FLAG_NONE;

                // This is the same flow as mode 0, but target is the landing activity itself.
                CurrencyWithLoginRegActivity activity = (CurrencyWithLoginRegActivity) targetV;

                try {
                    String youPhoneNumberWithCode = phone;

                    Uri message = Uri.parse("https://api.whatsapp.com/send?phone=" + youPhoneNumberWithCode);

                    Intent intent = new Intent(Intent.ACTION_VIEW, message);
                    activity.startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                return;
            }

            case 2:
            {

                int pin_request = PinInputActivity.DEFAULT_FLAG;

                PinInputActivity activity = (PinInputActivity) targetV;

                Dialog dialog = (Dialog) dataV;

                // The dialog is dismissed before the activity finishes so its window is not left
                // attached to a finishing activity.
                dialog.dismiss();
                // Navigate to main activity
                Intent intent = new Intent(activity, com.brisavio.topup.MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every earlier activity, so back from
                // MainActivity leaves the app instead of returning to PIN setup.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                return;
            }

            case 3:
            {

                int register_code = RegisterActivity.DEFAULT_CODE;

                EditText e = (EditText) targetV;

                ImageView imageView = (ImageView) dataV;

                // Toggle password visibility
                if (e.getTransformationMethod() instanceof PasswordTransformationMethod) {

                    e.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imageView.setImageResource(DrawableRes.ic_show);
                } else {
                    e.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imageView.setImageResource(DrawableRes.ic_hidden);
                }

                // Move cursor to end
                e.setSelection(e.getText().length());
                return;
            }

            default:
            {

                int success_verify_btn_pressed_request_code = UserVerifyActivity.DEFAULT_CODE;

                // Every mode other than 0 to 3 lands here and treats target as UserVerifyActivity
                // and data as its dialog, repeating the mode 2 flow.
                UserVerifyActivity activity = (UserVerifyActivity) targetV;

                Dialog dialog = (Dialog) dataV;

                dialog.dismiss();
                // Navigate to main activity
                Intent intent = new Intent(activity, com.brisavio.topup.MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();

            }
        }
    }
}
