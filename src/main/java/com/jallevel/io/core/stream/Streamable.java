package com.jallevel.io.core.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * A source that can be read any number of times; each call opens a fresh stream.
 */
public interface Streamable {

    InputStream openInputStream() throws IOException;

    String getLocation();
}
