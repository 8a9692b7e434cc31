/* Stand-in for the Facebook SDK (not available here): only the members this app calls. */
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
