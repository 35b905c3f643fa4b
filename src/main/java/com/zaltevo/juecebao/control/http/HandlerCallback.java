/*
 * Receives a request's outcome: either the response text, or an error code with a message.
 */
package com.zaltevo.juecebao.control.http;

public interface HandlerCallback<T>{

    void onHandlerResult(String result);
    void onHandlerError(int errCode, String msg);

}
