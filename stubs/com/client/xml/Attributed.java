package com.client.xml;
public interface Attributed {}
