// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a DNS query's answer, with the server and transport that gave it.
package com.smaato.sdk.ub.config.dns;

import java.net.InetAddress;

public final class DnsQueryResult {

    public final InetAddress nameserver;
    public final QueryMethod queryMethod;
    public final DnsMessage query;
    public final DnsMessage response;

    public DnsQueryResult(InetAddress nameserver, QueryMethod queryMethod, DnsMessage query, DnsMessage response) {
        this.nameserver = nameserver;
        this.queryMethod = queryMethod;
        this.query = query;
        this.response = response;
    }

    public enum QueryMethod {
        UDP, TCP
    }
}
