/*
 * The contract every request handler meets: one request in, its reply out.
 */
package com.daldalor.AB.net;

interface RequestProcessor{
    Message processRequest(Message msg);
}
