/*
 * Stateless static helpers that join strings and numbers, write log lines, fill maps, lists and
 * protobuf builders, and wrap small Android, XML and protobuf calls. The methods never call each
 * other and share no fields, so each result depends only on its arguments and the objects it is
 * handed. Methods that take a StringBuilder append to the caller's builder in place, and several
 * also return its full text. Where an int comes first and is passed to new StringBuilder(int), it
 * only sets the initial capacity and never shows up in the text.
 */
package app.util.text;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.media2.common.MediaItem;
import androidx.recyclerview.widget.RecyclerView;

import com.explorestack.protobuf.BinaryWriter;
import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.DescriptorProtos;
import com.explorestack.protobuf.GeneratedMessageV3;
import com.explorestack.protobuf.LazyStringList;
import com.explorestack.protobuf.Struct;
import com.explorestack.protobuf.Value;
import com.explorestack.protobuf.adcom.AdcomProto;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzaza;
import com.inmobi.media.fn;
import com.inmobi.media.gk;
import com.my.target.ah;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.yandex.mobile.ads.impl.xz;

import app.foreground.AppExtensionsKt;
import analytics.core.event.AnalyticsEvent;
import timing.step.TimeStep;
import e.m.adapterutils.AdapterUtils;
import app.events.api.execution.timeouts.Timeout;
import app.framework.core.common.resources.ResourceUtils;
import app.core.events.listeners.MessageListener;
import app.core.codec.util.ValueEncoder;
import app.sdk.ads.layout.elements.components.ListWrapper;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import support.session.common.playback.MediaItemTask;
import support.session.common.playback.PlaybackHost;

import zendesk.messaging.components.DateProvider;

/**
 * Static helper methods for string building, logging and small utility operations.
 */
public class TextHelper {

