/*
 * Stand-in for the Facebook login SDK, whose service cannot be reached here. It is not the real
 * library: the response passed beside the JSON reply of a GraphRequest (the app reads nothing
 * from it).
 */
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
