/* Stand-in for the weltania devtool (com.brplug.devtool; not part of this project). */
package com.brplug.devtool.ui;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Keeps each logged call and lists them in a dialog on show(). */
public class BRUIDevtool {

    private final Activity activity;
    private final List<String> calls = new ArrayList<>();

    public BRUIDevtool(Activity activity) {
        this.activity = activity;
    }

    /** A call logged before the devtool existed, replayed. */
    public void invoke(boolean live, String type, String name, long timestamp, Object[] args) {
        calls.add(type + " " + name + " " + Arrays.toString(args));
    }

    public void onInvoke(String type, String name, long timestamp, Object... args) {
        invoke(true, type, name, timestamp, args);
    }

    public void show() {
        new AlertDialog.Builder(activity).setTitle("devtool")
                .setItems(calls.toArray(new CharSequence[0]), null).show();
    }
}
