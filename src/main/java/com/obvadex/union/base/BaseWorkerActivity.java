package com.obvadex.union.base;

import android.app.Activity;

/**
 * sdk自己的界面的基类
 */
public class BaseWorkerActivity extends Activity {
}
