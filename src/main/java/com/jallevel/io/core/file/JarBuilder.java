/*
 * Writes every file under a directory into a new JAR with a minimal manifest. It walks
 * subdirectories depth first and names each entry by its path below the root, with "/" separators.
 * buildJar checks the input, creates the output's parent directories and closes the stream on
 * every exit. addEntries recurses with a growing prefix.
 */
package com.jallevel.io.core.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * Packs a directory tree into a JAR, entry names relative to the directory.
 */
public class JarBuilder {

    public static void buildJar(String dirpath, String jarFilepath) throws IOException {
        File dir = new File(dirpath);
        if (!dir.isDirectory()) {
            throw new IOException(dirpath + " is not a directory");
        }
        // Made absolute so that getParentFile is not null for a bare name such as "out.jar".
        File jarFile = new File(jarFilepath).getAbsoluteFile();
        jarFile.getParentFile().mkdirs();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jarFile), manifest);
        try {
            addEntries(out, dir, "");
        } finally {
            out.close();
        }
    }

    private static void addEntries(JarOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        // listFiles returns null when the directory cannot be read; this is reported as an error
        // rather than taken as an empty directory.
        if (files == null) {
            throw new IOException("cannot list " + dir);
        }
        for (File file : files) {
            String name = prefix + file.getName();
            if (file.isDirectory()) {
                // directory entries let ClassLoader.getResources find a package in the JAR
                out.putNextEntry(new JarEntry(name + "/"));
                out.closeEntry();
                addEntries(out, file, name + "/");
            } else {
                out.putNextEntry(new JarEntry(name));
                Files.copy(file.toPath(), out);
                out.closeEntry();
            }
        }
    }
}
