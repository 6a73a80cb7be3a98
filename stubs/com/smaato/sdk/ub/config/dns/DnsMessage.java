// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a DNS message in wire form: its id (`a`), its truncated flag (`c`) and its bytes (`a()`), per RFC 1035.
package com.smaato.sdk.ub.config.dns;

public final class DnsMessage {

    public final int a;
    public final boolean c;
    private final byte[] bytes;

    public DnsMessage(byte[] bytes) {
        this.bytes = bytes;
        this.a = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        this.c = (bytes[2] & 0x02) != 0;
    }

    public byte[] a() {
        return bytes;
    }
}
