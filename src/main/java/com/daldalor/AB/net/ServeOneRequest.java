package com.daldalor.AB.net;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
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

    public ServeOneRequest(Socket clientSocket) throws IOException {
        socket = clientSocket;
        // Primero genera el ObjectOutputStream, para que las
        // conexiones sean posibles
        out = new ObjectOutputStream(socket.getOutputStream());
        // Se prosigue con el inputStream, de forma que todas las
        // peticiones de streams por parte del cliente se satisfagan
        in = new ObjectInputStream(socket.getInputStream());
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
            while (true) {
                logger.debug("Reading message");
                Message msg = (Message) in.readObject(); // Obtenemos el mensaje
                logger.debug("Processing message");
                // en el formato conocido
                // Generamos el procesador adecuado
                RequestProcessor processor = ProcessorFactory
                        .getProcessor(msg);
                Message rmsg = processor.processRequest(msg); // Resolvemos la
                // peticion
                logger.debug("Writing message");
                out.writeObject(rmsg); // Escribimos el mensaje de vuelta
            }
        } catch (InternalError e) {
            System.out.println("Intento de inserción no autorizado");
        } catch (ClassNotFoundException ee) {
            ee.printStackTrace();
        } catch (OptionalDataException ode) {
            ode.printStackTrace();
        } catch (EOFException eoe) {
            logger.debug("Connection finished");
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                logger.debug("closing socket ...");
                socket.close();
            } catch (IOException e) {
                logger.error("Socket not closed");
            }
        }
    }
}
