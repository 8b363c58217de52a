/*
 * Carries a failure back to the client. It holds the exception itself plus a name string that the
 * client compares to choose the class to cast to and rethrow.
 */
package com.daldalor.AB.net;

class ExceptionResponse implements Message {

    private Exception ex;

    /**
     * Must be one of the names the client compares, such as "InternalError", "WrongDataFormat" or
     * "UnknownIdentifier", or the client reports an unknown exception.
     */
    private String name;

    public String getType() {
	return Message.EXCEPTION_RESPONSE;
    }


    public ExceptionResponse(Exception ex, String name) {
	this.ex = ex;
	this.name = name;
    }

    public Exception getException() {
	return this.ex;
    }

    public String getName() {
	return this.name;
    }
}
