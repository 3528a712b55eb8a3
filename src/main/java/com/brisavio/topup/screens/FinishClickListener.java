/*
 * Closes a screen when a view is clicked, with kind choosing how target is cast: 0 dismisses a
 * BottomSheetDialog, 1 to 13 each finish one activity class, and any other value treats target as
 * a PurchaseConfirmActivity. The target must be an instance of the class its kind expects, or the
 * cast throws ClassCastException on click.
 */
package com.brisavio.topup.screens;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.brisavio.topup.MainActivity;

public final class FinishClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	public FinishClickListener(int i,Object obj) {
		this.kind = i;
		this.target = obj;
	}

	@Override
	public final void onClick(final View view) {
		final Object target = this.target;
		// The clicked view is not consulted; only kind and target decide what happens.
		switch (this.kind) {
			case 0:
				((BottomSheetDialog) target).dismiss();
				return;
			case 1:
				((AddMoney) target).finish();
				return;
			case 2:
				((AllBanksActivity) target).finish();
				return;
			case 3:
				((ChatActivity) target).finish();
				return;
			case 4:
				((CompanyActivity) target).finish();
				return;
			case 5:
				((Complain) target).finish();
				return;
			case 6:
				((FullScreenNotificationActivity) target).finish();
				return;
			case 7:
				((HelpLineActivity) target).finish();
				return;
			case 8:
				((History) target).finish();
				return;
			case 9:
				((InstallmentsActivity) target).finish();
				return;
			case 10:
				((LoanRecordsActivity) target).finish();
				return;
			case 11:
				((NotificationActivity) target).finish();
				return;
			case 12:
				((PackageActivity) target).finish();
				return;
			case 13:
				((PinTransferActivity) target).finish();
				return;
			default:
				// Returns to the main screen before closing.
				PurchaseConfirmActivity activity = (PurchaseConfirmActivity) target;
				activity.startActivity(new Intent(activity, MainActivity.class));
				activity.finish();
				return;
		}
	}
}
