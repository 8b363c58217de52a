package com.daldalor.AB.net;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * Listens for incoming requests. Creates a thread for every received request.
 * 
 */
public class RequestListener {
    /**
     * PORT below is read once, when the class loads. Server sets the port property before creating
     * the listener. A missing or non-numeric value makes class initialization fail.
     */
    static Logger logger = Logger
            .getLogger(RequestListener.class);
    /**
     * Server port which listens for incoming connections.
     */
  	static final int PORT=	new Integer(System.getProperty("com.daldalor.AB.net.serverPort")).intValue();
    /**
     * Starts processing.
     * 
     * @throws IOException
     *             if there is a problem at the moment of getting the input and
     *             output streams
     */
    public void startProcessing() throws IOException {
        
        logger.debug("Starting Processing " + "PORT" + PORT);
        // Create the socket
        ServerSocket serverSocket = new ServerSocket(PORT);
        // The loop ends only when accept throws. The finally block then closes the server socket,
        // and the IOException reaches the caller.
        try {
            while (true) {
                // Bloquea a la espera de una conexion
                Socket socket = serverSocket.accept();
                logger.info("accepted connection");
                // If ServeOneRequest cannot open its output stream, only that client socket is
                // closed and the listener keeps accepting.
                try {
                    // Creacion de un hilo por cada una de las peticiones recibidas
                    ServeOneRequest server = new ServeOneRequest(socket);
                    // One thread per accepted connection, with no limit on their number.
                    new Thread(server).start();
                    logger.debug("thread started...");
                } catch (IOException e) {
                    logger.debug("thread failed");
                    socket.close();
                    logger.debug("socket closed");
                }
            }
        } finally {
            serverSocket.close();
            logger.info("closed connection...");
        }
    }
    
}
