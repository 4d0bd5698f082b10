package com.b.g;
public final class UrlUtils { public static String extractParameter(String u, String n) { return null; } }
