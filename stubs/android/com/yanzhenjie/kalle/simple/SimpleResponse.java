// Stand-in for Kalle's SimpleResponse: code, headers, success flag, succeed and failed values.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.Headers;

public final class SimpleResponse<S, F> {
    private final int code;
    private final Headers headers;
    private final boolean success;
    private final S succeed;
    private final F failed;

    private SimpleResponse(Builder<S, F> b) {
        code = b.code;
        headers = b.headers != null ? b.headers : new Headers();
        success = b.success;
        succeed = b.succeed;
        failed = b.failed;
    }

    public static <S, F> Builder<S, F> newBuilder() {
        return new Builder<>();
    }

    public int code() {
        return code;
    }

    public Headers headers() {
        return headers;
    }

    /**
     * Reads only the Builder.success flag, which is false unless set; Kalle's own SimpleResponse
     * has no such flag and treats a null failed value as success.
     */
    public boolean isSucceed() {
        return success;
    }

    public S succeed() {
        return succeed;
    }

    public F failed() {
        return failed;
    }

    public static final class Builder<S, F> {
        private int code;
        private Headers headers;
        private boolean success;
        private S succeed;
        private F failed;

        public Builder<S, F> code(int code) {
            this.code = code;
            return this;
        }

        public Builder<S, F> headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        /** Set apart from failed(..), so failed can carry a message on success too. */
        public Builder<S, F> success(boolean success) {
            this.success = success;
            return this;
        }

        public Builder<S, F> succeed(S succeed) {
            this.succeed = succeed;
            return this;
        }

        public Builder<S, F> failed(F failed) {
            this.failed = failed;
            return this;
        }

        public SimpleResponse<S, F> build() {
            return new SimpleResponse<>(this);
        }
    }
}
