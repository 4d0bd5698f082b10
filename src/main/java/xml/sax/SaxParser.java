/*
 * Each call makes a new namespace-aware factory and parser, so calls share no parser state. The
 * stream's events go to a SaxHandler that wraps the listener.
 */
package xml.sax;

import com.client.xml.ElementListener;
import com.client.xml.ParserException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Parses XML with the platform SAX parser into an ElementListener.
 */
public final class SaxParser {

    public static void parse(InputStream in, ElementListener listener) throws IOException, SAXException, ParserConfigurationException, ParserException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Without namespace support the listener would get empty local names.
        factory.setNamespaceAware(true);
        try {
            // A ParserConfigurationException from newSAXParser passes straight out.
            factory.newSAXParser().parse(in, new SaxHandler(listener));
        } catch (SAXException e) {
            // SaxHandler wraps a listener's ParserException; it is unwrapped here.
            if (e.getException() instanceof ParserException) {
                throw (ParserException) e.getException();
            }
            // Any other SAXException, including one wrapping a different exception, is rethrown
            // unchanged.
            throw e;
        }
    }
}
