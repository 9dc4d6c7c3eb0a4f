/*
 * Checks the server through real RMI stubs: binding through main, the version and password rules,
 * and name-keyed job storage. Calls go through a stub, so a RemoteException thrown on the server,
 * such as AccessException, reaches the test wrapped in ServerException. ConnectionRejected is not
 * a RemoteException, so it arrives unchanged.
 */
package jas.jds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import jas.jds.interfaces.ConnectionRejected;
import jas.jds.interfaces.RemoteJob;
import jas.jds.interfaces.SecureJavaDataServer;
import jas.jds.security.PasswordRequiredException;

import java.net.ServerSocket;
import java.rmi.AccessException;
import java.rmi.ServerException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RemoteObject;
import java.util.Arrays;

import org.junit.Test;

public class SecureJavaDataServerImplTest {
   // The client's view of a server: the first commit's stub, calling over the wire into its skeleton
   private static SecureJavaDataServer client(String password) throws Exception {
      // The constructor exports the server, which toStub requires; each call makes a separate
      // server with its own job table.
      return (SecureJavaDataServer)RemoteObject.toStub(new SecureJavaDataServerImpl(password));
   }

   @Test
   public void mainBindsTheServerInARegistry() throws Exception {
      int port;
      // Opening and closing a socket on port 0 finds a free port for the registry.
      try(ServerSocket socket = new ServerSocket(0)) {
         port = socket.getLocalPort();
      }
      SecureJavaDataServerImpl.main(new String[]{String.valueOf(port)});
      Object server = LocateRegistry.getRegistry("localhost", port).lookup("JavaDataServer");
      assertTrue(server instanceof SecureJavaDataServerImpl_Stub);
      // main received no password, so a plain connection at version 1.0 succeeds.
      assertTrue(((SecureJavaDataServer)server).openConnection("client", 1.0));
   }

   @Test
   public void connectionRules() throws Exception {
      SecureJavaDataServer open = client(null);
      assertTrue(open.openConnection("client", 1.0));
      ConnectionRejected old = assertThrows(ConnectionRejected.class, () -> open.openConnection("client", 0.5));
      // An old version gives the base class exactly, not the password subclass.
      assertEquals(ConnectionRejected.class, old.getClass());

      SecureJavaDataServer secure = client("secret");
      assertThrows(PasswordRequiredException.class, () -> secure.openConnection("client", 1.0));
      assertThrows(PasswordRequiredException.class, () -> secure.openSecureConnection("client", 1.0, null));
      assertThrows(PasswordRequiredException.class, () -> secure.openSecureConnection("client", 1.0, "wrong"));
      ServerException refused = assertThrows(ServerException.class, () -> secure.newJob("job", null, null, null));
      // The server's AccessException is the cause inside the ServerException.
      assertEquals(AccessException.class, refused.getCause().getClass());
      assertThrows(ServerException.class, secure::listJobs);
      assertThrows(ServerException.class, () -> secure.connectToJob("job", null, null));
      // After this call the test's host is in the client set, so the job calls that earlier failed
      // now succeed.
      assertTrue(secure.openSecureConnection("client", 1.0, "secret"));
      secure.newJob("job", null, null, null);
      assertArrayEquals(new String[]{"job"}, secure.listJobs());
   }

   @Test
   public void jobsAreKeptByName() throws Exception {
      // Without a password, job calls need no prior openConnection.
      SecureJavaDataServer server = client(null);
      RemoteJob first = server.newJob("first", null, null, null);
      RemoteJob second = server.newJob("second", null, null, null);

      String[] names = server.listJobs();
      // Hashtable gives no defined order, so the names are sorted before comparing.
      Arrays.sort(names);
      assertArrayEquals(new String[]{"first", "second"}, names);
      // The same exported job comes back as a stub equal to the one newJob returned.
      assertEquals(first, server.connectToJob("first", null, null));
      assertEquals(second, server.connectToJob("second", null, null, null));
      // An unknown name yields null rather than an error.
      assertNull(server.connectToJob("third", null, null));
   }
}
