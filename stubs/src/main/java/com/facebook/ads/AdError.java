// Stand-in for Audience Network's AdError. The stand-in's loads never fail, so none is made here.
package com.facebook.ads;

public class AdError {

    public String getErrorMessage() {
        return null;
    }
}
