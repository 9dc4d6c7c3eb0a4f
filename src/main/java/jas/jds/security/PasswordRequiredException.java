/*
 * Signals a rejection for missing or wrong credentials; ConnectionRejected handlers catch it.
 */
package jas.jds.security;

import jas.jds.interfaces.ConnectionRejected;

public class PasswordRequiredException extends ConnectionRejected {
   public PasswordRequiredException(String message) {
      super(message);
   }
}
