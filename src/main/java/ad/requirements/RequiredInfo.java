/*
 * Declares the title-and-name contract for required information items and parses one item from
 * JSON text. The parser reads the "Type" field, maps it to a RequiredInfoType constant and builds
 * the matching implementation. It returns a success or failure result instead of throwing.
 */
package ad.requirements;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import image.cache.OperationResult;

public interface RequiredInfo {
    @NotNull
    String getTitle();

    @NotNull
    String getName();

    enum RequiredInfoType {
        Date,
        SingleSelectSet,
        NaturalNumber
    }

    final class RequiredInfoParser {
        public static final RequiredInfoParser INSTANCE = new RequiredInfoParser();

        /**
         * Any exception along the way is caught and turned into a Failure, whether from malformed
         * JSON, a missing field or an unknown type name, so callers branch on the result rather
         * than catching.
         */
        @NotNull
        public final OperationResult<RequiredInfo> parse(@NotNull String jsonString) {
            OperationResult<RequiredInfo> result;
            try {
                JSONObject json = new JSONObject(jsonString);
                String typeString = json.getString("Type");
                RequiredInfo requiredInfoType;
                // valueOf is case-sensitive and throws IllegalArgumentException for a name such as
                // "date"; the catch below turns that into a Failure.
                switch (RequiredInfoType.valueOf(typeString)) {
                    case Date: {
                        String title = json.getString("Title");
                        String name = json.getString("Name");
                        InfoField infoField = new InfoField(title, name);
                        requiredInfoType = new RequiredInfoDecorator(infoField);
                        break;
                    }
                    case SingleSelectSet:
                        requiredInfoType = SingleSelectSetInfo.fromJson(json);
                        break;
                    case NaturalNumber:
                        requiredInfoType = NumericInputInfo.parse(json);
                        break;
                    default:
                        throw new IllegalStateException();
                }
                result = new OperationResult.Success<>(requiredInfoType);
            } catch (Exception exception) {
                result = new OperationResult.Failure("Exception parsing required information.", 0, exception);
            }
            return result;
        }
    }
}
