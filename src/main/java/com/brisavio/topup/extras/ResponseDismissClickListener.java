package com.brisavio.topup.extras;

import tasks.DelayedDismissRunnable;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

// Purpose: Shows the loading dialog, dismisses the response dialog and runs the follow-up action after a short delay.

public final class ResponseDismissClickListener implements View.OnClickListener {

  public final ResponseMsg response;
  public final Activity activity;
  public final Loading loading;

  public ResponseDismissClickListener(ResponseMsg r, Loading l, Activity a) {

    response = r;

    loading = l;

    activity = a;
  }

  @Override

  public final void onClick(View v) {
    int df = ResponseMsg.DEFAULT_CODE;

    // Loading is shown before the response dialog closes, so a dialog stays on screen. The
    // follow-up runs 1500 ms later on this thread's looper.
    loading.show();
    response.dismiss();

    Handler h = new Handler();
    Runnable r = new DelayedDismissRunnable(response, activity, loading, 8);

    h.postDelayed(r, 1500);

  }
}
