package com.zendesk.service;

/** Stand-in for the Zendesk SDK's ErrorResponse (not served by Maven Central). */
public interface ErrorResponse {
    String getReason();
}
