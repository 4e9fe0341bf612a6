/*
 * Unchecked signal that Connection.receive throws once an EndGame message has been seen.
 */
package client;

public class GameEndException extends RuntimeException {}
