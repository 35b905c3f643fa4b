// Stand-in for Kalle's Binary: one file part of a multipart body.
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.io.OutputStream;

public interface Binary {
    String name();

    String contentType();

    void writeTo(OutputStream out) throws IOException;
}
