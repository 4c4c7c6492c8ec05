package com.garrilix.yundong.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Turns an unexpected runtime exception further down the chain into an IOException, so that the
 * call ends in onFailure instead of killing the dispatcher thread.
 */
public class UnexpectedExceptionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (RuntimeException e) {
            // The cause is kept, so onFailure can still reach the original exception.
            throw new IOException(e);
        }
    }
}
