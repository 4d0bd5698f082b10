package com.b.a;
public final class OAuthRequest { public OAuthRequest(String u) {} public OAuthResponse send() throws java.io.IOException { return null; } public void close() throws java.io.IOException {} }
