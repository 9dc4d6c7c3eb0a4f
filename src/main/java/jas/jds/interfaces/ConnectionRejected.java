/*
 * Signals that the server refused a client's connection request.
 */
package jas.jds.interfaces;

public class ConnectionRejected extends Exception {
   public ConnectionRejected(String message) {
      super(message);
   }
}
