package com.jallevel.io.core.file;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Accepts a name that the whole regular expression matches; the directory is ignored.
 */
public class RegexFilenameFilter implements FilenameFilter {

    private final Pattern pattern;

    public RegexFilenameFilter(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    public boolean accept(File dir, String name) {
        return pattern.matcher(name).matches();
    }
}
