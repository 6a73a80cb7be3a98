package e.a.i.consentnetwork;

import u.b.a0.j;

import x.f0;

public final class AppliesHeaderExtractor implements j<f0, String> {
    public static final AppliesHeaderExtractor INSTANCE = new AppliesHeaderExtractor();

    @Override
    public String apply(f0 response) {
        // Defaults to "1" when the response has no 'applies' header
        final String applies = response.f.c("applies");
        // A missing header yields "1", not null.
        return applies != null ? applies : "1";
    }
}
