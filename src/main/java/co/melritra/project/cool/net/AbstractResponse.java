/*
 * Common base for the response classes that requests name through getResponseType.
 */
package co.melritra.project.cool.net;

public abstract class AbstractResponse {
}
