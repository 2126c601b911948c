package com.jallevel.util.classlookup;

public class PropertiesFileClassCollector {

    public static final String DEFAULT_FILENAME = "classes.properties";

    /**
     * The path of the class list file of a package, relative to a class path root:
     * "a.b" gives "a/b/classes.properties".
     */
    public static String createPropertiesPathAndFilename(String basePackageName, String fileName) {
        return basePackageName.replace('.', '/') + "/" + (fileName == null ? DEFAULT_FILENAME : fileName);
    }
}
