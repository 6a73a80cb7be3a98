/*
 * Stateless RxJava function that turns an Integer event code into a name string: 101 gives shown,
 * 102 closed, 103 reward, and anything else UNKNOWN.
 */
package e.a.d.callbacks;

import io.reactivex.functions.Function;

public final /* synthetic */ class AdEventNameMapper implements Function {

    public static final AdEventNameMapper instance = new AdEventNameMapper();

    @Override
    public final Object apply(Object obj) {
        String str;
        int intValue = ((Integer) obj).intValue();
        if (intValue == 101) {
            str = "shown";
        } else if (intValue == 102) {
            str = "closed";
        } else if (intValue != 103) {
            str = "UNKNOWN";
        } else {
            str = "reward";
        }
        return str;
    }
}
