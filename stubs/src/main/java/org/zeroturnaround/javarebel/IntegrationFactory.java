/* Stand-in for the host agent and its SDK: hands out the host's registry of processors. */
package org.zeroturnaround.javarebel;

public class IntegrationFactory {
  private static final Integration INSTANCE = new Integration();

  public static Integration getInstance() {
    return INSTANCE;
  }
}
