/*
 * Is a job object that RMI exports as soon as it is constructed.
 */
package jas.jds;

import jas.jds.interfaces.RemoteJob;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

final class RemoteJobImpl extends UnicastRemoteObject implements RemoteJob {
   RemoteJobImpl() throws RemoteException {
   }
}
