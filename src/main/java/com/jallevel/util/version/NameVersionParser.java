package com.jallevel.util.version;

import com.jallevel.schematron.validator.artefacts.ArtefactNameDecoder;

import java.io.InputStream;

public class NameVersionParser implements VersionParser {

    /**
     * The major and minor version that the artefact naming rule reads from the name, e.g.
     * "vat-return-v1-2.xsd" gives 1.2; the stream is not read. An undecodable name gives null.
     */
    public Version parse(InputStream is, String name) {
        try {
            ArtefactNameDecoder decoder = new ArtefactNameDecoder(name);
            return new Version(new int[] {Integer.parseInt(decoder.getMajor()), Integer.parseInt(decoder.getMinor())});
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

}
