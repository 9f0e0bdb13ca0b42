/*
 * Holds the default text of a server string in one public field, with a getter and setter pair for
 * bean-style parsers.
 */
package org.bitspark.android.beans;

import java.io.Serializable;

/** A multilingual text of the server; init is the default text. */
public class TextBean implements Serializable {
    public String init;

    public String getInit() { return init; }

    public void setInit(String init) { this.init = init; }
}
