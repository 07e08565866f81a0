/* Stand-in for QuickSDK (the aggregator that loads the channel adapters; not served by any registry). */
package com.quicksdk.notifier;

public interface ExitNotifier {

    void onSuccess();
    void onFailed(String message, String trace);
}
