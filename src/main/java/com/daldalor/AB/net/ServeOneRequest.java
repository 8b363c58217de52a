package com.daldalor.AB.net;

import java.io.EOFException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.net.Socket;

import com.daldalor.AB.InternalError;

import org.apache.log4j.Logger;

/**
 * Esta clase implementa el thread de ejecución del servidor En primer lugar,
 * lee clases de la entrada, las procesa y envía la correspondiente respuesta.
 * 
 */
class ServeOneRequest  implements Runnable {
    static Logger logger = Logger.getLogger(ServeOneRequest.class);

    /** Socket de conexión */
    private Socket socket;

    /** Entrada de objetos */
    private ObjectInputStream in;

    /** Salida de objetos */
    private ObjectOutputStream out;

    /**
     * This runs on the listener thread. An IOException here propagates to RequestListener, which
     * closes the client socket.
     */
    public ServeOneRequest(Socket clientSocket) throws IOException {
        socket = clientSocket;
        // Primero genera el ObjectOutputStream, para que las
        // conexiones sean posibles
        out = new ObjectOutputStream(socket.getOutputStream());
    }

    /**
     * Este bucle usará el método read del objeto ObjectInputStream y esperará
     * hasta que un objeto de clase Message está disponible para ser leído.
     * Cuando esté disponible el objeto, será procesado por alguno de los
     * métodos de procesamiento (el método constructor se encarga de
     * proporcionar el objeto apropiado a partir del tipo recibido) de la clase
     * apropiada
     */
    public void run() {
        try {
            // Se prosigue con el inputStream en este hilo, de forma que un cliente
            // que no envía la cabecera no impida aceptar otras conexiones. Solo se
            // leen las clases de los mensajes: las de com.daldalor.AB, sus arrays y byte[]
            in = new ObjectInputStream(socket.getInputStream()) {
                // Every class descriptor in the stream, nested field types included, is checked
                // before loading. A rejected name throws InvalidClassException, an IOException, so
                // the connection ends through that handler.
                protected Class resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!name.startsWith("com.daldalor.AB.")
                            && !name.startsWith("[Lcom.daldalor.AB.")
                            && !name.equals("[B")) {
                        throw new InvalidClassException(name, "Class not allowed in a message");
                    }
                    return super.resolveClass(desc);
                }
            };
            // Serves any number of requests on one connection, in order. The loop ends only on an
            // exception, normally EOFException once the client closes its socket after reading a
            // reply.
            while (true) {
                logger.debug("Reading message");
                Message msg = (Message) in.readObject(); // Obtenemos el mensaje
                logger.debug("Processing message");
                // en el formato conocido
                // Generamos el procesador adecuado
                RequestProcessor processor = ProcessorFactory
                        .getProcessor(msg);
                Message rmsg;
                // For response or unknown types an error reply is sent and the connection stays
                // open for further requests.
                if (processor == null) { // Tipo de mensaje inesperado
                    rmsg = new ExceptionResponse(new InternalError("Unexpected message type: " + msg.getType()), "InternalError");
                } else {
                    rmsg = processor.processRequest(msg); // Resolvemos la
                    // peticion
                }
                logger.debug("Writing message");
                out.writeObject(rmsg); // Escribimos el mensaje de vuelta
            }
        } catch (InternalError e) {
            System.out.println("Intento de inserción no autorizado");
            try {
                out.writeObject(new ExceptionResponse(e, "InternalError"));
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        } catch (ClassNotFoundException ee) {
            ee.printStackTrace();
        } catch (OptionalDataException ode) {
            ode.printStackTrace();
        } catch (EOFException eoe) {
            logger.debug("Connection finished");
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            // The socket is closed on every exit path, which also closes both object streams.
            try {
                logger.debug("closing socket ...");
                socket.close();
            } catch (IOException e) {
                logger.error("Socket not closed");
            }
        }
    }
}
