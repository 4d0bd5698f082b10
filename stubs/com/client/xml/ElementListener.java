package com.client.xml;
public interface ElementListener { void onStartElement(String a, String b, String c, Attributed d) throws ParserException; void onText(String t) throws ParserException; void onEndElement(String a, String b, String c) throws ParserException; void onEndDocument() throws ParserException; }
