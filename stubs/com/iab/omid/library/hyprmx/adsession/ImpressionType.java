// Stand-in for the Open Measurement SDK's impression types (the OM SDK is not rebuilt here): the ones the project names.
package com.iab.omid.library.hyprmx.adsession;

public enum ImpressionType { DEFINED_BY_JAVASCRIPT, BEGIN_TO_RENDER }
