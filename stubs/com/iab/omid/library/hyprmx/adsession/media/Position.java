// Stand-in for the Open Measurement SDK's video positions (the OM SDK is not rebuilt here): the one the project names.
package com.iab.omid.library.hyprmx.adsession.media;

public enum Position { STANDALONE }
