/*
 * Stand-in for the client library's XML element listener interface.
 */
package com.client.xml;

public interface ElementListener {
    void onStartElement(String namespaceURI, String localName, String name, Attributed attributes) throws ParserException;

    void onText(String text) throws ParserException;

    void onEndElement(String namespaceURI, String localName, String name) throws ParserException;

    void onEndDocument() throws ParserException;
}
