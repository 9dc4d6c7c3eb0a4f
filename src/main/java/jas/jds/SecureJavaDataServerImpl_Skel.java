/*
 * Server-side RMI dispatcher for SecureJavaDataServerImpl. The RMI runtime hands dispatch an
 * incoming call with an operation number and an interface hash. The skeleton reads the arguments
 * from the call, invokes the matching server method and writes its result back. Operation numbers
 * 0 to 5 follow the order of the operations table, which must match the stub's table and opnum
 * values exactly, as must the order and kind of each argument read. Nothing is stored per call;
 * the only shared state is the static table and the hash.
 */
package jas.jds;

import jas.jds.interfaces.RemoteClassLoader;
import jas.jds.interfaces.RemoteJob;
import jas.util.rmi.RMIDestination;
import jas.util.rmi.RemoteEventReceiver;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class SecureJavaDataServerImpl_Skel implements Skeleton {
   /**
    * Signatures of the six remote methods, indexed by operation number; built once in the static
    * initializer and handed out only as copies.
    */
   private static final Operation operations[];
   /**
    * Must equal the stub's interfaceHash, because dispatch refuses any call carrying another
    * value.
    */
   private static final long interfaceHash = -4039902457566392781L;

   /**
    * Every case follows the same sequence: read the arguments in the stub's write order, release
    * the input stream in a finally block even when reading fails, call the server, then open the
    * result stream and write the return value. Exceptions thrown by the server method are not
    * caught here and leave dispatch unchanged.
    */
   public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
      // A differing hash means client and server were built against different stub definitions, so
      // the call is rejected before any argument is read.
      if(hash != interfaceHash) {
         throw new SkeletonMismatchException("interface hash mismatch");
      } else {
         // The cast assumes this skeleton is used only for a SecureJavaDataServerImpl; any other
         // remote object fails with ClassCastException.
         SecureJavaDataServerImpl server = (SecureJavaDataServerImpl)remote;
         switch(opnum) {
         case 0: {
            String name;
            RemoteEventReceiver receiver;
            RMIDestination destination;
            // Arguments arrive as name, receiver, destination. Both I/O errors and unknown classes
            // during deserialization become UnmarshalException.
            try {
               ObjectInput in = call.getInputStream();
               name = (String)in.readObject();
               receiver = (RemoteEventReceiver)in.readObject();
               destination = (RMIDestination)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               // Releasing here, before the server method runs, ends the argument phase whether or
               // not unmarshalling succeeded.
               call.releaseInputStream();
            }

            RemoteJob job = server.connectToJob(name, receiver, destination);

            try {
               // Passing true marks a normal return, so the client reads a value rather than an
               // exception.
               ObjectOutput out = call.getResultStream(true);
               out.writeObject(job);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // Same as case 0, with the class loader read fourth, after destination; this selects the
         // four-argument connectToJob overload.
         case 1: {
            String name;
            RemoteEventReceiver receiver;
            RMIDestination destination;
            RemoteClassLoader loader;
            try {
               ObjectInput in = call.getInputStream();
               name = (String)in.readObject();
               receiver = (RemoteEventReceiver)in.readObject();
               destination = (RMIDestination)in.readObject();
               loader = (RemoteClassLoader)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            RemoteJob job = server.connectToJob(name, receiver, destination, loader);

            try {
               ObjectOutput out = call.getResultStream(true);
               out.writeObject(job);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         case 2: {
            // listJobs takes no arguments, but the input stream is still released before the
            // result stream is requested.
            call.releaseInputStream();
            String[] jobs = server.listJobs();

            try {
               ObjectOutput out = call.getResultStream(true);
               out.writeObject(jobs);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // Reads the same four arguments as case 1 but asks the server to create a job through
         // newJob instead of connecting to an existing one.
         case 3: {
            String name;
            RemoteEventReceiver receiver;
            RMIDestination destination;
            RemoteClassLoader loader;
            try {
               ObjectInput in = call.getInputStream();
               name = (String)in.readObject();
               receiver = (RemoteEventReceiver)in.readObject();
               destination = (RMIDestination)in.readObject();
               loader = (RemoteClassLoader)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            RemoteJob job = server.newJob(name, receiver, destination, loader);

            try {
               ObjectOutput out = call.getResultStream(true);
               out.writeObject(job);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         case 4: {
            String name;
            double version;
            try {
               ObjectInput in = call.getInputStream();
               name = (String)in.readObject();
               // version is a primitive double read with readDouble, matching the stub's
               // writeDouble; reading it with readObject would put the stream out of step.
               version = in.readDouble();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            boolean result = server.openConnection(name, version);

            try {
               ObjectOutput out = call.getResultStream(true);
               // The boolean is written as a primitive, so the stub reads it back with
               // readBoolean.
               out.writeBoolean(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         case 5: {
            String name;
            double version;
            Object credentials;
            try {
               ObjectInput in = call.getInputStream();
               name = (String)in.readObject();
               version = in.readDouble();
               // credentials is read as a plain Object, so whatever serializable value the client
               // sent is passed uncast to openSecureConnection.
               credentials = in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            boolean result = server.openSecureConnection(name, version, credentials);

            try {
               ObjectOutput out = call.getResultStream(true);
               out.writeBoolean(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         default:
            // An opnum outside 0 to 5 has no matching operation and is reported as an
            // unmarshalling failure.
            throw new UnmarshalException("invalid method number");
         }
      }
   }

   public Operation[] getOperations() {
      // Returns a copy so callers cannot reorder or replace entries of the shared table that
      // operation numbers index into.
      return operations.clone();
   }

   static {
      // The order defines the operation numbers, from index 0 for the three-argument connectToJob
      // through index 5 for openSecureConnection. Moving an entry changes which server method a
      // given opnum reaches.
      operations = new Operation[]{new Operation("jas.jds.interfaces.RemoteJob connectToJob(java.lang.String, jas.util.rmi.RemoteEventReceiver, jas.util.rmi.RMIDestination)"), new Operation("jas.jds.interfaces.RemoteJob connectToJob(java.lang.String, jas.util.rmi.RemoteEventReceiver, jas.util.rmi.RMIDestination, jas.jds.interfaces.RemoteClassLoader)"), new Operation("java.lang.String listJobs()[]"), new Operation("jas.jds.interfaces.RemoteJob newJob(java.lang.String, jas.util.rmi.RemoteEventReceiver, jas.util.rmi.RMIDestination, jas.jds.interfaces.RemoteClassLoader)"), new Operation("boolean openConnection(java.lang.String, double)"), new Operation("boolean openSecureConnection(java.lang.String, double, java.lang.Object)")};
   }
}
