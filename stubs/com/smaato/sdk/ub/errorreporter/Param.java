// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): one parameter of an error report.
package com.smaato.sdk.ub.errorreporter;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.datacollector.DataCollector;

public abstract class Param {
    public abstract Object getValue();

    public static final class PublisherId extends Param {
        private final String value;

        public PublisherId(String value) {
            this.value = value;
        }

        @Override
        public Object getValue() {
            return value;
        }
    }

    public static final class Timestamp extends Param {
        private final long value;

        public Timestamp(long value) {
            this.value = value;
        }

        @Override
        public Object getValue() {
            return value;
        }
    }

    public static final class AdSpaceId extends Param {
        private final String value;

        public AdSpaceId(String value) {
            this.value = value;
        }

        @Override
        public Object getValue() {
            return value;
        }
    }

    public static final class SessionId extends Param {
        private final String value;

        public SessionId(String value) {
            this.value = value;
        }

        @Override
        public Object getValue() {
            return value;
        }
    }

    public static final class Sci extends Param {
        private final String value;

        public Sci(String value) {
            this.value = value;
        }

        @Override
        public Object getValue() {
            return value;
        }
    }

    public static final class FormatOfAd extends Param {
        private final AdFormat value;

        public FormatOfAd(AdFormat value) {
            this.value = value;
        }

        @Override
        public Object getValue() {
            return value;
        }
    }

    public static final class ErrorType extends Param {
        private final String value;

        public ErrorType(String value) {
            this.value = value;
        }

        @Override
        public Object getValue() {
            return value;
        }
    }

    public static final class SampleRate extends Param {
        private final int value;

        public SampleRate(int value) {
            this.value = value;
        }

        @Override
        public Object getValue() {
            return value;
        }
    }

    /** The SDK's version: none in a stand-in. */
    public static final class SdkVersion extends Param {
        @Override
        public Object getValue() {
            return null;
        }
    }

    /** The connection type, read from the collector when built. */
    public static final class ConnectionType extends Param {
        private final Object value;

        public ConnectionType(DataCollector collector) {
            value = collector.getSystemInfo().getNetworkConnectionType();
        }

        @Override
        public Object getValue() {
            return value;
        }
    }
}
