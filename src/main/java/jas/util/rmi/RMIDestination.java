/*
 * Marks a serializable destination that travels with job requests.
 */
package jas.util.rmi;

import java.io.Serializable;

public interface RMIDestination extends Serializable {
}
