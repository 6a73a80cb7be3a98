/*
 * Decorator that forwards at most a set number of lines to another writer and drops later ones,
 * while always forwarding flush.
 */
package app.logging2;

public class LimitedTextWriter implements BufferedTextWriter {
    public final BufferedTextWriter target;
    public        /*mutable*/ int    remaining;
    
    public LimitedTextWriter(final BufferedTextWriter target, final int remaining) {
        this.target = target;
        this.remaining = remaining;
    }
    
    @Override
    public void writeLine(final String line) {
        // With remaining 2, a third line is dropped, and a value of zero or less drops every line.
        if (remaining > 0) {
            target.writeLine(line);
            remaining--;
        }
    }
    
    @Override
    public void flush() {
        target.flush();
    }
}
