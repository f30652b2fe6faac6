/* Stand-in for the XYLink NemoSDK (com.ainemo.sdk.otf), which no registry serves: the people of a call. */
package com.ainemo.sdk.otf;

public class RosterWrapper {
}
