/*
 * Sends one message to the server over a new socket and blocks for a single reply. The host comes
 * from the constructor or a system property, and the port from a property. Failing to resolve the
 * host, reading an unknown class or an I/O error gives null. Failing to connect throws
 * InternalError. Each call overwrites the socket and stream fields.
 */
package com.daldalor.AB.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import com.daldalor.AB.InternalError;

import org.apache.log4j.Logger;

/**
 * Utility class for sending requests and getting responses.
 * 
 */
class RequestSender {
    static Logger logger = Logger.getLogger(RequestSender.class);

    private Socket socket;

    private ObjectInputStream in;

    private ObjectOutputStream out;

    private String host = null;

    RequestSender(String host) {
        
      this.host = host;
    }

    /**
     * Returns the server's reply, or null on lookup, class or stream failure.
     */
    protected Message sendRequest(Message msg) throws InternalError {
        InetAddress addr = null;
        try {
            // The host given to the constructor; the property only when none was given
            if (host == null || host.equals("")) {
                addr = InetAddress.getByName(System.getProperty("com.daldalor.AB.net.serverHost"));
            } else {
                addr = InetAddress.getByName(host);
            }
        } catch (UnknownHostException ue) {
            logger.error("Unable to get localhost direction");
            return null;
        }

        try {
            String port=System.getProperty("com.daldalor.AB.net.serverPort");
            if (port==null){
                logger.error("com.daldalor.AB.net.serverPort property has not been set, using default value");
                // Port 8081 is the same default that Server sets when the property is missing.
                socket = new Socket(addr, 8081);
            }else{
                System.out.println("Port: "+ port);
                System.out.println("Host: "+ addr.toString());
                // A port value that is not a number throws NumberFormatException, which the
                // IOException catch below does not handle.
                socket = new Socket(addr, new Integer(port).intValue());
            }
        } catch (IOException e) {
            logger.error("Socket failed");
        }

        // The connect above logs its IOException and continues, so this check turns a failed
        // connection into an exception for the caller.
        if (socket == null) {
            logger.error("Establishment of connection is impossible");
            throw new InternalError("Establishment of connection is impossible");
        }

        try {  
            // The output stream is created and flushed first so its header reaches the server. The
            // server's ObjectInputStream constructor waits for that header before it can read the
            // request.
            out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            in = new ObjectInputStream(socket.getInputStream());
            
            logger.info("Sending Request");
            out.writeObject(msg);
            out.flush();
            Message response = null;
            try {
                // Only one reply is read, and the socket is then closed, even though the server
                // would keep reading further messages.
                response = (Message) in.readObject();
            } catch (ClassNotFoundException ce) {
                logger.error("Unkown Object received");
                ce.printStackTrace();
                socket.close();
                return null;
            }
            
            logger.info("Response received");
            socket.close();
            return response;
        } catch (IOException e) {
            // Any stream error closes the socket and returns null, the same result as an unknown
            // host.
            try {
                socket.close();
            } catch (IOException e2) {
                logger.error("Socket not closed");
            }
            
            return null;
        }
    
    }
    
    
}
