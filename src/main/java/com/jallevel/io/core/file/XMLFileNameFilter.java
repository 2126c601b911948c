package com.jallevel.io.core.file;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts regular files whose name ends in .xml (any case).
 */
public class XMLFileNameFilter implements FilenameFilter {

    public boolean accept(File dir, String name) {
        return name.toLowerCase().endsWith(".xml") && new File(dir, name).isFile();
    }
}
