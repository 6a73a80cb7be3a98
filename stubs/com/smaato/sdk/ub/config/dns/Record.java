// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a DNS record's type and class codes (RFC 1035).
package com.smaato.sdk.ub.config.dns;

public final class Record {

    public enum Type {
        TXT(16);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static Type getType(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum Class {
        IN(1);

        private final int value;

        Class(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static Class getClass(int value) {
            for (Class recordClass : values()) {
                if (recordClass.value == value) {
                    return recordClass;
                }
            }
            return null;
        }
    }
}
