/* Stand-in for the host agent and its SDK: the call-back interface a servlet request gains. */
package org.zeroturnaround.javarebel;

public interface RebelHttpServletRequest {
}
