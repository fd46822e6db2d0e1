/*
 * Stand-in for the Facebook login SDK, whose service cannot be reached here. It is not the real
 * library: the outcome of a login started by LoginButton.
 */
package com.facebook;

public interface FacebookCallback<T> {

    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
