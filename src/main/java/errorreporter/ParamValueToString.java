/*
 * Turns a Param into text through String.valueOf, so a null value becomes the string "null"
 * instead of throwing. The Report local plays no part in the result.
 */
package errorreporter;

import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.ub.errorreporter.Param;
import com.smaato.sdk.ub.errorreporter.Report;

public final class ParamValueToString implements Function<Param, String> {

    public static final ParamValueToString INSTANCE = new ParamValueToString();

    @Override
    public String apply(Param param) {
        // reading Report.EMPTY initializes the Report class
        Report report = Report.EMPTY;
        return String.valueOf(param.getValue());
    }
}
