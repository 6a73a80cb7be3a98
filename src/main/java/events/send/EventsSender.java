/*
 * Bundles a request config, a listener and the config's formatter with a single-thread executor,
 * so submitted work runs one task at a time in submission order. Construction fails with
 * InvalidParameterException when the config has no formatter.
 */
package events.send;

import sdk.core.tracking.formatter.EventsFormatter;

import java.security.InvalidParameterException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventsSender {
    public RequestConfig config;
    public EventsListener listener;
    public EventsFormatter formatter;
    public ExecutorService executor;

    public EventsSender(RequestConfig config, EventsListener listener) {
        EventsFormatter formatter = config.formatter;
        if(formatter == null) throw new InvalidParameterException("Null formatter not supported ");

        this.config = config;
        this.listener = listener;
        this.formatter = formatter;
        this.executor = Executors.newSingleThreadExecutor();
    }
}
