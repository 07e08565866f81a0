/*
 * Holds the server base address, also exposed with a trailing slash for appending paths.
 */
package com.obvadex.union.inner;

public class ServerUrls {

    private static final String baseUrl = "https://sdk.gamesdk.example";
    public static final String baseUrlSlash = baseUrl + "/";
    
}
