/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.eltalor.os;
/**
 * Binder interface carrying one call, onAudio, which hands an AudioControlAidl or null to a
 * listener.
 */
public interface AudioListenerAidl extends android.os.IInterface
{
  /** Default implementation for AudioListenerAidl. */
  public static class Default implements com.eltalor.os.AudioListenerAidl
  {
    @Override public void onAudio(com.eltalor.os.AudioControlAidl audio) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.eltalor.os.AudioListenerAidl
  {
    /**
     * Interface token written by the Proxy and checked by onTransact; both sides must use the same
     * string.
     */
    private static final java.lang.String DESCRIPTOR = "com.eltalor.os.AudioListenerAidl";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object as the local implementation, so queryLocalInterface in the same
      // process returns it directly.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.eltalor.os.AudioListenerAidl interface,
     * generating a proxy if needed.
     */
    public static com.eltalor.os.AudioListenerAidl asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A binder in the same process yields the implementation itself, so calls skip parceling
      // entirely.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.eltalor.os.AudioListenerAidl))) {
        return ((com.eltalor.os.AudioListenerAidl)iin);
      }
      // A remote binder is wrapped in a new Proxy on each call, so two calls give different
      // objects for the same binder.
      return new com.eltalor.os.AudioListenerAidl.Stub.Proxy(obj);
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
        case TRANSACTION_onAudio:
        {
          // Throws SecurityException if the parcel's interface token does not match DESCRIPTOR.
          data.enforceInterface(descriptor);
          com.eltalor.os.AudioControlAidl _arg0;
          // A leading int of 1 means a parcelled AudioControlAidl follows and 0 means null,
          // mirroring what the Proxy writes.
          if ((0!=data.readInt())) {
            _arg0 = com.eltalor.os.AudioControlAidl.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onAudio(_arg0);
          // Writes the no-exception header that the Proxy's readException expects.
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
    private static class Proxy implements com.eltalor.os.AudioListenerAidl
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
      @Override public void onAudio(com.eltalor.os.AudioControlAidl audio) throws android.os.RemoteException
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
          // flags 0 makes this a blocking two-way call that waits for the reply.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onAudio, _data, _reply, 0);
          // transact returns false when the remote onTransact does not handle the code; if a
          // default implementation is registered, it runs locally instead.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onAudio(audio);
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
      public static com.eltalor.os.AudioListenerAidl sDefaultImpl;
    }
    /**
     * Code for onAudio; the switch in onTransact and the Proxy must use the same value.
     */
    static final int TRANSACTION_onAudio = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    public static boolean setDefaultImpl(com.eltalor.os.AudioListenerAidl impl) {
      // Keeps only the first non-null implementation; later calls return false and change nothing.
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.eltalor.os.AudioListenerAidl getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onAudio(com.eltalor.os.AudioControlAidl audio) throws android.os.RemoteException;
}
