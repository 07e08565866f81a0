/* Stand-in for the repackaged Android support library's ActivityCompat (androidbt.support.v4). */
package androidbt.support.v4.app;

import android.content.Context;
import android.os.Process;

public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
