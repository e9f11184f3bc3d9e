/*
 * Pairs an error message with the HttpResponse it came from; its package-private constructor means
 * only this package, here HttpGroup, creates one.
 */
package com.weltetia.jdsdk.network.toolbox;

public class HttpError {

    final String message;
    final HttpResponse response;

    // response holds the server's error answer, or an empty object when there was none.
    HttpError(String message, HttpResponse response) {
        this.message = message;
        this.response = response;
    }

    public String getMessage() {
        return message;
    }

    public HttpResponse getHttpResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "HttpError: " + message;
    }
}
