/*
 * Receives successful Volley JSON replies for several payment and chat screens and also serves as
 * the currency picker callback for AddBalanceWalletActivity. For replies, kind picks the target: 1
 * BankTransfer, 2 MessageActivity, 3 MobileBanking, 4 PayBill, 5 PinTransferActivity, anything
 * else Recharge. The transfer kinds share one flow. If status is true, the handler reads message
 * and time, clears the form and posts a PostedResultTask carrying extra 100 ms later; if status is
 * false and errors is present, it marks the amount field and posts a ToastRunnable. The loading
 * dialog is closed afterwards, and a missing status, message or time throws JSONException, which
 * closes it and toasts Parse error.
 */
package com.brisavio.topup.screens;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.brisavio.topup.adapters.CurrencyBottomAdapter;
import com.brisavio.topup.model.Chats;
import com.brisavio.topup.model.CurrencyItem;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.PostedResultTask;

public final class ResponseHandler implements CurrencyBottomAdapter.OnCurrencyClick, Response.Listener<JSONObject> {
	public final AppCompatActivity target;

	/**
	 * A String for the reply kinds, handed to PostedResultTask or used as the sent chat text, or
	 * the BottomSheetDialog that onCurrencyClicked dismisses.
	 */
	public final Object extra;

	/**
	 * Chooses the branch in onResponse; the currency callback ignores it.
	 */
	public final int kind;

	// The index is not used; this form always handles a sent chat message.
	public ResponseHandler(MessageActivity target, int index, String extra) {
		this.kind = 2;
		this.target = target;
		this.extra = extra;
	}

