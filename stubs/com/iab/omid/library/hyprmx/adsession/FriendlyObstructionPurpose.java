// Stand-in for the Open Measurement SDK's obstruction purposes (the OM SDK is not rebuilt here).
package com.iab.omid.library.hyprmx.adsession;

public enum FriendlyObstructionPurpose { OTHER }
