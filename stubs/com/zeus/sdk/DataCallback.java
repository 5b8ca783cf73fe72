// Stand-in for the ad, payment, sign-in and analytics SDK (com.zeus.sdk), which no registry serves.
package com.zeus.sdk;

public interface DataCallback<T> {
    void onFailed(int code, String message);

    void onSuccess(T result);
}
