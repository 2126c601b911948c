/*
 * Both write forms do nothing, so array writes skip the per-byte default loop and its bounds
 * checks.
 */
package com.jallevel.io.core.stream;

import java.io.OutputStream;

/**
 * Discards everything written to it.
 */
public class NullOutputStream extends OutputStream {

    @Override
    public void write(int b) {
    }

    @Override
    public void write(byte[] b, int off, int len) {
    }
}