	/**
	 * Used only with an AddBalanceWalletActivity target and a BottomSheetDialog extra. An empty code is
	 * ignored and extra is not dismissed.
	 */
	@Override
	public void onCurrencyClicked(CurrencyItem fromCurrency) {
		AddBalanceWalletActivity activity = (AddBalanceWalletActivity) this.target;
		String balanceValue = fromCurrency.getCurrencyCode();
		if (!TextUtils.isEmpty(balanceValue)) {
			// Normalized the same way CurrencyResponseHandler keys its collections, so the picked
			// code matches them; refreshInputs and recalculate then run in the same order as after
			// a load.
			activity.currency = AddBalanceWalletActivity.normalizeCode(balanceValue);
			activity.refreshInputs();
			activity.recalculate();
			((BottomSheetDialog) extra).dismiss();
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		switch (kind) {
			case 1:
				JSONObject bank_response = (JSONObject) response;
				try {
					// getBoolean throws when status is missing or not readable as a boolean, which
					// sends the reply to the parse-error path.
					if (bank_response.getBoolean("status")) {
						String message = bank_response.getString("message");
						String time0 = bank_response.getString("time");
						BankTransfer accountNameInput = (BankTransfer) target;
						// Fields are cleared only on success, so after an error the user keeps the
						// entered values to correct.
						accountNameInput.accountNameInput.setText("");
						accountNameInput.accountNumberInput.setText("");
						accountNameInput.branchInput.setText("");
						accountNameInput.amountInput.setText("");

						new Handler().postDelayed(
								new PostedResultTask(
										accountNameInput,
										(String) extra,
										message,
										time0,
										2
								),
								100
						);
					} else if (bank_response.has("errors")) {
						// Only replies carrying errors give feedback; status false without errors
						// just falls through to closing the loading dialog.
						String error_message = bank_response.getString("errors");
						((BankTransfer) target).amountInput.setError(error_message);

						new Handler().postDelayed(
								new ToastRunnable(
										(BankTransfer) target,
										error_message,
										0),
								100
						);
					}
					((BankTransfer) target).loading.dismiss();
				} catch (JSONException jSONException) {
					Log.e("@@@", "Error1: " + jSONException.getMessage());
					((BankTransfer) target).loading.dismiss();
					Toast.makeText(target, "Parse error", Toast.LENGTH_SHORT).show();
				}
				return;
			case 2:
				JSONObject bank_response1 = (JSONObject) response;
				try {
					MessageActivity messageActivity = (MessageActivity) target;
					// The send controls are re-enabled before parsing, so they come back on
					// success false and on malformed replies alike.
					messageActivity.sendButton.setEnabled(true);
					messageActivity.setQuickRepliesEnabled(true);
					// The sent text joins the list only once the server confirms it; otherwise the
					// input keeps the text.
					if (bank_response1.getBoolean("success")) {
						final String reply = bank_response1.getString("message");
						Chats message = new Chats();
						message.senderId = messageActivity.userId;
						message.message = (String) extra;
						messageActivity.messages.add(message);
						// Only the appended position, size minus one, is reported, so the adapter
						// updates one row instead of the whole list.
						messageActivity.chatAdapter.notifyItemInserted(messageActivity.messages.size() - 1);
						messageActivity.messageInput.setText("");
						messageActivity.isPolling = true;
						// Recorded as elapsedRealtime, which is not affected by wall-clock
						// changes.
						messageActivity.lastUpdate = SystemClock.elapsedRealtime();
						messageActivity.clearDeferred();
						if (!messageActivity.chatAdapter.typing) {
							messageActivity.chatAdapter.setTyping(true);
						}
						messageActivity.scrollToBottom();
						// Any task pending from an earlier send is removed first, so only the
						// latest one stays queued on the handler.
						if (messageActivity.scrollTask != null) {
							messageActivity.handler.removeCallbacks(messageActivity.scrollTask);
							messageActivity.scrollTask = null;
						}
						messageActivity.scrollTask = new MessageActivityRunnable(messageActivity, 2);
						// 60000 ms is one minute after the send.
						messageActivity.handler.postDelayed(messageActivity.scrollTask, 60000);
						messageActivity.scrollToBottom();
						// The server's reply text goes to a ToastRunnable on the activity's own
						// handler 100 ms later.
						messageActivity.handler.postDelayed(
								new ToastRunnable(
										messageActivity,
										reply,
										1),
								100
						);
					}
				} catch (JSONException e) {
					// A malformed reply is only logged; the message is not added and the input is
					// not cleared.
					Log.e("MessageActivity", "Error parsing send response: " + e.getMessage());
				}
				return;
			case 3:
				JSONObject bank_response2 = (JSONObject) response;
				try {
					if (bank_response2.getBoolean("status")) {
						String message2 = bank_response2.getString("message");
						String time02 = bank_response2.getString("time");
						MobileBanking accountNameInput2 = (MobileBanking) target;
						accountNameInput2.numberInput.setText("");
						accountNameInput2.amountInput.setText("");
						new Handler().postDelayed(
								new PostedResultTask(
										accountNameInput2,
										(String) extra,
										message2,
										time02,
										3),
								100
						);
					} else if (bank_response2.has("errors")) {
						String error_message2 = bank_response2.getString("errors");
						((MobileBanking) target).amountInput.setError(error_message2);

						new Handler().postDelayed(
								new ToastRunnable(
										(MobileBanking) target,
										error_message2,
										2),
								100
						);
					}
					// Here the loading dialog is closed through a DismissDialogTask posted 100 ms
					// later, while the parse-error path dismisses it at once.
					new Handler().postDelayed(
							new DismissDialogTask(
									(MobileBanking) target, 0),
							100
					);
				} catch (JSONException jSONException2) {
					Log.e("@@@", "Error1: " + jSONException2.getMessage());
					((MobileBanking) target).loadingDialog.dismiss();
					Toast.makeText(target, "Parse error", Toast.LENGTH_SHORT).show();
				}
				return;
			case 4:
				JSONObject bank_response3 = (JSONObject) response;
				try {
					if (bank_response3.getBoolean("status")) {
						String message3 = bank_response3.getString("message");
						String time03 = bank_response3.getString("time");
						PayBill accountNameInput3 = (PayBill) target;
						accountNameInput3.userIdField.setText("");
						accountNameInput3.amountField.setText("");
						new Handler().postDelayed(
								new PostedResultTask(
										accountNameInput3,
										(String) extra,
										message3,
										time03,
										4),
								100
						);
					} else if (bank_response3.has("errors")) {
						String error_message3 = bank_response3.getString("errors");
						PayBill payBill = (PayBill) target;
						payBill.amountField.setError(error_message3);
						payBill.loading.dismiss();

						new Handler().postDelayed(
								new ToastRunnable(
										(PayBill) target,
										error_message3,
										3),
								100
						);
					}
					((PayBill) target).loading.dismiss();
				} catch (JSONException e2) {
					e2.printStackTrace();
					((PayBill) target).loading.dismiss();
					Toast.makeText(target, "Parse error", Toast.LENGTH_SHORT).show();
				}
				return;
			case 5:
				JSONObject bank_response4 = (JSONObject) response;
				try {
					if (bank_response4.getBoolean("status")) {
						String message4 = bank_response4.getString("message");
						String time04 = bank_response4.getString("time");
						PinTransferActivity accountNameInput4 = (PinTransferActivity) target;
						accountNameInput4.nameField.setText("");
						accountNameInput4.amountField.setText("");
						accountNameInput4.pinField.setText("");
						accountNameInput4.nidField.setText("");
						accountNameInput4.loading.dismiss();
						accountNameInput4.mobileField.setText("");
						new Handler().postDelayed(
								new PostedResultTask(
										accountNameInput4,
										(String) extra,
										message4,
										time04,
										5),
								100
						);
					} else if (bank_response4.has("errors")) {
						// errors takes priority over pin: a reply with both marks only the amount
						// field, and pin is checked only when errors is absent.
						String error_message4 = bank_response4.getString("errors");
						PinTransferActivity accountNameInput5 = (PinTransferActivity) target;
						accountNameInput5.amountField.setError(error_message4);
						accountNameInput5.loading.dismiss();
						new Handler().postDelayed(
								new ToastRunnable(
										(PinTransferActivity) target,
										error_message4,
										4),
								100
						);
					} else if (bank_response4.has("pin")) {
						((PinTransferActivity) target).pinField.setError(bank_response4.getString("pin"));
						((PinTransferActivity) target).pinField.requestFocus();
					}

					((PinTransferActivity) target).loading.dismiss();
				} catch (JSONException e3) {
					e3.printStackTrace();
					((PinTransferActivity) target).loading.dismiss();
					Toast.makeText(target, "Parse error", Toast.LENGTH_SHORT).show();
				}
				return;
			default:
				JSONObject bank_response5 = (JSONObject) response;
				try {
					if (bank_response5.getBoolean("status")) {
						String message5 = bank_response5.getString("message");
						String time05 = bank_response5.getString("time");
						Recharge accountNameInput6 = (Recharge) target;
						accountNameInput6.numberEditText.setText("");
						accountNameInput6.amountEditText.setText("");
						accountNameInput6.prepaidButton.setChecked(false);
						accountNameInput6.postpaidButton.setChecked(false);
						accountNameInput6.loading.dismiss();
						new Handler().postDelayed(
								new PostedResultTask(
										accountNameInput6,
										(String) extra,
										message5, time05,
										6),
								100
						);
					} else if (bank_response5.has("errors")) {
						String error_message5 = bank_response5.getString("errors");
						((Recharge) target).amountEditText.setError(error_message5);
						new Handler().postDelayed(
								new ToastRunnable(
										((Recharge) target), error_message5, 6),
								100
						);
					}
					// Dismissal goes through DismissLoadingRunnable 100 ms later on every parsed
					// path, even though the success branch has already dismissed loading.
					new Handler().postDelayed(
							new DismissLoadingRunnable(
									((Recharge) target), 0),
							100
					);
				} catch (JSONException jSONException5) {
					Log.e("@@@", "Error1: " + jSONException5.getMessage());
					((Recharge) target).loading.dismiss();
					Toast.makeText(target, "Parse error", Toast.LENGTH_SHORT).show();
				}
		}
	}

	/**
	 * General constructor; kind is stored without checks, so a target of the wrong class fails
	 * with ClassCastException only when a reply arrives.
	 */
	public ResponseHandler(AppCompatActivity target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;

	}
}
