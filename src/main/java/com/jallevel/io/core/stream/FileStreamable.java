/*
 * A Streamable backed by a file path that opens a new FileInputStream on each call, which the
 * caller must close; getLocation and toString both give the path.
 */
package com.jallevel.io.core.stream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileStreamable implements Streamable {

    private final String filepath;

    public FileStreamable(String filepath) {
        this.filepath = filepath;
    }

    public InputStream openInputStream() throws IOException {
        // A missing file fails here with FileNotFoundException, not in the constructor.
        return new FileInputStream(filepath);
    }

    public String getLocation() {
        return filepath;
    }

    @Override
    public String toString() {
        return filepath;
    }
}
