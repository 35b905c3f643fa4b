// Stand-in for Kalle's KalleConfig: global connect factory, interceptors (in order) and converter.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.connect.BroadcastNetwork;
import com.yanzhenjie.kalle.connect.Interceptor;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.urlconnect.URLConnectionFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KalleConfig {
    private final URLConnectionFactory connectFactory;
    private final List<Interceptor> interceptors;
    private final Converter converter;

    private KalleConfig(Builder b) {
        connectFactory = b.connectFactory != null ? b.connectFactory : URLConnectionFactory.newBuilder().build();
        interceptors = Collections.unmodifiableList(new ArrayList<>(b.interceptors));
        // A converter left unset stays null in this stub, unlike Kalle, which falls back to its
        // default converter; a request then performed without its own converter fails in Call.run
        // and reaches onException.
        converter = b.converter;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public URLConnectionFactory connectFactory() {
        return connectFactory;
    }

    public List<Interceptor> interceptors() {
        return interceptors;
    }

    public Converter converter() {
        return converter;
    }

    public static final class Builder {
        private URLConnectionFactory connectFactory;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Converter converter;

        public Builder connectFactory(URLConnectionFactory factory) {
            connectFactory = factory;
            return this;
        }

        /** Network state is not modelled: requests are always attempted. */
        public Builder network(BroadcastNetwork network) {
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder converter(Converter converter) {
            this.converter = converter;
            return this;
        }

        public KalleConfig build() {
            return new KalleConfig(this);
        }
    }
}
