/*
 * Empty class with no fields or methods.
 */
package tn.network.core.models.messages;

public class ApiMessage {
}
