/*
 * Mutable Attributed wrapper that SaxHandler refills at each start tag, so a single instance is
 * reused across elements.
 */
package xml.sax;

import com.client.xml.Attributed;

import org.xml.sax.Attributes;

public final class AttributesHolder implements Attributed {
    private Attributes attributes;

    public final void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }
}
