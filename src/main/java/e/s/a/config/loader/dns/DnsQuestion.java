/*
 * One DNS question: a name, a record type and a record class. The first constructor builds a
 * question of class IN; the second parses name, type and class from a stream. toBytes writes the
 * wire form once and caches it. equals and hashCode compare that form.
 */
package e.s.a.config.loader.dns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.ub.config.dns.DnsName;
import com.smaato.sdk.ub.config.dns.Record;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

public final class DnsQuestion {

    @NonNull
    public final DnsName name;
    @NonNull
    public final Record.Type type;
    @NonNull
    public final Record.Class recordClass;
    @Nullable
    public byte[] wireBytes;

    public DnsQuestion(@NonNull DnsName name, @NonNull Record.Type type) {
        this.name = Objects.requireNonNull(name);
        this.type = Objects.requireNonNull(type);
        this.recordClass = Record.Class.IN;
    }

    @NonNull
    public byte[] toBytes() {

        // Built on the first call and kept in wireBytes, so later calls return the same array.
        if (wireBytes == null) {
            final ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
            final DataOutputStream dataOutputStream = new DataOutputStream(stream);
            try {
                // Wire order: the encoded name, then type and class as 16-bit big-endian values,
                // the same order the parsing constructor reads.
                name.writeToStream(dataOutputStream);
                dataOutputStream.writeShort(type.getValue());
                dataOutputStream.writeShort(recordClass.getValue() | (0));
                dataOutputStream.flush();
            } catch (IOException e) {
                // Rethrown as RuntimeException, so toBytes declares no checked exception.
                throw new RuntimeException(e);
            }

            wireBytes = stream.toByteArray();
        }

        return wireBytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof DnsQuestion))
            return false;

        DnsQuestion other = (DnsQuestion) obj;
        // Equality follows the wire bytes, so a parsed question equals a built one with the same
        // name, type and class.
        return Arrays.equals(toBytes(), other.toBytes());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(toBytes());
    }

    @Override
    @NonNull
    public String toString() {
        return name.rawAce + ".\t" + recordClass + "\t" + type;
    }

    /**
     * Reads the name with DnsName.parse, which also receives data, then type and class as unsigned
     * shorts; wireBytes stays null until toBytes runs.
     */
    public DnsQuestion(@NonNull DataInputStream dis, @NonNull byte[] data)
            throws IOException {
        this.name = DnsName.parse(dis, data);
        this.type = Record.Type.getType(dis.readUnsignedShort());
        this.recordClass = Record.Class.getClass(dis.readUnsignedShort());
    }
}
