// Stand-in for Kalle's FormBody: a multipart/form-data body of text params and file parts.
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FormBody {
    private final List<Object[]> parts;

    private FormBody(List<Object[]> parts) {
        this.parts = parts;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Writes the request's params as text parts, then the file parts, framed by boundary. */
    public void writeTo(OutputStream out, Params params, String boundary) throws IOException {
        StringBuilder text = new StringBuilder();
        params.forEach((k, v) -> text.append("--").append(boundary)
                .append("\r\nContent-Disposition: form-data; name=\"").append(k).append("\"\r\n\r\n")
                .append(v == null ? "" : v).append("\r\n"));
        write(out, text.toString());
        for (Object[] part : parts) {
            Binary binary = (Binary) part[1];
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[0]
                    + "\"; filename=\"" + binary.name() + "\"\r\nContent-Type: " + binary.contentType() + "\r\n\r\n");
            binary.writeTo(out);
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    public static final class Builder {
        private final List<Object[]> parts = new ArrayList<>();

        public Builder binary(String name, Binary binary) {
            parts.add(new Object[]{name, binary});
            return this;
        }

        public Builder binaries(String name, List<Binary> binaries) {
            for (Binary b : binaries) binary(name, b);
            return this;
        }

        public FormBody build() {
            return new FormBody(new ArrayList<>(parts));
        }
    }
}
