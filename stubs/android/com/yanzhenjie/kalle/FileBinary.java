// Stand-in for Kalle's FileBinary: a local file sent as a multipart file part.
package com.yanzhenjie.kalle;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;

public class FileBinary implements Binary {
    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    @Override
    public String name() {
        return file.getName();
    }

    @Override
    public String contentType() {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        Files.copy(file.toPath(), out);
    }
}
