/* Stand-in for the weltania SDK (not part of this project; only the floating views in com.weltania.android.ui are). */
package com.weltania.android.event;

public interface BRValueListener {

    void onValue(Object value);
}
