/*
 * Stand-in for the phone's SMS billing: the sms:// connection MicroEmulator opens for
 * Connector.open("sms://..."). A premium SMS is how the game's purchases are paid, and billing is
 * not rebuilt here: every message is refused, so every purchase stays unpaid.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {

    String address;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
            throws IOException {
        address = name;
        return this;
    }

    public Message newMessage(String type) {
        return new TextMessage() {
            String text;

            public void setPayloadText(String data) {
                text = data;
            }

            public String getPayloadText() {
                return text;
            }
        };
    }

    public void send(Message msg) throws IOException {
        throw new IOException("billing refused the message to " + address + ": not paid");
    }

    public void close() {
    }
}
