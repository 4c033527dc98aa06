// Stand-in for the host's Utilities: shared background queues and small helpers.
package org.telegram.messenger;

import java.security.SecureRandom;

public class Utilities {

    public static volatile DispatchQueue stageQueue = new DispatchQueue("stageQueue");
    public static volatile DispatchQueue globalQueue = new DispatchQueue("globalQueue");
    public static volatile DispatchQueue externalNetworkQueue = new DispatchQueue("externalNetworkQueue");
    public static SecureRandom random = new SecureRandom();
}
