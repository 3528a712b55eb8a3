/*
 * Runs one of three MessageActivity tasks, picked by the code given at construction. Code 0
 * fetches the chat with receiverId and reposts refreshTask after 5 s. Code 1 shows messages that
 * were held back, and any other code stops polling.
 */
package com.brisavio.topup.screens;

public final class MessageActivityRunnable implements Runnable {
    public final int action;
    public final MessageActivity activity;

    public MessageActivityRunnable(MessageActivity activity, int code) {
        action = code;
        this.activity = activity;
    }

    @Override
    public void run() {
        MessageActivity ctx = activity;
        switch (action) {
            case 0: {
                int c = MessageActivity. DEFAULT_STATE;
                MessageActivityFetchRequest req = new MessageActivityFetchRequest(ctx,
                        ctx.chatsUrl + ctx.receiverId, new MessageResponseHandler(activity, 2), new MultiCallbackDispatcher(5));
                ctx.requestQueue.add(req);
                // Rescheduling now, not when the reply arrives, keeps one fetch starting roughly
                // every 5 s.
                ctx.handler.postDelayed(ctx. refreshTask, 5000L);
                break;
            }
            case 1: {
                // Cleared first, since the response handler posts a new deferral only while this
                // field is null.
                ctx.deferredTask = null;
                if (ctx. pendingMessages != null) {
                    ctx.updateMessages(ctx. pendingMessages);
                    ctx. pendingMessages = null;
                }
                ctx.stopPolling();
                ctx.scrollToBottom();
                break;
            }
            default: {
                int c = MessageActivity. DEFAULT_STATE;
                ctx.stopPolling();
            }
        }
    }
}
