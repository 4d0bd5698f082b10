package com.client.xml;
public class ParserException extends Exception {}
