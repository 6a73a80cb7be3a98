// Stand-in for the Open Measurement SDK's event owners (the OM SDK is not rebuilt here): the ones the project names.
package com.iab.omid.library.hyprmx.adsession;

public enum Owner { NATIVE, NONE }
