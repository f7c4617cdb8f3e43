/*
 * Stand-in for the MSA OAID SDK's native library libmsaoaidsec.so (not served here).
 * DemoHelper.Init calls System.loadLibrary("msaoaidsec") before any MdidSdkHelper call; the
 * Java stand-in needs no native code, so this library is empty and only has to load.
 */
