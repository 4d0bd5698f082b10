/*
 * Bridges SAX parsing events to an ElementListener. Character chunks are buffered and delivered
 * trimmed when an element ends, just before its end event. Start tags pass their attributes
 * through one reused AttributesHolder. A ParserException from the listener is rethrown as
 * SAXException, so the parser stops with the original exception as the cause.
 */
package xml.sax;

import com.client.xml.ElementListener;
import com.client.xml.ParserException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class SaxHandler extends DefaultHandler {
    private ElementListener listener;
    /**
     * Shared by all start tags, so its contents change at the next start tag.
     */
    private AttributesHolder attributesHolder;
    /**
     * Flushed only at end tags: for <a>x<b>y</b>z</a>, "xy" arrives at the end of b and "z" at the
     * end of a.
     */
    private StringBuilder text;

    public SaxHandler(ElementListener listener) {
        this.listener = listener;
        this.attributesHolder = new AttributesHolder();
        this.text = new StringBuilder();
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        // A parser may split one run of text across several calls, so the chunks are appended.
        this.text.append(new String(ch, start, length));
    }

    @Override
    public final void endDocument() throws SAXException {
        try {
            this.listener.onEndDocument();
        } catch (ParserException e) {
            throw new SAXException(e.getMessage(), e);
        }
    }

    @Override
    public final void endElement(String namespaceURI, String localName, String name) throws SAXException {
        try {
            // Whitespace-only text still reaches onText as an empty string, because the length
            // check runs before the trim.
            if (this.text.length() > 0) {
                this.listener.onText(this.text.toString().trim());
                this.text.setLength(0);
            }
            this.listener.onEndElement(namespaceURI, localName, name);
        } catch (ParserException e) {
            throw new SAXException(e.getMessage(), e);
        }
    }

    @Override
    public final void startDocument() throws SAXException {
    }

    @Override
    public final void startElement(String namespaceURI, String localName, String name, Attributes attributes) throws SAXException {
        try {
            this.attributesHolder.setAttributes(attributes);
            this.listener.onStartElement(namespaceURI, localName, name, this.attributesHolder);
        } catch (ParserException e) {
            throw new SAXException(e.getMessage(), e);
        }
    }
}
