/* Stand-in for QuickSDK (the aggregator that loads the channel adapters; not served by any registry). */
package com.quicksdk;

public interface BaseCallBack {

    void onSuccess(Object... args);
}
