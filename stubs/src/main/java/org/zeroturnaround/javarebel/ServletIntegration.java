/* Stand-in for the host agent and its SDK: keeps the servlet contexts that the servers register. */
package org.zeroturnaround.javarebel;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ServletIntegration {
  public final Set<RebelServletContext> contexts = ConcurrentHashMap.newKeySet();

  public void registerServletContext(RebelServletContext sc) {
    contexts.add(sc);
    System.out.println("host: registered servlet context " + sc);
  }

  public void unregisterServletContext(RebelServletContext sc) {
    contexts.remove(sc);
    System.out.println("host: unregistered servlet context " + sc);
  }
}
