/*
 * A predicate that accepts a Param only when getValue() returns non-null, for example to drop
 * empty report fields. The Report local plays no part in the result.
 */
package errorreporter;

import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.ub.errorreporter.Param;
import com.smaato.sdk.ub.errorreporter.Report;

public final class ParamHasValuePredicate implements Predicate<Param> {

    public static final ParamHasValuePredicate INSTANCE = new ParamHasValuePredicate();

    @Override
    public boolean test(Param param) {
        // reading Report.EMPTY initializes the Report class
        Report report = Report.EMPTY;
        return param.getValue() != null;
    }
}
