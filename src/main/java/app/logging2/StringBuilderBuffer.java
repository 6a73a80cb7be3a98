/*
 * In-memory writer that keeps every line in order and joins the lines on toString, while flush
 * does nothing.
 */
package app.logging2;

import java.util.ArrayList;
import java.util.Collection;

public class StringBuilderBuffer implements BufferedTextWriter {
    public final Collection<String> lines = new ArrayList<>();
    
    public StringBuilderBuffer(final LogOptions options) {
    }
    
    @Override
    public void writeLine(String line) {
        lines.add(line);
    }
    
    @Override
    public void flush() {
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }
}
