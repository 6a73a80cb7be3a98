// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a failed DNS query: all its attempts failed (obfuscated `a`), or the answer's id is not the question's.
package com.smaato.sdk.ub.config.dns;

import java.io.IOException;
import java.util.List;

public class DnsException extends IOException {

    public DnsException(String message) {
        super(message);
    }

    public static final class a extends DnsException {
        public final List<IOException> exceptions;

        public a(List<IOException> exceptions) {
            super("DNS query failed: " + exceptions);
            this.exceptions = exceptions;
        }
    }

    public static final class IdMismatch extends DnsException {
        public IdMismatch(DnsMessage query, DnsMessage response) {
            super("The response's id " + response.a + " is not the query's id " + query.a);
        }
    }
}
