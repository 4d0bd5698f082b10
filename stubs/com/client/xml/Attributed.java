/*
 * Stand-in for the client library's element attributes interface; no member of it is called.
 */
package com.client.xml;

public interface Attributed {
}
