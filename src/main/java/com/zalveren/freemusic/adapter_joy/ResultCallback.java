/*
 * Single-method callback that hands one result of type T to its caller.
 */
package com.zalveren.freemusic.adapter_joy;

public interface ResultCallback<T> {
        void onResult(T data);
}
