/*
 * Holds only the message body; its default text is read as content.init.
 */
package org.bitspark.android.beans;

/** A server message; content is a multilingual text. */
public class MessageInfo {
    public TextBean content;
}
