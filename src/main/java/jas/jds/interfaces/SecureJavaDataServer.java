/*
 * Declares the server calls a client makes over RMI: first a connection call, then job creation,
 * listing and lookup by name. Every method declares RemoteException, as RMI requires of a remote
 * interface.
 */
package jas.jds.interfaces;

import jas.jds.security.PasswordRequiredException;
import jas.util.rmi.RMIDestination;
import jas.util.rmi.RemoteEventReceiver;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SecureJavaDataServer extends Remote {
   RemoteJob connectToJob(String name, RemoteEventReceiver receiver, RMIDestination destination) throws RemoteException;

   RemoteJob connectToJob(String name, RemoteEventReceiver receiver, RMIDestination destination, RemoteClassLoader loader) throws RemoteException;

   String[] listJobs() throws RemoteException;

   RemoteJob newJob(String name, RemoteEventReceiver receiver, RMIDestination destination, RemoteClassLoader loader) throws RemoteException;

   /**
    * An implementation may also throw PasswordRequiredException from here, because it is a
    * ConnectionRejected.
    */
   boolean openConnection(String name, double version) throws ConnectionRejected, RemoteException;

   boolean openSecureConnection(String name, double version, Object credentials) throws ConnectionRejected, PasswordRequiredException, RemoteException;
}
