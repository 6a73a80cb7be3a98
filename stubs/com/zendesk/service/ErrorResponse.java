// Stand-in for the Zendesk SDK: why a request failed.
package com.zendesk.service;

public interface ErrorResponse {
    String getReason();
}
