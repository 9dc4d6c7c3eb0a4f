/*
 * Marks a remote job that the server returns to clients.
 */
package jas.jds.interfaces;

import java.rmi.Remote;

public interface RemoteJob extends Remote {
}
