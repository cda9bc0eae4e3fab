/*
 * Declares Java signatures for routines in the native dmjsvrut library and loads that library when
 * an instance is constructed. Apart from the constructor, every method here is native, so its body
 * lives in the library rather than in Java. Results come back through the int return value and
 * through the array arguments, which native code can write into so that the caller reads them
 * after the call returns.
 */
package zenvedex;

/**
 * svrmgrlib defines a list of native calls to the C routines implemented in the dmjsvrut library
 */

public class svrmgrlib {

   /**
    * Apart from cmd, arg and mbFail, every argument is a byte array, so even the two length
    * arguments travel as bytes rather than ints; the native side decides how those bytes are read.
    */
   native public int utrolsvr(int cmd, int arg
                         , byte[] DBName
                         , byte[] ADBA
                         , byte[] nuldbapwd
                         , byte[] msgbuffer
                         , byte[] msglen
                         , byte[] outmsgbuffer
                         , byte[] outmsglen
                         , int mbFail);

   /**
    * The long arrays named pHandle give native code a one-slot place to store or read a handle; a
    * caller that passes the same array to later calls hands that stored value back.
    */
   native public int utBeginBackupTape (long [] pHandle,
                                     byte [] pTapeName,
                                     byte [] pbackupName,
                                     int nBackupLevel );

   native public int utPrepareTapeFile (long [] pHandle,
                                     byte [] pFileName,
                                     byte [] pDbName );

   native public int utWriteToTape (long[] handle,
                                  long[] Buffer);

   native public int utEndBackupTape (long [] pHandle );

   native public int utEjectTape (byte [] pTapeDrive, long[] pHandle );

   native public int utLoadBackupTape (byte [] pTapeName, long [] pHandle);

   native public int utBeginRestoreTape (long [] pHandle, byte [] pTapeName, int nDebugLevel );

   native public int utSetTapeFile (long [] pHandle, byte [] pFileName, byte [] pDbName );

   native public int utReadFromTape (long [] pHandle, long []  Buffer );

   native public int utEndRestoreTape (long [] pHandle);

   native public int utGetNextFile (long [] pHandle, byte [] pFileName, byte [] pDbName, int [] fType);

   native public int utGetFileCount (long [] pHandle, int [] pFileCount );

   native public int utGetTimeStamp (long [] pHandle, byte [] pTimeStamp );

   native public int utGetDBName (long [] pHandle, byte [] pDbName );

   native public int utGetBackupType (long [] pHandle, int [] pBackupType );

   native public int utGetTapeError (int nTapeErrorNum, byte [] pString);

   native public int utOpenFoMap (long [] pHandle, byte []  pTapeName);

   native public void utCloseFoMap (long [] pHandle);

   native public void utGetFoBkInfo (long [] pHandle,
                                  byte [] pDbName,
                                  byte [] pTime,
                                  byte [] pBkName,
                                  int [] pFoBkInfo);

   native public int utGetNextFo (long [] pHandle,
                               int [] pFoBkInfo,
                               byte [] pLogfileName,
                               byte [] pFoName);
   public native int utDbRename(byte [] pOldDbName,byte [] pNewDbName);
   /**
    * These three are protected, so only subclasses and classes in package zenvedex can call them.
    */
   protected native int cirollover (long [] pSd,byte [] pDbName,int type,byte [] pTapeName,int nTimeOut,int[] pDbmsPid, byte [] info);
   protected native int cishut (long [] pSd, int mode, byte [] pDbName);
   protected native int cistart (long [] pSd,byte [] pDbName,byte [] passwd, int [] pPstatus, int nTimeOut,int[] pDbmsPid, byte [] info);

   public svrmgrlib() {
     try {
        // loadLibrary maps the name to the platform file name, such as dmjsvrut.dll on Windows,
        // and searches java.library.path; a second load in the same class loader has no effect.
        System.loadLibrary("dmjsvrut");
     } catch (UnsatisfiedLinkError e) {
       // The error is printed and swallowed, so construction succeeds even without the library;
       // any native method called afterwards throws UnsatisfiedLinkError.
       System.out.println("error loadlibrary dmjsvrut "+e.getMessage());
     }

   }

}
