// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a DNS name in its ASCII form, written and read as length-prefixed labels (the project's DnsLabel) per RFC 1035.
package com.smaato.sdk.ub.config.dns;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import e.s.a.config.loader.dns.DnsLabel;

public final class DnsName {

    public final String rawAce;

    private DnsName(String rawAce) {
        this.rawAce = rawAce;
    }

    public void writeToStream(DataOutputStream out) throws IOException {
        if (!rawAce.isEmpty()) {
            for (String part : rawAce.split("\\.")) {
                DnsLabel label = DnsLabel.of(part);
                out.writeByte(label.bytes.length);
                out.write(label.bytes);
            }
        }
        out.writeByte(0);
    }

    public static DnsName parse(DataInputStream in, byte[] data) throws IOException {
        int length = in.readUnsignedByte();
        if ((length & 0xc0) == 0xc0) {
            int offset = ((length & 0x3f) << 8) | in.readUnsignedByte();
            return parse(new DataInputStream(new ByteArrayInputStream(data, offset, data.length - offset)), data);
        }
        if (length == 0) {
            return new DnsName("");
        }
        byte[] label = new byte[length];
        in.readFully(label);
        String rest = parse(in, data).rawAce;
        String text = new String(label, StandardCharsets.US_ASCII);
        return new DnsName(rest.isEmpty() ? text : text + "." + rest);
    }
}
