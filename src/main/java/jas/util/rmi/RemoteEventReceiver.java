/*
 * Marks a remote receiver that clients pass for job events.
 */
package jas.util.rmi;

import java.rmi.Remote;

public interface RemoteEventReceiver extends Remote {
}
