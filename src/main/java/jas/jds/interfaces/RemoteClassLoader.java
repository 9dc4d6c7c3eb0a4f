/*
 * Marks a class loader that a client passes to the server.
 */
package jas.jds.interfaces;

import java.rmi.Remote;

public interface RemoteClassLoader extends Remote {
}
