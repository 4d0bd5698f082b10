package com.b.h;
public final class Token { public static Token fromString(String s) { return null; } }
