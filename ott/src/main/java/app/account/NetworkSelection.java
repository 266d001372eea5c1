/*
 * Pairs a Networks value with a mutable selected flag.
 */
package app.account;

import com.evberen.ottsdk.model.Networks;

public class NetworkSelection {
    public Networks network;
    public boolean selected;
}
