package com.jallevel.xslt2java;

/**
 * A name as the XPath parser reads it: an optional prefix and a local name. The prefix is "" for
 * an unprefixed name, never null.
 */
public class QName {
    private final String prefix;
    private final String localName;

    public QName(String localName) {
        this("", localName);
    }

    public QName(String prefix, String localName) {
        this.prefix = prefix;
        this.localName = localName;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getLocalName() {
        return localName;
    }
}
