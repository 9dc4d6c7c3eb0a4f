/*
 * Runs a job server over RMI. It admits clients by protocol version and an optional password, then
 * creates, lists and hands out jobs by name. openSecureConnection records the caller's host in a
 * shared set once the version and password pass. When a password is set, checkConnection consults
 * that set before newJob, listJobs and either connectToJob overload, so a host must open a
 * connection before any job call. main creates a registry on the given port and binds one server
 * there under a fixed name.
 */
package jas.jds;

import jas.jds.interfaces.ConnectionRejected;
import jas.jds.interfaces.RemoteClassLoader;
import jas.jds.interfaces.RemoteJob;
import jas.jds.interfaces.SecureJavaDataServer;
import jas.jds.security.PasswordRequiredException;
import jas.util.rmi.RMIDestination;
import jas.util.rmi.RemoteEventReceiver;

import java.rmi.AccessException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SecureJavaDataServerImpl extends UnicastRemoteObject implements SecureJavaDataServer {
   /**
    * Clients report their version as a double and are compared against this value.
    */
   private static final double protocolVersion = 1.0;
   private final String password;
   /**
    * Hashtable synchronizes each call, so concurrent RMI threads can add and read jobs safely, but
    * it gives the names no defined order.
    */
   private final Hashtable<String, RemoteJob> jobs = new Hashtable<>();
   // The client hosts that opened a connection
   private final Set<String> clients = ConcurrentHashMap.newKeySet();

   public SecureJavaDataServerImpl(String password) throws RemoteException {
      this.password = password;
   }

   public boolean openSecureConnection(String name, double version, Object credentials) throws ConnectionRejected, PasswordRequiredException {
      // The check is strictly less-than, so version 1.0 passes and 0.5 is rejected. It runs before
      // the password check, so an old client hears about its version even when its password is
      // right.
      if(version < protocolVersion) {
         throw new ConnectionRejected("Client version " + version + " is older than server version " + protocolVersion);
      } else if(this.password != null && !this.password.equals(credentials)) {
         throw new PasswordRequiredException("The server requires a password");
      } else {
         // Access is recorded per host, not per client name, and the set never shrinks, so every
         // later job call from this host passes checkConnection.
         this.clients.add(clientHost());
         System.out.println("Connection opened by " + name);
         return true;
      }
   }

   public boolean openConnection(String name, double version) throws ConnectionRejected {
      // Null credentials mean this succeeds only on a server without a password; on any other
      // server it throws PasswordRequiredException.
      return this.openSecureConnection(name, version, null);
   }

   public RemoteJob newJob(String name, RemoteEventReceiver receiver, RMIDestination destination, RemoteClassLoader loader) throws RemoteException {
      this.checkConnection();
      RemoteJob job = new RemoteJobImpl();
      // put replaces any job already stored under the same name.
      this.jobs.put(name, job);
      return job;
   }

   public String[] listJobs() throws RemoteException {
      this.checkConnection();
      return this.jobs.keySet().toArray(new String[0]);
   }

   public RemoteJob connectToJob(String name, RemoteEventReceiver receiver, RMIDestination destination) throws RemoteException {
      return this.connectToJob(name, receiver, destination, null);
   }

   public RemoteJob connectToJob(String name, RemoteEventReceiver receiver, RMIDestination destination, RemoteClassLoader loader) throws RemoteException {
      this.checkConnection();
      // A name that was never created yields null rather than an exception.
      return this.jobs.get(name);
   }

   // The job calls carry no credentials, so a server with a password serves them only to a host that opened a connection
   private void checkConnection() throws AccessException {
      // A server built with a null password skips the check entirely, so its job calls work
      // without opening a connection.
      if(this.password != null && !this.clients.contains(clientHost())) {
         throw new AccessException("Open a connection with the server's password first");
      }
   }

   private static String clientHost() {
      try {
         return getClientHost();
      } catch(ServerNotActiveException e) { // a call from within this program, not over RMI
         return "";
      }
   }

   public static void main(String[] args) throws Exception {
      // The first argument is the registry port, defaulting to the standard RMI port 1099, and a
      // non-numeric value throws. The optional second argument is the password; without it the
      // server is open to any client.
      int port = args.length > 0 ? Integer.parseInt(args[0]) : Registry.REGISTRY_PORT;
      String password = args.length > 1 ? args[1] : null;
      Registry registry = LocateRegistry.createRegistry(port);
      // rebind replaces anything already bound under this name in the registry.
      registry.rebind("JavaDataServer", new SecureJavaDataServerImpl(password));
      System.out.println("Java Data Server ready on port " + port);
   }
}
