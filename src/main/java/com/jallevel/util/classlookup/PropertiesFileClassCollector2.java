/*
 * Loads every classes.properties file of the package found on the class path, one per folder or
 * JAR, and takes the keys of each as class names. Values are ignored, and the sorted set merges
 * repeats. With no such file, the result is empty.
 */
package com.jallevel.util.classlookup;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Collects the class names listed in every class list file of a package on the class path.
 */
public class PropertiesFileClassCollector2 {

    private final String rootPackage;

    public PropertiesFileClassCollector2(String rootPackage) {
        this.rootPackage = rootPackage;
    }

    public Collection<String> collectClasses() throws IOException {
        SortedSet<String> classNames = new TreeSet<String>();
        String resourceName = PropertiesFileClassCollector.createPropertiesPathAndFilename(rootPackage, null);
        Enumeration<URL> urls = getClass().getClassLoader().getResources(resourceName);
        while (urls.hasMoreElements()) {
            Properties properties = new Properties();
            InputStream in = urls.nextElement().openStream();
            try {
                properties.load(in);
            } finally {
                in.close();
            }
            classNames.addAll(properties.stringPropertyNames());
        }
        return classNames;
    }
}
