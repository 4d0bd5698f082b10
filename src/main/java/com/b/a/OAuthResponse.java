package com.b.a;
public final class OAuthResponse { public int getCode() { return 0; } public String getBody() { return null; } }
