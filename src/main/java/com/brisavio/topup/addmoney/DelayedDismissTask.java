/*
 * Closes a loading dialog later, when posted to a Handler; the errors from BankGatewayListener and
 * MobileGatewayListener use action 4 and action 3.
 */
package com.brisavio.topup.addmoney;

    // Dismisses the loading dialog that belongs to the target; the action selects the target's type.
    public final class DelayedDismissTask implements Runnable {
        /**
         * Values 0 and 3 mean AddMoney, 1 and 4 mean AllBanksActivity, 2 means
         * ManualGatewaysListener's fragment, 5 means ManualAddMoney, and any other value means
         * PackagesFragment.
         */
        public final int action;
        /**
         * The target must have the type that the action names, or the cast in run throws
         * ClassCastException.
         */
        public final Object target;

        public DelayedDismissTask(int action, Object target) {
            this.action = action;
            this.target = target;
        }

        @Override
        public void run() {
            switch (action) {
                case 0:
                    ((AddMoney) target).loading.dismiss();
                    break;
                case 1:
                    ((AllBanksActivity) target).loading.dismiss();
                    break;
                case 2:
                    ((ManualGatewaysListener) target).fragment.loader.dismiss();
                    break;
                case 3:
                    ((AddMoney) target).loading.dismiss();
                    break;
                case 4:
                    ((AllBanksActivity) target).loading.dismiss();
                    break;
                case 5:
                    ((ManualAddMoney) target).loader.dismiss();
                    break;
                default:
                    ((PackagesFragment) target).loadingDialog.dismiss();
                    break;
            }
        }
    }
