// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a user's gender, as a publisher sets it.
package com.smaato.sdk.core;

public enum Gender {
    FEMALE, MALE, OTHER
}
