/*
 * Finds class names by asking the class loader for every class path root that holds the package
 * directory. Folders are then walked recursively and JAR entries under that path are scanned. Both
 * routes pass dotted file names to addClassName, which keeps top-level .class files and strips the
 * suffix. The sorted set merges duplicates found in several roots.
 */
package com.jallevel.util.classlookup;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Collects the names of the top-level classes of a package and its sub-packages on the class path,
 * from folders and JARs.
 */
public class PackageClassCollector {

    private static final String CLASS_SUFFIX = ".class";

    private final String rootPackage;

    public PackageClassCollector(String rootPackage) {
        this.rootPackage = rootPackage;
    }

    public Collection<String> collectClassNames() throws IOException, URISyntaxException {
        SortedSet<String> classNames = new TreeSet<String>();
        String path = rootPackage.replace('.', '/');
        Enumeration<URL> urls = getClass().getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            // URLs with any other protocol are skipped, so their classes are not found.
            if ("file".equals(url.getProtocol())) {
                collectFromDirectory(new File(url.toURI()), rootPackage, classNames);
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jarFile = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> entries = jarFile.entries(); entries.hasMoreElements();) {
                    String name = entries.nextElement().getName();
                    // The trailing slash keeps a sibling package such as a/bc out of a/b while
                    // taking in sub-package entries; for a.b, "a/b/c/D.class" becomes "a.b.c.D".
                    // Directory entries fail the .class test later.
                    if (name.startsWith(path + "/")) {
                        addClassName(name.replace('/', '.'), classNames);
                    }
                }
            }
        }
        return classNames;
    }

    private void collectFromDirectory(File dir, String packageName, Collection<String> classNames) {
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable folder or a non-folder, which is then skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectFromDirectory(file, packageName + "." + file.getName(), classNames);
            } else {
                addClassName(packageName + "." + file.getName(), classNames);
            }
        }
    }

    // inner classes ($) are left out
    private void addClassName(String fileName, Collection<String> classNames) {
        if (fileName.endsWith(CLASS_SUFFIX) && fileName.indexOf('$') < 0) {
            classNames.add(fileName.substring(0, fileName.length() - CLASS_SUFFIX.length()));
        }
    }
}
