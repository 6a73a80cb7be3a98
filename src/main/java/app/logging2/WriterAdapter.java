/*
 * Writer that splits incoming characters into lines for a BufferedTextWriter sink, holding a
 * partial line in a 1024-char buffer until a newline, an overflow or a flush.
 */
package app.logging2;

import java.io.IOException;
import java.io.Writer;

public class WriterAdapter extends Writer {
	public final BufferedTextWriter sink;
	public       char[]             buffer;
	public       int                count;

	public WriterAdapter(final BufferedTextWriter sink) {
		super();
		this.sink = sink;
		buffer = new char[1024];
	}

	@Override
	public void close() {
		flush();
	}

	@Override
	public void flush() {
		if (count > 0) {
			sink.writeLine(new String(buffer, 0, count));
			count = 0;
		}
	}

	@Override
	public void write(final char[] chars, final int start, final int len) throws IOException {
		// A newline sends the buffered text on even when it is empty, and a run of 1500 chars with
		// no newline sends 1024 chars and leaves 476 buffered.
		for (int i = start; i < start + len; i++) {
			if (chars[i] == '\n') {
				sink.writeLine(new String(buffer, 0, count));
				count = 0;
			} else {
				if (count == buffer.length) {
					sink.writeLine(new String(buffer, 0, count));
					count = 0;
				}
				buffer[count] = chars[i];
				count++;
			}
		}
	}
}
