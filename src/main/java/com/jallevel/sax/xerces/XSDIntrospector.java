package com.jallevel.sax.xerces;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the root element of a schema document and stops there.
 */
public class XSDIntrospector {

    private String targetNamespace;
    private String version;

    public XSDIntrospector(InputStream in) throws IOException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            // only the root element is read, so a DOCTYPE's DTD is not fetched
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.newSAXParser().parse(new InputSource(in), new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes)
                        throws SAXException {
                    targetNamespace = attributes.getValue("targetNamespace");
                    version = attributes.getValue("version");
                    throw new RootElementReached();
                }
            });
        } catch (RootElementReached e) {
            // the root element has been read
        } catch (SAXException e) {
            throw new IOException(e.getMessage(), e);
        } catch (ParserConfigurationException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    // null when the schema has no target namespace
    public String getTargetNamespace() {
        return targetNamespace;
    }

    // null when the schema has no version attribute
    public String getVersion() {
        return version;
    }

    private static class RootElementReached extends SAXException {
        private static final long serialVersionUID = 1L;
    }
}
