/* Stand-in for the host agent and its SDK: the call-back interface a servlet context gains. */
package org.zeroturnaround.javarebel;

public interface RebelServletContext {
}
