/*
 * Stand-in for the Wireless Messaging API (JSR 120) interface of the same name, which no registry
 * serves: a message the game sends through a MessageConnection.
 */
package javax.wireless.messaging;

public interface Message {
}
