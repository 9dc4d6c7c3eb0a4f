/*
 * Client-side RMI proxy for SecureJavaDataServer. Each method opens a call on the RemoteRef with
 * its fixed operation number and the shared interface hash. It then serializes its arguments,
 * invokes the call, deserializes the result and marks the call done. The operation numbers, and
 * the order and kind of each written value, mirror what the skeleton's dispatch reads, so both
 * files must change together. Runtime exceptions, RemoteException and a declared
 * ConnectionRejected reach the caller as thrown, while any other checked exception is wrapped in
 * UnexpectedException.
 */
package jas.jds;

import jas.jds.interfaces.ConnectionRejected;
import jas.jds.interfaces.RemoteClassLoader;
import jas.jds.interfaces.RemoteJob;
import jas.jds.interfaces.SecureJavaDataServer;
import jas.jds.security.PasswordRequiredException;
import jas.util.rmi.RMIDestination;
import jas.util.rmi.RemoteEventReceiver;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class SecureJavaDataServerImpl_Stub extends RemoteStub implements SecureJavaDataServer, Remote {
   /**
    * Same signatures in the same order as the skeleton's table; the opnum passed to newCall
    * indexes into it.
    */
   private static final Operation[] operations;
   /**
    * Sent with every call; the skeleton rejects calls whose hash differs from its own.
    */
   private static final long interfaceHash = -4039902457566392781L;

   /**
    * Leaves the inherited remote reference unset; the RemoteRef constructor supplies the ref that
    * every method calls through.
    */
   public SecureJavaDataServerImpl_Stub() {
   }

   public SecureJavaDataServerImpl_Stub(RemoteRef ref) {
      super(ref);
   }

   /**
    * Operation 0.
    */
   public RemoteJob connectToJob(String name, RemoteEventReceiver receiver, RMIDestination destination) throws RemoteException {
      try {
         // Errors while writing arguments before invoke become MarshalException. It is a
         // RemoteException, so it passes through the catch chain unchanged.
         RemoteCall call = this.ref.newCall(this, operations, 0, interfaceHash);

         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            out.writeObject(receiver);
            out.writeObject(destination);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         // Sends the call and waits for the reply; an exception raised by the server method is
         // rethrown here by the reference.
         this.ref.invoke(call);

         RemoteJob job;
         try {
            ObjectInput in = call.getInputStream();
            job = (RemoteJob)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            // done runs in finally, so the call's resources are released whether or not the result
            // could be read.
            this.ref.done(call);
         }

         return job;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         // Other checked exceptions, such as a server exception this method does not declare, are
         // wrapped so that only RemoteException needs declaring.
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Operation 1: like the three-argument overload, with the class loader written fourth, after
    * destination.
    */
   public RemoteJob connectToJob(String name, RemoteEventReceiver receiver, RMIDestination destination, RemoteClassLoader loader) throws RemoteException {
      try {
         RemoteCall call = this.ref.newCall(this, operations, 1, interfaceHash);

         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            out.writeObject(receiver);
            out.writeObject(destination);
            out.writeObject(loader);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         this.ref.invoke(call);

         RemoteJob job;
         try {
            ObjectInput in = call.getInputStream();
            job = (RemoteJob)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            this.ref.done(call);
         }

         return job;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Operation 2 sends no arguments, so invoke follows newCall directly.
    */
   public String[] listJobs() throws RemoteException {
      try {
         RemoteCall call = this.ref.newCall(this, operations, 2, interfaceHash);
         this.ref.invoke(call);

         String[] jobs;
         try {
            ObjectInput in = call.getInputStream();
            jobs = (String[])in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            this.ref.done(call);
         }

         return jobs;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Operation 3: writes the same four arguments as operation 1 but asks the server to create a
    * new job.
    */
   public RemoteJob newJob(String name, RemoteEventReceiver receiver, RMIDestination destination, RemoteClassLoader loader) throws RemoteException {
      try {
         RemoteCall call = this.ref.newCall(this, operations, 3, interfaceHash);

         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            out.writeObject(receiver);
            out.writeObject(destination);
            out.writeObject(loader);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         this.ref.invoke(call);

         RemoteJob job;
         try {
            ObjectInput in = call.getInputStream();
            job = (RemoteJob)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            this.ref.done(call);
         }

         return job;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Operation 4.
    */
   public boolean openConnection(String name, double version) throws ConnectionRejected, RemoteException {
      try {
         RemoteCall call = this.ref.newCall(this, operations, 4, interfaceHash);

         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            // version is sent as a primitive double; the skeleton reads it with readDouble.
            out.writeDouble(version);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         this.ref.invoke(call);

         boolean result;
         try {
            ObjectInput in = call.getInputStream();
            // readBoolean cannot throw ClassNotFoundException, so only I/O errors are translated
            // here.
            result = in.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            this.ref.done(call);
         }

         return result;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (ConnectionRejected e) {
         // ConnectionRejected is declared by this method, so it is rethrown as is rather than
         // wrapped.
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Operation 5: like openConnection, with an untyped credentials object written last. If
    * credentials cannot be serialized, the write fails and surfaces as MarshalException.
    */
   public boolean openSecureConnection(String name, double version, Object credentials) throws ConnectionRejected, PasswordRequiredException, RemoteException {
      try {
         RemoteCall call = this.ref.newCall(this, operations, 5, interfaceHash);

         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            out.writeDouble(version);
            out.writeObject(credentials);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         this.ref.invoke(call);

         boolean result;
         try {
            ObjectInput in = call.getInputStream();
            result = in.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            this.ref.done(call);
         }

         return result;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (ConnectionRejected e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   static {
      // Must stay identical in content and order to the skeleton's table.
      operations = new Operation[]{new Operation("jas.jds.interfaces.RemoteJob connectToJob(java.lang.String, jas.util.rmi.RemoteEventReceiver, jas.util.rmi.RMIDestination)"), new Operation("jas.jds.interfaces.RemoteJob connectToJob(java.lang.String, jas.util.rmi.RemoteEventReceiver, jas.util.rmi.RMIDestination, jas.jds.interfaces.RemoteClassLoader)"), new Operation("java.lang.String listJobs()[]"), new Operation("jas.jds.interfaces.RemoteJob newJob(java.lang.String, jas.util.rmi.RemoteEventReceiver, jas.util.rmi.RMIDestination, jas.jds.interfaces.RemoteClassLoader)"), new Operation("boolean openConnection(java.lang.String, double)"), new Operation("boolean openSecureConnection(java.lang.String, double, java.lang.Object)")};
   }
}
