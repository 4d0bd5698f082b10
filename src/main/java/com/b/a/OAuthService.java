package com.b.a;
public final class OAuthService { public void sign(OAuthRequest r, com.b.h.Token t, String v) {} }
