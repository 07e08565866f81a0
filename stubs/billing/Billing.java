/*
 * Stand-in for the payment service that takes the money for MySdkPlugin's orders
 * (a billing service, not part of this project). It answers unpaid; only a test's
 * own call to setPaid(true) makes it answer paid.
 */
package billing;

import android.app.Activity;

import com.obvadex.union.api.PayInfo;

public class Billing {

    private static boolean paid;

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Hands the order to the payment service; true when it was paid. */
    public static boolean pay(Activity activity, PayInfo payInfo) {
        return paid;
    }
}
