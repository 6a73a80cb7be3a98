/*
 * Sends one DNS message to a nameserver on port 53 and wraps the reply in a DnsQueryResult that
 * records whether UDP or TCP answered. query tries queryUdp first and falls back to queryTcp. Each
 * attempt opens its own socket and waits at most 5000 ms. Each attempt throws IdMismatch when the
 * reply's a value differs from the query's. IOExceptions from the attempts are collected and
 * thrown together.
 */
package e.s.a.config.loader.dns;

import androidx.annotation.NonNull;

import com.smaato.sdk.ub.config.dns.DnsException;
import com.smaato.sdk.ub.config.dns.DnsMessage;
import com.smaato.sdk.ub.config.dns.DnsQueryResult;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class DnsQuery {

    @NonNull
    public static DnsQueryResult query(@NonNull final DnsMessage query,
                                       @NonNull final InetAddress nameserver) throws DnsException {
        final List<IOException> exceptions = new ArrayList<>();

        try {
            final DnsMessage response = queryUdp(query, nameserver);
            // The UDP reply is returned only when its c flag is false; otherwise the same query is
            // repeated over TCP, and no exception is recorded for the UDP step.
            if (!response.c) {
                return new DnsQueryResult(nameserver, DnsQueryResult.QueryMethod.UDP, query, response);
            }
        } catch (IOException e) {
            exceptions.add(e);
        }

        try {
            final DnsMessage response = queryTcp(query, nameserver);
            return new DnsQueryResult(nameserver, DnsQueryResult.QueryMethod.TCP, query, response);
        } catch (IOException e) {
            exceptions.add(e);
        }

        // Reached only when the TCP attempt threw; the list then holds one or two entries, in UDP
        // then TCP order.
        throw new DnsException.a(exceptions);
    }

    @NonNull
    public static DnsMessage queryTcp(@NonNull final DnsMessage query,
                                      @NonNull final InetAddress nameserver) throws IOException {

        try (final Socket socket = new Socket()) {
            // Separate 5000 ms limits apply to the connection handshake and to each blocking read.
            socket.connect(new InetSocketAddress(nameserver, 53), 5000);
            socket.setSoTimeout(5000);
            final OutputStream outputStream = socket.getOutputStream();
            final byte[] request = query.a();
            final DataOutputStream dataOutputStream = new DataOutputStream(outputStream); //TCP length prefix
            // The length goes out as a big-endian two-byte value, and the reply arrives in the
            // same form.
            dataOutputStream.writeShort(request.length);
            dataOutputStream.write(request);
            outputStream.flush();
            final DataInputStream inputStream = new DataInputStream(socket.getInputStream());
            final int length = inputStream.readUnsignedShort();
            final byte[] data = new byte[length];

            int offset = 0;
            // read may return fewer bytes than asked; e.g. for 300 bytes, a first read of 200
            // leaves offset at 200 and the next call asks for 100.
            while (offset < length) {
                final int read = inputStream.read(data, offset, length - offset);
                if (read < 0) {
                    throw new IOException("Connection closed before the whole message arrived");
                }
                offset += read;
            }

            final DnsMessage response = new DnsMessage(data);
            if (response.a != query.a) {
                throw new DnsException.IdMismatch(query, response);

            }
            return response;
        }
    }

    @NonNull
    public static DnsMessage queryUdp(@NonNull final DnsMessage query,
                                      @NonNull final InetAddress nameserver) throws IOException  {
        // Question packet
        final byte[] data = query.a();
        final DatagramPacket packet = new DatagramPacket(data, data.length, nameserver, 53);
        // A reply longer than 1024 bytes is cut to the buffer size by the socket.
        final byte[] byteArray = new byte[1024];
        try (final DatagramSocket datagramSocket = new DatagramSocket()) {
            // A receive that waits past 5000 ms throws SocketTimeoutException, an IOException,
            // which query catches before trying TCP.
            datagramSocket.setSoTimeout(5000);
            datagramSocket.send(packet);
            final DatagramPacket reply = new DatagramPacket(byteArray, byteArray.length);
            datagramSocket.receive(reply);

            final DnsMessage response = new DnsMessage(reply.getData());
            if (response.a != query.a) {
                throw new DnsException.IdMismatch(query, response);

            }
            return response;
        }
    }
}
