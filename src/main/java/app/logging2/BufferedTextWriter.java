/*
 * Line-oriented text sink that takes lines one at a time and can be flushed.
 */
package app.logging2;

public interface BufferedTextWriter {
    void writeLine(final String line);
    
    void flush();
}
