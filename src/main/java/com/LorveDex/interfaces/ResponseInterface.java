/*
 * Callback that delivers a response string together with a separate tag string.
 */
package com.LorveDex.interfaces;

public interface ResponseInterface {
    public void getResponse(String response, String tag);


}
