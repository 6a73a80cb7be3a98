/*
 * Background task that stores one log entry as a row in EVENT_LOGS, with its auction id, its
 * message and a JSON object of per-bidder values, using the shared EventLogStore database.
 */
package app.logging2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.util.AppUtilsKt;

import org.json.JSONObject;

public class RemoteLogTask extends AsyncTask<LogEntry, Void, Void> {

	public RemoteLogTask(LogEntry entry) {}

	@Override
	public Void doInBackground(LogEntry... logEntries) {
		// Only the first entry passed to execute is stored.
		final LogEntry entry = logEntries[0];
		try {
			ContentValues values = new ContentValues();
			// Null or empty strings are stored as empty strings, so these columns never get null.
			values.put("auction_id", TextUtils.isEmpty(entry.auctionId) ? "" : entry.auctionId);
			values.put("exception", TextUtils.isEmpty(entry.message) ? "" : entry.message);

			JSONObject bidderValues = new JSONObject();
			for (String bidder : entry.bidderData.keySet()) {
				bidderValues.put(bidder, entry.getBidderValue(bidder));
			}
			values.put("bidder_data", bidderValues.toString());

			SQLiteDatabase database = EventLogStore.instance.getDatabase();
			database.insert("EVENT_LOGS", null, values);
			database.close();
		} catch (Exception e) {
			// Any failure is logged and swallowed, and the task still returns null.
			AppUtilsKt.logDebug("EventLogDatabaseAdapter", "Failed inserting an entry", e);
		}
		return null;
	}
}
