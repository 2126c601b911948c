/*
 * Unchecked error thrown when paths are combined in an unsupported way.
 */
package com.jallevel.xslt2java.xpath;

public class PathError extends RuntimeException {

    private static final long serialVersionUID = -8871051338551774996L;

    public PathError(final String message) {
        super(message);
    }

}