    /**
     * Java string concatenation turns the int into decimal text and a null prefix or suffix into
     * "null", so ("id=", 7, ";") gives "id=7;".
     */
    public static String concatIntBetween(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Writes the raw string at index under fieldNumber to output, then returns first + second,
     * which is unrelated to the write. Any IOException from the stream comes up before the sum is
     * returned.
     */
    public static int writeStringAndSum(LazyStringList list, int index, CodedOutputStream output, int fieldNumber, int first, int second)
            throws IOException {
        GeneratedMessageV3.writeString(output, fieldNumber, list.getRaw(index));
        return first + second;
    }

    /**
     * The prefix int goes to the StringBuilder constructor as a capacity, so (16, "a", 3) yields
     * "a3", not "16a3".
     */
    public static String concatIntStringInt(int prefix, String center, int suffix) {
        return new StringBuilder(prefix).append(center).append(suffix).toString();
    }

    /**
     * Adds the encoded length of the indexed raw string, without its tag, to a running size the
     * caller already holds, so sizes of several entries can be summed one call at a time.
     */
    public static int addStringSizeNoTag(LazyStringList list, int index, int size) {
        return GeneratedMessageV3.computeStringSizeNoTag(list.getRaw(index)) + size;
    }

    /**
     * Only first, second, third and fourth reach the text, with capacity as the initial size: (32,
     * "x", 1, "y", 2) gives "x1y2".
     */
    public static String concatFiveParts(int capacity, String first, int second, String third, int fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
    }

    /**
     * message is passed to Log.w as the tag, and the logged text is tag followed by code. level
     * only sizes the builder, so (8, "err", 5, "Net") logs "err5" under tag "Net".
     */
    public static void logWarningFormatted(int level, String tag, int code, String message) {
        Log.w(message, new StringBuilder(level).append(tag).append(code).toString());
    }

    /**
     * prefix only sizes the builder: (10, "t", 42L) returns "t42".
     */
    public static String concatIntStringLong(int prefix, String center, long suffix) {
        return new StringBuilder(prefix).append(center).append(suffix).toString();
    }

    /**
     * The logged text is message with the priority's decimal digits appended, so ("code ", …) with
     * priority 3 passes "code 3" along with tag to xz.c.
     */
    public static void logConcatIntString(int priority, String message, String tag) {
        xz.c(tag, message.concat(String.valueOf(priority)));
    }

    /**
     * fieldNum is used as capacity, so the output is separator, position and valueStr only, e.g.
     * (4, ":", 9L, "v") gives ":9v".
     */
    public static String concatIntStringLongString(int fieldNum, String separator, long position, String valueStr) {
        return new StringBuilder(fieldNum).append(separator).append(position).append(valueStr).toString();
    }

    /**
     * Each int is autoboxed to Integer before it is stored. Entries go in key1 to key4 order, so a
     * repeated key keeps the later value, and a map of another key or value type only fails when
     * it is read.
     */
    public static void putFourEntries(int value1, HashMap map, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }

    /**
     * first is a capacity, so (0, "a", "b") returns "ab". A negative capacity makes the
     * StringBuilder constructor throw NegativeArraySizeException.
     */
    public static String concatIntStringString(int first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * The view id is looked up by its resource name first. If the found id is not inside view,
     * findViewById returns null and the setVisibility call throws NullPointerException.
     */
    public static void setViewVisibility(Context context, String idName, View view, int visibility) {
        view.findViewById(ResourceUtils.getId(context, idName)).setVisibility(visibility);
    }

    /**
     * capacity does not reach the text: (20, "a", "b", "c") returns "abc".
     */
    public static String concatIntThreeStrings(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * later read in the same process already sees the value.
     */
    public static void saveSharedPreference(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * The four strings are joined in argument order, with capacity only sizing the builder.
     */
    public static String concatIntFourStrings(int capacity, String first, String second, String value, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(value).append(third).toString();
    }

    /**
     * Wraps host, item and both ints in a MediaItemTask and hands it to host.post, so the work
     * runs whenever the host runs posted tasks, not inside this call.
     */
    public static void invokeWithCallback(PlaybackHost host, MediaItem item, int firstValue, int secondValue) {
        host.post(new MediaItemTask(host, item, firstValue, secondValue));
    }

    /**
     * The RecyclerView's exception label is appended to the caller's builder, which keeps the
     * added text after this call returns.
     */
    public static String appendExceptionLabel(RecyclerView area, StringBuilder zone) {
        zone.append(area.exceptionLabel());
        return zone.toString();
    }

    /**
     * The varint holds the number of bytes written since startIndex, so 57 total with startIndex
     * 40 writes 17, and the tag follows it. startIndex must be a byte count taken earlier from the
     * same writer, or the length is wrong.
     */
    public static void writeLengthPrefixedTag(BinaryWriter output, int startIndex, int totalBytes, int value) {
        output.writeVarint32(output.getTotalBytesWritten() - startIndex);
        output.writeTag(totalBytes, value);
    }

    /**
     * Plain int arithmetic that wraps on overflow: (100, 10, 20, 30) returns 40.
     */
    public static int computeSubtraction(int value, int first, int second, int third) {
        return value - first - second - third;
    }

    /**
     * The number is set on the caller's Value builder, built and stored under flwlpName. The
     * builder keeps that number, so reusing it carries it into the next value.
     */
    public static void putNumberField(Value.Builder flwlpAdditional, double id, Struct.Builder flwlpBuilder, String flwlpName) {
        flwlpBuilder.putFields(flwlpName, flwlpAdditional.setNumberValue(id).build());
    }

    /**
     * Uses the simple name, so an anonymous class adds an empty string and java.util.ArrayList
     * adds "ArrayList".
     */
    public static String appendSimpleClassName(Class cls, StringBuilder prefix, String suffix) {
        prefix.append(cls.getSimpleName());
        prefix.append(suffix);
        return prefix.toString();
    }

    /**
     * Wraps the exception in a new gk and passes it to error.a.
     */
    public static void sendErrorToListener(Exception exception, fn error) {
        error.a(new gk(exception));
    }

    /**
     * title + saturate: ("Level ", 3) returns "Level 3".
     */
    public static String concatStringInt(String title, int saturate) {
        return title + saturate;
    }

    /**
     * count is the log tag and the text is message followed by tag's digits, e.g. ("retry ", 2,
     * "Net") logs "retry 2" under "Net".
     */
    public static void logConcatStringInt(String message, int tag, String count) {
        Log.w(count, message + tag);
    }

    /**
     * ("size=", 1024L) returns "size=1024". A null code becomes the text "null".
     */
    public static String concatLong(String code, long size) {
        return code + size;
    }

    /**
     * Builds a new Exception with message as its text and throwable as its cause, wraps it with
     * cause in a ParseError, and adds it to the caller's list.
     */
    public static void addParseErrorToList(String message, Exception throwable, String cause, List errors) {
        errors.add(ParseError.buildFrom(cause, new Exception(message, throwable)));
    }

    /**
     * ("[", 5L, "]") returns "[5]".
     */
    public static String concatLongBetween(String base, long value, String offset) {
        return base + value + offset;
    }

    /**
     * The two strings are joined before the call, so a null part shows up as "null".
     */
    public static void logConcatenated(String logId, String value) {
        ah.a(logId + value);
    }

    /**
     * String concatenation uses the Uri's toString, and a null Uri adds "null".
     */
    public static String concatUri(String url, Uri exception) {
        return url + exception;
    }

    /**
     * tag is Log.w's tag and the text is prefix followed by value.
     */
    public static void logWarning(String prefix, String value, String tag) {
        Log.w(tag, prefix + value);
    }

    /**
     * The fragment is inserted through its toString, between fragmentTag and value.
     */
    public static String concatFragment(String fragmentTag, Fragment tag, String value) {
        return fragmentTag + tag + value;
    }

    /**
     * first, second and third are joined in order and logged at info level under tag.
     */
    public static void reportConcatenated(String first, String second, String third, String tag) {
        AdapterUtils.logInfo(tag, first + second + third);
    }

    /**
     * The File adds its path text through toString.
     */
    public static String concatFile(String tag, File threadName) {
        return tag + threadName;
    }

    /**
     * value.toString() throws NullPointerException when value is null, before encoding runs.
     * Otherwise the encoded form is stored under key, replacing any earlier entry.
     */
    public static void putEncodedValue(String value, HashMap map, String key) {
        map.put(key, ValueEncoder.encode(value.toString()));
    }

    /**
     * Any object is added through String.valueOf, so null gives "null".
     */
    public static String concatObject(String body, Object headers) {
        return body + headers;
    }

    /**
     * Appends to the caller's builder in place: index, separator, appended and source, e.g. "3" +
     * ", " + "4" + "." gives "3, 4.".
     */
    public static void appendIntAndStrings(StringBuilder result, int index, String separator, int appended, String source) {
        result.append(index);
        result.append(separator);
        result.append(appended);
        result.append(source);
    }

    /**
     * Plain concatenation in argument order.
     */
    public static String concatStrings(String value, String total) {
        return value + total;
    }

    /**
     * The char is appended as a single character, not its numeric code, so ("a", '-', "b") appends
     * "a-b".
     */
    public static void appendStringCharString(StringBuilder startColor, String endColor, char bgColor, String bankIconUrl) {
        startColor.append(endColor);
        startColor.append(bgColor);
        startColor.append(bankIconUrl);
    }

    /**
     * (2, 3, 4, 5) computes (2*3+4)*5 = 50. Overflow wraps silently because int arithmetic is
     * used.
     */
    public static int computeMulAdd(int value, int factor, int addend, int multiplier) {
        return (value * factor + addend) * multiplier;
    }

    /**
     * The long goes in as decimal digits between the two strings.
     */
    public static void appendStringLongString(StringBuilder builder, String role, long keys, String defaultValue) {
        builder.append(role);
        builder.append(keys);
        builder.append(defaultValue);
    }

    /**
     * Three strings joined in order.
     */
    public static String concat3(String buttonHint, String additional, String body) {
        return buttonHint + additional + body;
    }

    /**
     * The caller's builder keeps both appends, and the listener receives its whole text, including
     * anything it held before.
     */
    public static void appendAndSendToCallback(StringBuilder builder, String title, String message, MessageListener listener) {
        builder.append(title);
        builder.append(message);
        listener.onMessage(builder.toString());
    }

    /**
     * Four strings joined in argument order.
     */
    public static String concat4(String key, String arraySize, String cursorPosition, String offset) {
        return key + arraySize + cursorPosition + offset;
    }

    /**
     * Appends the three strings to the caller's builder and returns nothing, so the caller reads
     * the builder afterwards.
     */
    public static void append3(StringBuilder builder, String title, String message, String listener) {
        builder.append(title);
        builder.append(message);
        builder.append(listener);
    }

    /**
     * Appends the number's digits and then the char, and returns the builder's full text, not just
     * the added part.
     */
    public static String appendIntCharToString(StringBuilder target, int number, char key) {
        target.append(number);
        target.append(key);
        return target.toString();
    }

    /**
     * String.valueOf turns a null message into "null", so (null, 2) returns 6 instead of throwing.
     */
    public static int lengthPlusOffset(String message, int endOfLine) {
        return String.valueOf(message).length() + endOfLine;
    }

    /**
     * The int is appended as digits, then identifier, and the builder's full text is returned.
     */
    public static String appendIntStringToString(StringBuilder builder, int sendBroadCast, String identifier) {
        builder.append(sendBroadCast);
        builder.append(identifier);
        return builder.toString();
    }

    /**
     * Appends all four strings to the caller's builder in order and returns nothing.
     */
    public static void append4(StringBuilder growthFactor, String elementType, String minValueId, String overrideValue, String email) {
        growthFactor.append(elementType);
        growthFactor.append(minValueId);
        growthFactor.append(overrideValue);
        growthFactor.append(email);
    }

    /**
     * (builder holding "id:", 12L, ';') returns "id:12;".
     */
    public static String appendLongCharToString(StringBuilder builder, long minValueId, char email) {
        builder.append(minValueId);
        builder.append(email);
        return builder.toString();
    }

    /**
     * Appends the throwable's toString (class name plus message) to the builder, then passes the
     * builder's whole text to ah.b.
     */
    public static void logThrowableMessage(Throwable t, StringBuilder defaultExposureDuration) {
        defaultExposureDuration.append(t.toString());
        ah.b(defaultExposureDuration.toString());
    }

    /**
     * Appends the long and the string, then returns the builder's whole contents.
     */
    public static String appendLongStringToString(StringBuilder builder, long exposureWindow, String adContent) {
        builder.append(exposureWindow);
        builder.append(adContent);
        return builder.toString();
    }

    /**
     * list.getClass() throws NullPointerException when list is null and does nothing else with it.
     * source goes to Objects.onNotNull with a consumer that adds its items to target.
     */
    public static void addAllIfPresent(List list, List target, List source) {
        list.getClass();
        Objects.onNotNull(source, items -> target.addAll(items));
    }

    /**
     * Both chars are appended as characters after endColor, and the full builder text is returned.
     */
    public static String appendStringTwoChars(StringBuilder startColor, String endColor, char bgColor, char bankIconUrl) {
        startColor.append(endColor);
        startColor.append(bgColor);
        startColor.append(bankIconUrl);
        return startColor.toString();
    }

    /**
     * Wraps the JSON error in a new gk and passes it to dr.a.
     */
    public static void sendJsonErrorToListener(JSONException e, fn dr) {
        dr.a(new gk(e));
    }

    /**
     * Appends both strings to title and returns its whole text.
     */
    public static String appendTwoToString(StringBuilder title, String message, String listener) {
        title.append(message);
        title.append(listener);
        return title.toString();
    }

    /**
     * The builder that comes in holds the prefix, and the three strings follow it in order.
     */
    public static String appendThreeToString(StringBuilder exception, String policies, String instance, String signature) {
        exception.append(policies);
        exception.append(instance);
        exception.append(signature);
        return exception.toString();
    }

    /**
     * Four appends in argument order, then the full text.
     */
    public static String appendFourToString(StringBuilder contentText, String main_image, String type, String encoded, String string) {
        contentText.append(main_image);
        contentText.append(type);
        contentText.append(encoded);
        contentText.append(string);
        return contentText.toString();
    }

    /**
     * Integer division happens before the add: (3, 10, 4, 2) gives 30/4 = 7, plus 2 = 9. A
     * progress of zero throws ArithmeticException.
     */
    public static int computeScaledOffset(int current, int range, int progress, int animatorSpeed) {
        return (current * range / progress) + animatorSpeed;
    }

    /**
     * The list is appended through its toString, e.g. "[a, b]", then inPathType follows.
     */
    public static String appendListToString(StringBuilder contestedSocketsDirectory, List credits, String inPathType) {
        contestedSocketsDirectory.append(credits);
        contestedSocketsDirectory.append(inPathType);
        return contestedSocketsDirectory.toString();
    }

    /**
     * A boolean is appended as "true" or "false", then the char.
     */
    public static String appendBoolCharToString(StringBuilder builder, boolean exception, char character) {
        builder.append(exception);
        builder.append(character);
        return builder.toString();
    }

    /**
     * (builder "ok=", true, "!") returns "ok=true!".
     */
    public static String appendBoolStringToString(StringBuilder popovers, boolean value, String className) {
        popovers.append(value);
        popovers.append(className);
        return popovers.toString();
    }

    /**
     * JSONObject copies the map's entries, and the result is compact JSON text with no whitespace.
     * A null key makes the constructor throw NullPointerException.
     */
    public static String mapToJsonString(HashMap map) {
        return new JSONObject(map).toString();
    }

    /**
     * The parser's position description goes first, then message, and the whole builder text is
     * returned.
     */
    public static String appendParserPosition(XmlPullParser exception, StringBuilder parser, String message) {
        parser.append(exception.getPositionDescription());
        parser.append(message);
        return parser.toString();
    }

    /**
     * Returns the builder instead of a String so the caller can keep appending. The ints are added
     * as digits.
     */
    public static StringBuilder buildSequenceWithCapacity(int capacity, String first, int second, String value, int third) {
        var sb = new StringBuilder(capacity);
        sb.append(first);
        sb.append(second);
        sb.append(value);
        sb.append(third);
        return sb;
    }

    /**
     * Absolute read relative to the current position, e.g. position 4 and offset 2 reads index 6.
     * The buffer's position does not move, and an index at or past the limit throws
     * IndexOutOfBoundsException.
     */
    public static byte readByteAtOffset(ByteBuffer buffer, int offset) {
        return buffer.get(buffer.position() + offset);
    }

    /**
     * The four strings are appended after a builder sized to capacity, and the builder is returned
     * for further appends.
     */
    public static StringBuilder newBuilderCapacity4(int capacity, String first, String second, String value, String third) {
        var sb = new StringBuilder(capacity);
        sb.append(first);
        sb.append(second);
        sb.append(value);
        sb.append(third);
        return sb;
    }

    /**
     * end is only subtracted from start: (10, 4, 0.5, 1) gives 1 + 0.5*6 = 4.
     */
    public static float lerpOffset(float start, float end, float progress, float offset) {
        return offset + progress * (start - end);
    }

    /**
     * A null first is appended as "null".
     */
    public static StringBuilder newBuilderFrom(String first) {
        var sb = new StringBuilder();
        sb.append(first);
        return sb;
    }

    /**
     * ("ab", 1, 3): "ab".hashCode() is 3105, plus 1 is 3106, times 3 is 9318. Large values wrap
     * around in int.
     */
    public static int hashScaled(String uuid, int subEntityId, int rawId) {
        return (uuid.hashCode() + subEntityId) * rawId;
    }

    /**
     * Returns a builder holding first, metadata's digits, then value.
     */
    public static StringBuilder newBuilderWithIntString(String first, int metadata, String value) {
        var sb = new StringBuilder();
        sb.append(first);
        sb.append(metadata);
        sb.append(value);
        return sb;
    }

    /**
     * new Date() reads the system clock, so this equals System.currentTimeMillis() at the moment
     * of the call.
     */
    public static long currentTimeMillis() {
        return new Date().getTime();
    }

    /**
     * Five parts appended in argument order, with both ints as decimal digits.
     */
    public static StringBuilder newBuilderFiveParts(String first, int second, String value, int third, String four) {
        var sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        sb.append(value);
        sb.append(third);
        sb.append(four);
        return sb;
    }

    /**
     * Registers the receiver for the single action, and the caller must unregister it later with
     * the same context. The return value is the current sticky broadcast for that action, or null
     * if there is none.
     */
    public static Intent registerReceiverForAction(String action, Context context, BroadcastReceiver receiver) {
         return context.registerReceiver(receiver, new IntentFilter(action));
    }

    /**
     * (1, 2, 3, 4, 5) computes ((1+2)*3+4)*5 = 65.
     */
    public static int computeNestedSum(int scanY, int scanX, int scanWidth, int scanHeight, int value) {
        return ((scanY + scanX) * scanWidth + scanHeight) * value;
    }

    /**
     * Passes context and cause to zzaza.zzc, then returns a RemoteException with no message and no
     * cause attached. The caller is the one that throws it.
     */
    public static RemoteException createRemoteException(String context, Throwable cause) {
        zzaza.zzc(context, cause);
        return new RemoteException();
    }

    /**
     * The long sits between the two strings, e.g. ("id", 7L, "/v") holds "id7/v".
     */
    public static StringBuilder newBuilderLongBetween(String first, long contentId, String compatibility) {
        var sb = new StringBuilder();
        sb.append(first);
        sb.append(contentId);
        sb.append(compatibility);
        return sb;
    }

    /**
     * verb is added as a rule with no anchor view, so it suits rules such as centring or aligning
     * to the parent. width and height accept pixel sizes or the MATCH_PARENT and WRAP_CONTENT
     * constants.
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int width, int height, int verb) {
        var params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(verb);
        return params;
    }

    /**
     * Returns a builder holding the two strings so more can be appended.
     */
    public static StringBuilder newBuilderTwo(String first, String instructions) {
        var sb = new StringBuilder();
        sb.append(first);
        sb.append(instructions);
        return sb;
    }

    /**
     * Converts the duration to milliseconds first: (SECONDS, 2, r) creates a timeout of 2000.
     * TimeUnit.toMillis saturates at Long.MAX_VALUE instead of overflowing.
     */
    public static Timeout createTimeout(TimeUnit unit, long duration, String reason) {
        return Timeout.create(reason, unit.toMillis(duration));
    }

    /**
     * Returns a builder holding the three strings in order.
     */
    public static StringBuilder newBuilderThree(String first, String value, String format) {
        var sb = new StringBuilder();
        sb.append(first);
        sb.append(value);
        sb.append(format);
        return sb;
    }

    /**
     * The duration text is stored under timeIntervalStr before build, so the built event includes
     * it. The caller's builder also keeps the entry.
     */
    public static AnalyticsEvent buildAndSetValue(long duration, long timestamp, TimeStep streamID, AnalyticsEvent.AnalyticsEventBuilder streamParamsMap, String timeIntervalStr) {
        streamParamsMap.put(timeIntervalStr, AppExtensionsKt.formatDuration(duration, timestamp, streamID));
        return streamParamsMap.build();
    }

    /**
     * Returns a builder holding the five strings in argument order.
     */
    public static StringBuilder newBuilderFive(String first, String chatMessage, String applicationVersion, String appVersion, String account) {
        var builder = new StringBuilder();
        builder.append(first);
        builder.append(chatMessage);
        builder.append(applicationVersion);
        builder.append(appVersion);
        builder.append(account);
        return builder;

    }

    /**
     * Copies first into a new builder, then merges s on top. Where both hold a field with the same
     * key, the value from s wins. buildPartial skips the check that all required fields are set.
     */
    public static Struct mergeStructs(Struct first, Struct s) {
         return Struct.newBuilder(first).mergeFrom(s).buildPartial();
    }

    /**
     * require checks the current event type against item, the namespace against status and the
     * name against mathMLNamespace, and throws XmlPullParserException on a mismatch. A null
     * namespace or name skips that part of the check. The list is only created after the check
     * passes.
     */
    public static ArrayList requireAndCreateList(XmlPullParser parser, int item, String status, String mathMLNamespace) throws IOException, XmlPullParserException {
        parser.require(item, status, mathMLNamespace);
        return new ArrayList();
    }

    /**
     * The binder must be read before recycle, because a recycled Parcel may be reused and must not
     * be read again. A null binder gives a null wrapper.
     */
    public static IObjectWrapper unwrapBinderObject(Parcel parcel) {
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }

    /**
     * Throws NullPointerException for a null provider. The Date comes from the system clock, not
     * from the provider.
     */
    public static Date currentDateFrom(DateProvider dateProvider) {
        java.util.Objects.requireNonNull(dateProvider);
        return new Date();
    }

    /**
     * list.getClass() only forces a NullPointerException for a null list. The wrapper is built
     * from accentColor alone.
     */
    public static ListWrapper createListWrapper(List list, List accentColor) {
        list.getClass();
        return new ListWrapper(accentColor);
    }

    /**
     * Returns a new mutable HashMap with one entry. A null key or value is allowed.
     */
    public static HashMap singletonMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * (1, 2, 3, 20) computes 20 - (1+2)*3 = 11.
     */
    public static int computeDifference(int scanX, int scanY, int width, int height) {
        return height - ((scanX + scanY) * width);
    }

    /**
     * If key2 equals key1, value2 replaces value1 and the map holds a single entry.
     */
    public static HashMap twoEntryMap(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /**
     * Looks up a message descriptor by its index in the descriptor file's declaration order. An
     * index out of range throws IndexOutOfBoundsException.
     */
    public static Object getDescriptorMessageType(int index) {
        return DescriptorProtos.getDescriptor().getMessageTypes().get(index);
    }

    /**
     * Each call on the list is synchronized, but iteration still needs a synchronized block on the
     * list itself.
     */
    public static List createSynchronizedList() {
        return Collections.synchronizedList(new ArrayList());
    }

    /**
     * Looks up an enum descriptor by its index in declaration order. A bad index throws
     * IndexOutOfBoundsException.
     */
    public static Object getDescriptorEnumType(int index) {
        return AdcomProto.getDescriptor().getEnumTypes().get(index);
    }

    /**
     * Each call on the map is synchronized, but iterating its views needs manual synchronization
     * on the returned map.
     */
    public static Map createSynchronizedMap() {
        return Collections.synchronizedMap(new HashMap());
    }
}
