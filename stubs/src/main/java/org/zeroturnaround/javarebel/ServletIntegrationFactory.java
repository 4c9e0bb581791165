/* Stand-in for the host agent and its SDK: hands out the host's servlet integration. */
package org.zeroturnaround.javarebel;

public class ServletIntegrationFactory {
  private static final ServletIntegration INSTANCE = new ServletIntegration();

  public static ServletIntegration getInstance() {
    return INSTANCE;
  }
}
