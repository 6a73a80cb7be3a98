// Stand-in for Huawei's ads debug tools (the Huawei ads SDK is not rebuilt here): it keeps whether debug is on.
package app.huawei;

import android.content.Context;

public class HiAdTools {

    public static boolean debug;

    public static void enableDebug(Context context, Object options) {
        debug = true;
    }
}
