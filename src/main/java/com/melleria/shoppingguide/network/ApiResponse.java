/*
 * Wraps the generic JSON answer of most API routes.
 */
package com.melleria.shoppingguide.network;

/**
 * The API's answer: status 0 is success, data the payload, total the count of a list's matches.
 */
public class ApiResponse<T> {
    private int status;
    private T data;
    /**
     * Stays 0 when the answer carries no total.
     */
    private int total;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
