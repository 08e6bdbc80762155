/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.eltalor.os;
/**
 * Binder interface with three calls: operation sends an AudioControlAidl or null, and
 * registerListener and unregisterListener pass an AudioListenerAidl as a binder.
 */
public interface AudioManagerAidl extends android.os.IInterface
{
  /** Default implementation for AudioManagerAidl. */
  public static class Default implements com.eltalor.os.AudioManagerAidl
  {
    @Override public void operation(com.eltalor.os.AudioControlAidl audio) throws android.os.RemoteException
    {
    }
    @Override public void registerListener(com.eltalor.os.AudioListenerAidl listener) throws android.os.RemoteException
    {
    }
    @Override public void unregisterListener(com.eltalor.os.AudioListenerAidl listener) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.eltalor.os.AudioManagerAidl
  {
    /**
     * Interface token written by every Proxy call and checked in each onTransact case; both sides
     * must use the same string.
     */
    private static final java.lang.String DESCRIPTOR = "com.eltalor.os.AudioManagerAidl";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object as the local implementation, so queryLocalInterface in the same
      // process returns it directly.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.eltalor.os.AudioManagerAidl interface,
     * generating a proxy if needed.
     */
    public static com.eltalor.os.AudioManagerAidl asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A binder in the same process yields the implementation itself, so arguments are passed as
      // plain objects without parceling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.eltalor.os.AudioManagerAidl))) {
        return ((com.eltalor.os.AudioManagerAidl)iin);
      }
      // A remote binder gets a new Proxy on each call, so repeated calls for one binder give
      // distinct objects.
      return new com.eltalor.os.AudioManagerAidl.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          // Answers a descriptor query with the interface name.
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_operation:
        {
          // Throws SecurityException if the parcel's interface token does not match DESCRIPTOR.
          data.enforceInterface(descriptor);
          com.eltalor.os.AudioControlAidl _arg0;
          // A leading int of 1 means a parcelled AudioControlAidl follows and 0 means null,
          // mirroring the Proxy's operation.
          if ((0!=data.readInt())) {
            _arg0 = com.eltalor.os.AudioControlAidl.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.operation(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_registerListener:
        {
          data.enforceInterface(descriptor);
          com.eltalor.os.AudioListenerAidl _arg0;
          // The listener arrives as a binder and is turned back into an interface here. A null
          // binder gives a null listener; a remote one gives a fresh Proxy, per asInterface above.
          _arg0 = com.eltalor.os.AudioListenerAidl.Stub.asInterface(data.readStrongBinder());
          this.registerListener(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_unregisterListener:
        {
          data.enforceInterface(descriptor);
          com.eltalor.os.AudioListenerAidl _arg0;
          // Because asInterface builds a new Proxy for a remote binder, the listener received here
          // is not the object passed to registerListener. An implementation that matches listeners
          // must compare asBinder() results, not the objects.
          _arg0 = com.eltalor.os.AudioListenerAidl.Stub.asInterface(data.readStrongBinder());
          this.unregisterListener(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Unknown codes go to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.eltalor.os.AudioManagerAidl
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void operation(com.eltalor.os.AudioControlAidl audio) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((audio!=null)) {
            _data.writeInt(1);
            audio.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // flags 0 makes this a blocking two-way call that waits for the remote reply.
          boolean _status = mRemote.transact(Stub.TRANSACTION_operation, _data, _reply, 0);
          // transact returns false when the remote onTransact does not handle the code; a
          // registered default implementation then runs locally instead.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().operation(audio);
            return;
          }
          // Rethrows any exception the remote side wrote into the reply.
          _reply.readException();
        }
        finally {
          // Both parcels come from a pool and go back to it on every path, the early return
          // included.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void registerListener(com.eltalor.os.AudioListenerAidl listener) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Only the listener's binder is sent, and null stays null. The receiving side rebuilds
          // an interface from the binder through asInterface.
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerListener, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerListener(listener);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void unregisterListener(com.eltalor.os.AudioListenerAidl listener) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterListener, _data, _reply, 0);
          // The default implementation receives the original listener object, not a rebuilt one.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterListener(listener);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.eltalor.os.AudioManagerAidl sDefaultImpl;
    }
    /**
     * Codes are FIRST_CALL_TRANSACTION plus 0, 1 and 2; the onTransact switch and every Proxy
     * method must use the same numbering.
     */
    static final int TRANSACTION_operation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_registerListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_unregisterListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    public static boolean setDefaultImpl(com.eltalor.os.AudioManagerAidl impl) {
      // Keeps only the first non-null implementation; later calls return false and change nothing.
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.eltalor.os.AudioManagerAidl getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void operation(com.eltalor.os.AudioControlAidl audio) throws android.os.RemoteException;
  public void registerListener(com.eltalor.os.AudioListenerAidl listener) throws android.os.RemoteException;
  public void unregisterListener(com.eltalor.os.AudioListenerAidl listener) throws android.os.RemoteException;
}
