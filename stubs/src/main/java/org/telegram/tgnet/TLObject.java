// Stand-in for the host's TLObject: the base of server objects and requests.
package org.telegram.tgnet;

/**
 * Empty here; the host's TLObject also reads and writes itself in the server's wire format.
 */
public class TLObject {
}
