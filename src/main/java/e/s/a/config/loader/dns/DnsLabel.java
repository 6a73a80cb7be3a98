/*
 * One DNS name label, kept as text plus its US-ASCII bytes; next can link labels into a chain. The
 * CharSequence methods, equals and hashCode all delegate to text.
 */
package e.s.a.config.loader.dns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.Charset;

public final class DnsLabel implements CharSequence {

    @NonNull
    public final String text;
    @NonNull
    public byte[] bytes;
    @Nullable
    public DnsLabel next;

    public DnsLabel(@NonNull String text) {
        this.text = text;
        if (bytes == null) {
            // US-ASCII writes one byte per char and replaces non-ASCII chars with '?', so
            // bytes.length equals text.length(); a 64-character label therefore throws.
            bytes = text.getBytes(Charset.forName("US-ASCII"));
        }
        if (bytes.length > 63) {
            throw new LabelTooLongException(text);
        }
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int i) {
        return text.charAt(i);
    }

    @Override
    @NonNull
    public CharSequence subSequence(int i, int i1) {
        return text.subSequence(i, i1);
    }

    @Override
    @NonNull
    public String toString() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        // Only text is compared; next is ignored, so two labels with different successors are
        // equal.
        if (!(o instanceof DnsLabel)) {
            return false;
        } else {
            DnsLabel p = (DnsLabel) o;
            return text.equals(p.text);
        }
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @NonNull
    public static DnsLabel of(@NonNull final String s) {
        // The constructor alone would accept an empty string and give a zero-length label; of adds
        // the null and empty check.
        if (s == null || s.isEmpty()) {
            throw new IllegalArgumentException("Label is null or empty");
        }
        DnsLabel d = new DnsLabel(s);
        return d;
    }

    /**
     * Unchecked because it extends IllegalArgumentException; label keeps the rejected text.
     */
    public static final class LabelTooLongException extends IllegalArgumentException {

        @NonNull
        public final String label;

        public LabelTooLongException(@NonNull String label) {
            this.label = label;
        }
    }
}
