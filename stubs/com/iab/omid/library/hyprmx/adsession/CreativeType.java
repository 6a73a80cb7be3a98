// Stand-in for the Open Measurement SDK's creative types (the OM SDK is not rebuilt here): the ones the project names.
package com.iab.omid.library.hyprmx.adsession;

public enum CreativeType { DEFINED_BY_JAVASCRIPT, VIDEO }
